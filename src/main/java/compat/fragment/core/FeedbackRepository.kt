package compat.fragment.core

typealias FeedbackRepository = androidx.fragment.app.DialogFragment
