/*
 * Gson type token carrying TemaiTopItem, used when res is a single object rather than an array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiTopItem;
import com.google.gson.reflect.TypeToken;

class TemaiTopItemType extends TypeToken<TemaiTopItem> {
    final TemaiTopItemResponse response;

    TemaiTopItemType(TemaiTopItemResponse response) {
        super();
        this.response = response;
    }
}
