package app.recycler.adapter.base.core.listener

typealias OnChildViewClickListener = com.chad.library.adapter.base.listener.OnItemChildClickListener
