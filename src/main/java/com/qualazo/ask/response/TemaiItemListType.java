/*
 * Gson type token for List<TemaiItem>; the subclass keeps the element type readable at runtime for
 * list mapping.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TemaiItemListType extends TypeToken<List<TemaiItem>> {
    final TemaiItemResponse response;

    TemaiItemListType(TemaiItemResponse response) {
        super();
        this.response = response;
    }
}
