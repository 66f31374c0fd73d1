/*
 * Gson type token for deserializing one PopularizeAccount object from JSON text.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PopularizeAccount;
import com.google.gson.reflect.TypeToken;

class PopularizeAccountToken extends TypeToken<PopularizeAccount> {
}
