/*
 * Root of the model types: it carries errno, error, status, time and is_member for the beans that
 * extend it, and it supports serialization and cloning.
 */
package com.qualazo.ask.model;

import java.io.Serializable;

/**
 * 返回的基类
 * 
 */
public class BaseBean implements Serializable, Cloneable {

	private String errno;
	private String error;
	private int status;
	private long time;

	/**
	 * Makes a shallow copy through Object.clone, so nested objects and lists are shared with the
	 * copy. If cloning throws, the stack trace is printed and null is returned.
	 */
	@Override
	public BaseBean clone() throws CloneNotSupportedException {
		BaseBean result = null;
		try {
			result = (BaseBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getErrno() {
		return errno;
	}

	public String getError() {
		return error;
	}

	public int getIs_member() {
		return is_member;
	}

	public int getStatus() {
		return status;
	}

	public long getTime() {
		return time;
	}

	public void setErrno(String errno) {
		this.errno = errno;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setIs_member(int is_member) {
		this.is_member = is_member;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}

	private int is_member;
}
