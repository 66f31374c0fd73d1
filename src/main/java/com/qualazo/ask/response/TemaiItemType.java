/*
 * Gson type token carrying TemaiItem, used when res is one object rather than an array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiItem;
import com.google.gson.reflect.TypeToken;

class TemaiItemType extends TypeToken<TemaiItem> {
    final TemaiItemResponse response;

    TemaiItemType(TemaiItemResponse response) {
        super();
        this.response = response;
    }
}
