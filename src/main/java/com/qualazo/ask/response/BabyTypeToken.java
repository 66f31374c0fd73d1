/*
 * Captures the type BabyInfo for Gson through its generic superclass and keeps the
 * BabyInfoResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.BabyInfo;
import com.google.gson.reflect.TypeToken;

class BabyTypeToken extends TypeToken<BabyInfo> {
    final BabyInfoResponse owner;

    BabyTypeToken(BabyInfoResponse response) {
        this.owner = response;
    }
}
