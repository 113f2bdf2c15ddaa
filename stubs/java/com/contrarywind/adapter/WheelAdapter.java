package com.contrarywind.adapter;

/** Stand-in for the contrarywind wheelview library's item source of a WheelView. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
