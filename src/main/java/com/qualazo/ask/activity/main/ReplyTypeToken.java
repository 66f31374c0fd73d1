/*
 * Gson TypeToken subclass capturing Reply as its type argument, so Gson can deserialize JSON into
 * Reply.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.model.Reply;
import com.google.gson.reflect.TypeToken;

class ReplyTypeToken extends TypeToken<Reply> {

    final PostAnswerActivity activity;

    ReplyTypeToken(PostAnswerActivity activity) {
        this.activity = activity;
    }

}
