package com.qualazo.ask.widget.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a WheelView: how many there are and the row that shows each one.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItemView(int index, View cachedView, ViewGroup parent);
}
