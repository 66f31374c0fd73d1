/*
 * Captures the Tag type for Gson so CategorySecondActivity can deserialize its info extra into a
 * Tag.
 */
package com.qualazo.ask.activity.category;

import com.qualazo.ask.model.Tag;
import com.google.gson.reflect.TypeToken;

class TagTypeToken extends TypeToken<Tag> {
	final CategorySecondActivity activity;
	
	TagTypeToken(CategorySecondActivity activity) {
		super();
		this.activity = activity;
	}	
}
