package com.qualazo.ask.location;

import android.widget.AutoCompleteTextView;

/**
 * The keyword of the place search as typed in its box, without surrounding blanks ("" for none).
 */
class SearchTextUtil {

    private SearchTextUtil() {
    }

    static String getText(AutoCompleteTextView input) {
        CharSequence text = input == null ? null : input.getText();
        return text == null ? "" : text.toString().trim();
    }
}
