/*
 * Gson type token for List<TemaiDetail>; the subclass keeps the element type readable at runtime
 * for list mapping.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TemaiDetailListType extends TypeToken<List<TemaiDetail>> {
    final TemaiDetailResponse response;

    TemaiDetailListType(TemaiDetailResponse response) {
        super();
        this.response = response;
    }
}
