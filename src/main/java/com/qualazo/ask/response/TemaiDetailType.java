/*
 * Gson type token carrying TemaiDetail, used when res is a single object rather than an array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiDetail;
import com.google.gson.reflect.TypeToken;

class TemaiDetailType extends TypeToken<TemaiDetail> {
    final TemaiDetailResponse response;

    TemaiDetailType(TemaiDetailResponse response) {
        super();
        this.response = response;
    }
}
