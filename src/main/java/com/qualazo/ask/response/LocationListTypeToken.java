/*
 * Captures the type List<LocationModel> for Gson through its generic superclass and keeps the
 * LocationResponse passed in as owner.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.LocationModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocationListTypeToken extends TypeToken<List<LocationModel>> {
    final LocationResponse owner;

    LocationListTypeToken(LocationResponse response) {
        this.owner = response;
    }
}
