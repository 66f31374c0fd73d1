/*
 * Gson type token for deserializing one Parenting object from JSON text.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Parenting;
import com.google.gson.reflect.TypeToken;

class ParentingToken extends TypeToken<Parenting> {
}
