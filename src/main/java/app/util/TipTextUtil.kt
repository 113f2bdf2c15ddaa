package app.util

typealias TipTextUtil = app.common.widget.wheel.TipTextUtil
