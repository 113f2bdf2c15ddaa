package app.common.util.date

typealias TipTextUtil = app.common.util.text.TipTextUtil
