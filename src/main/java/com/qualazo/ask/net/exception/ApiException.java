/*
 * Checked exception carrying an integer error code alongside its message.
 */
package com.qualazo.ask.net.exception;

public class ApiException extends Exception {
	
	private int errorCode;

	public ApiException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}
}
