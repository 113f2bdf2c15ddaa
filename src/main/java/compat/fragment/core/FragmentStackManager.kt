package compat.fragment.core

typealias FragmentStackManager = androidx.fragment.app.FragmentManager
