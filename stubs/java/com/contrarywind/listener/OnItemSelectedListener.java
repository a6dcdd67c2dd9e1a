// Stand-in for Android-PickerView's wheel selection listener (not rebuilt): only what this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
