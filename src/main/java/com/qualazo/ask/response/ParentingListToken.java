/*
 * Gson type token carrying List<Parenting> for deserializing a JSON array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Parenting;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ParentingListToken extends
		TypeToken<List<Parenting>> {
}
