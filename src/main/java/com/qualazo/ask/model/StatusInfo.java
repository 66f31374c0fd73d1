/*
 * Holds a status number, an error number, error text, a result string and a message, all
 * defaulting to "". It overrides the error accessors from BaseBean so that they read and write
 * this class's own error field.
 */
package com.qualazo.ask.model;

/**
 * 回答时判断返回Json的合法性
 */
public class StatusInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String status_no = "";
	private String errno = "";
	private String error = "";
	private String res = "";
	private String message = "";

	/**
	 * Both overrides use the error field declared here, so the value set through setError is the
	 * one getError and getRes see.
	 */
	@Override
	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The fallback applies only when res is null. Because res starts as "", it is reached only
	 * after setRes(null). An empty result is returned as-is, not replaced by error.
	 */
	public String getRes() {
		return res == null ? error : res;
	}

	public String getStatus_no() {
		return status_no;
	}

	@Override
	public void setError(String error) {
		this.error = error;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public void setStatus_no(String status_no) {
		this.status_no = status_no;
	}

}
