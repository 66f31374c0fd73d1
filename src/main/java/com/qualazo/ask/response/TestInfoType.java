/*
 * Gson type token carrying TestInfo, used to map the res text into one info object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestInfo;
import com.google.gson.reflect.TypeToken;

class TestInfoType extends TypeToken<TestInfo> {
    final TestInfoResponse response;

    TestInfoType(TestInfoResponse response) {
        super();
        this.response = response;
    }
}
