package app.core.module.main.ui.memo.adapter

typealias AddLabelCallback = app.main.module.feature.memo.callback.touch.SwipeMoveCallback
