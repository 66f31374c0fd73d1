/*
 * Gson type token for PicSize, passed to JsonUtils.fromJson when QuestionParser reads pic_size.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PicSize;
import com.google.gson.reflect.TypeToken;

class PicSizeToken extends TypeToken<PicSize> {
	final QuestionParser parser;

	PicSizeToken(QuestionParser parser) {
		this.parser = parser;
	}
}
