/*
 * Gson type token carrying TestTopInfo, used to map the res text into one top-info object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestTopInfo;
import com.google.gson.reflect.TypeToken;

class TestTopInfoType extends TypeToken<TestTopInfo> {
    final TestTopInfoResponse response;

    TestTopInfoType(TestTopInfoResponse response) {
        super();
        this.response = response;
    }
}
