/*
 * Captures the Cat type for Gson so CategorySecondActivity can deserialize its info extra into a
 * Cat.
 */
package com.qualazo.ask.activity.category;

import com.qualazo.ask.model.Cat;
import com.google.gson.reflect.TypeToken;

class CatTypeToken extends TypeToken<Cat> {
	final CategorySecondActivity activity;
	
	CatTypeToken(CategorySecondActivity activity) {
		super();
		this.activity = activity;
	}	
}
