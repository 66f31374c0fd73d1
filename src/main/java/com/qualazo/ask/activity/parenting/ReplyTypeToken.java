/*
 * Gson type token for parsing JSON into a ParentingReply. Subclassing TypeToken keeps the type
 * argument available at runtime.
 */
package com.qualazo.ask.activity.parenting;

import com.qualazo.ask.model.ParentingReply;
import com.google.gson.reflect.TypeToken;

class ReplyTypeToken extends TypeToken<ParentingReply> {
	final ParentingPostAnswerActivity activity;

	ReplyTypeToken(ParentingPostAnswerActivity parentingPostAnswerActivity) {
		this.activity =parentingPostAnswerActivity;
	}
}
