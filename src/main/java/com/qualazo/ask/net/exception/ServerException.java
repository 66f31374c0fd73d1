/*
 * ApiException subtype that passes its code and message straight through.
 */
package com.qualazo.ask.net.exception;

public class ServerException extends ApiException {

	public ServerException(int errorCode, String message) {
		super(errorCode, message);
	}

}
