/*
 * Gson type token for a List of LocationModel; subclassing keeps the generic element type
 * available at runtime for deserialisation.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.model.LocationModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class City2ListToken extends TypeToken<List<LocationModel>> {
    final City2Activity activity;

    City2ListToken(City2Activity city2Activity) {
      super();
        this.activity = city2Activity;
    }
}
