/*
 * Gson type token for parsing JSON into a Parenting model on the answer screen. Subclassing keeps
 * the type argument available at runtime.
 */
package com.qualazo.ask.activity.parenting;

import com.qualazo.ask.model.Parenting;
import com.google.gson.reflect.TypeToken;

class PostAnswerTypeToken extends TypeToken<Parenting> {
	final ParentingPostAnswerActivity activity;

	PostAnswerTypeToken(ParentingPostAnswerActivity parentingPostAnswerActivity) {
		this.activity =parentingPostAnswerActivity;
	}
}
