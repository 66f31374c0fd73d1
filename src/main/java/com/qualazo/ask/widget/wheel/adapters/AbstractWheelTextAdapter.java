package com.qualazo.ask.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose rows are single lines of text, centred, in one size and colour;
 * subclasses give each item's text and may restyle a row in configureItemView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /** Vertical padding of a row, in dp. */
    private static final int ROW_PADDING = 8;

    protected final Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int textColor = DEFAULT_TEXT_COLOR;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** Text size of the rows, in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureItemView(view);
        return view;
    }

    /**
     * Styles a row: size, colour, centred on one line.
     */
    protected void configureItemView(TextView view) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING,
                context.getResources().getDisplayMetrics());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setPadding(0, padding, 0, padding);
    }
}
