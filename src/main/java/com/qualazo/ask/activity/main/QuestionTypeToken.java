/*
 * Gson TypeToken subclass whose type argument, Question, Gson can read back at runtime when
 * deserializing.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.model.Question;
import com.google.gson.reflect.TypeToken;

class QuestionTypeToken extends TypeToken<Question> {

    final PostAnswerActivity activity;

    QuestionTypeToken(PostAnswerActivity activity) {
        this.activity = activity;
    }

}
