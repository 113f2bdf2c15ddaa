package app.memo.callback.adapter

/** The checklist adapter's side of SwipeMoveCallback: a swipe removes a row, a drag moves it. */
interface SwipeMoveAdapter : app.main.module.feature.memo.callback.touch.SwipeMoveListener {
    fun removeItem(position: Int)
    fun moveItem(fromPosition: Int, toPosition: Int)

    override fun onItemSwiped(position: Int) = removeItem(position)
    override fun onItemMoved(position: Int, to: Int) = moveItem(position, to)
}
