/*
 * Gson TypeToken carrying Reply.Ad, used by ReplyResult to read a reply's "ad" object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Reply;

class ReplyAdToken extends com.google.gson.reflect.TypeToken<Reply.Ad> {
}
