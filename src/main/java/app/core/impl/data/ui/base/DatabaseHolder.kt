package app.core.impl.data.ui.base

typealias DatabaseHolder = core.app.module.calendar.base.fragment.DatabaseHolder
