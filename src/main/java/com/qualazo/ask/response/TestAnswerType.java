/*
 * Gson type token carrying TestAnswer, used to map the res text into one answer object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestAnswer;
import com.google.gson.reflect.TypeToken;

class TestAnswerType extends TypeToken<TestAnswer> {
    final TestAnswerResponse response;

    TestAnswerType(TestAnswerResponse response) {
        super();
        this.response = response;
    }
}
