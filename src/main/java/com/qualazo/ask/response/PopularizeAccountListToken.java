/*
 * Gson type token carrying List<PopularizeAccount> for deserializing a JSON array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PopularizeAccount;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PopularizeAccountListToken extends TypeToken<List<PopularizeAccount>> {
}
