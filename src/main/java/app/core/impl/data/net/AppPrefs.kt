package app.core.impl.data.net

typealias AppPrefs = core.common.base.base.utils.PrefsHolder
