/*
 * Gson type token for parsing JSON into a Parenting model. Subclassing TypeToken keeps the type
 * argument available at runtime.
 */
package com.qualazo.ask.activity.parenting;

import com.qualazo.ask.model.Parenting;
import com.google.gson.reflect.TypeToken;

class ParentingTypeToken extends TypeToken<Parenting> {
	final ParentingDetailActivity activity;

	ParentingTypeToken(ParentingDetailActivity parentingDetailActivity) {
		this.activity =parentingDetailActivity;
	}
}
