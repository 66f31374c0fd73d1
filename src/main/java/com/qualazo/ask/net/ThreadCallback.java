/*
 * Result listener; it is Serializable so it can travel inside a message Bundle.
 */
package com.qualazo.ask.net;

import java.io.Serializable;

public abstract interface ThreadCallback extends Serializable {
	public void onCallBackFromThread(String json, int id);
	public void onCallbackFromThread(String json);
}
