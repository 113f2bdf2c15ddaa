package app.core.module.main.ui.memo.adapter

typealias AddLabelAdapter = app.memo.callback.adapter.AccountInfoCallback
