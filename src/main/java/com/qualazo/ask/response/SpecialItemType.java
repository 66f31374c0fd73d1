/*
 * Gson type token carrying SpecialItemData, used when a response holds one item instead of a list.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialItemData;
import com.google.gson.reflect.TypeToken;

class SpecialItemType extends TypeToken<SpecialItemData> {
    final SpecialItemResponse response;

    SpecialItemType(SpecialItemResponse response) {
        super();
        this.response = response;
    }
}
