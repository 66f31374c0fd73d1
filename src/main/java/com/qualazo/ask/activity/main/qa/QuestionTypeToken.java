/*
 * Gson TypeToken subclass that captures the Question type; it also stores the detail activity.
 */
package com.qualazo.ask.activity.main.qa;

import com.qualazo.ask.model.Question;
import com.google.gson.reflect.TypeToken;

class QuestionTypeToken extends TypeToken<Question> {
    final QuestionDetailActivity activity;
    QuestionTypeToken(QuestionDetailActivity activity) {
        this.activity = activity;
    }
}
