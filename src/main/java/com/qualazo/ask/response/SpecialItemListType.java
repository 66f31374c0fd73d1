/*
 * Gson type token for List<SpecialItemData>; the subclass keeps the element type readable at
 * runtime for list mapping.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialItemData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SpecialItemListType extends TypeToken<List<SpecialItemData>> {
    final SpecialItemResponse response;

    SpecialItemListType(SpecialItemResponse response) {
        super();
        this.response = response;
    }
}
