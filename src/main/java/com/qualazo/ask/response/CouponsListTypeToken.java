/*
 * Captures the type List<CouponsItem> for Gson through its generic superclass and keeps the
 * CouponsResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.CouponsItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CouponsListTypeToken extends TypeToken<List<CouponsItem>> {
    final CouponsResponse owner;

    CouponsListTypeToken(CouponsResponse response) {
        this.owner = response;
    }
}
