/*
 * Captures the type List<BabyInfo> for Gson through its generic superclass and keeps the
 * BabyInfoResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.BabyInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BabyListTypeToken extends TypeToken<List<BabyInfo>> {
    final BabyInfoResponse owner;

    BabyListTypeToken(BabyInfoResponse response) {
        this.owner = response;
    }
}
