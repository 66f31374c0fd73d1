/*
 * Gives Gson the Push type so parsePush can deserialize extras.
 */
package com.qualazo.ask.activity.receiver;

import com.qualazo.ask.model.Push;
import com.google.gson.reflect.TypeToken;

final class PushTypeToken extends TypeToken<Push> {

}
