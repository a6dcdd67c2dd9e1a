// Stand-in for Android-PickerView's wheel adapter (not rebuilt): only what this app and the stand-in WheelView use.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
