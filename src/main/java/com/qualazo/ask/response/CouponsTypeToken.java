/*
 * Captures the type CouponsItem for Gson through its generic superclass and keeps the
 * CouponsResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.CouponsItem;
import com.google.gson.reflect.TypeToken;

class CouponsTypeToken extends TypeToken<CouponsItem> {
    final CouponsResponse owner;

    CouponsTypeToken(CouponsResponse response) {
        this.owner = response;
    }
}
