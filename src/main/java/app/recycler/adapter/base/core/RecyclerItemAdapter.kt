package app.recycler.adapter.base.core

typealias RecyclerItemAdapter<T, VH> = com.chad.library.adapter.base.BaseQuickAdapter<T, VH>
