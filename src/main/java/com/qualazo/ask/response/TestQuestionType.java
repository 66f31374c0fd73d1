/*
 * Gson type token carrying TestQuestion, used to map the res text into one question object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestQuestion;
import com.google.gson.reflect.TypeToken;

class TestQuestionType extends TypeToken<TestQuestion> {
    final TestQuestionResponse response;

    TestQuestionType(TestQuestionResponse response) {
        super();
        this.response = response;
    }
}
