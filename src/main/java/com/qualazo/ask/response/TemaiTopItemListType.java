/*
 * Gson type token for List<TemaiTopItem>; the subclass keeps the element type readable at runtime
 * so lists can be mapped.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiTopItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TemaiTopItemListType extends TypeToken<List<TemaiTopItem>> {
    final TemaiTopItemResponse response;

    TemaiTopItemListType(TemaiTopItemResponse response) {
        super();
        this.response = response;
    }
}
