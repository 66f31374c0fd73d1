/*
 * Holds one notice: an id, its text and link, a type, a push time kept as a long, a shown marker
 * and a last-notice time. It implements Serializable and Cloneable. clone does not use
 * Object.clone; it builds a fresh instance and copies fields through the setters.
 */
package com.qualazo.ask.model;

import java.io.Serializable;

public class PushNotice implements Serializable, Cloneable {

	/**
	 * Fixed stream version for Java serialization. Changing it stops instances serialized with the
	 * old value from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String flightNum;
	private String lastNoticeTime;
	private String noticeId;
	private String noticeText;
	private String noticeUrl;
	/**
	 * pushTime is a primitive long, so it reads 0 when never set. The other time value,
	 * lastNoticeTime, is kept as a string.
	 */
	private long pushTime;
	/**
	 * The field name starts with a capital letter, so setShown can assign it without this.,
	 * because the parameter name differs in case.
	 */
	private String Shown;
	private String type;

	/**
	 * The copy takes six fields. noticeUrl and type are not copied, so they are null on the result
	 * whatever the source holds. The strings are shared references, which is harmless because
	 * strings are immutable. The method declares CloneNotSupportedException, but nothing in its
	 * body throws it.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		PushNotice clone = new PushNotice();
		clone.setFlightNum(flightNum);
		clone.setNoticeId(noticeId);
		clone.setNoticeText(noticeText);
		clone.setPushTime(pushTime);
		clone.setShown(Shown);
		clone.setLastNoticeTime(lastNoticeTime);
		return clone;
	}

	public String getFlightNum() {
		return flightNum;
	}

	public String getLastNoticeTime() {
		return lastNoticeTime;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getNoticeText() {
		return noticeText;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public long getPushTime() {
		return pushTime;
	}

	public String getShown() {
		return Shown;
	}

	public String getType() {
		return type;
	}

	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}

	public void setLastNoticeTime(String lastNoticeTime) {
		this.lastNoticeTime = lastNoticeTime;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setNoticeText(String noticeText) {
		this.noticeText = noticeText;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public void setShown(String shown) {
		Shown = shown;
	}

	public void setType(String type) {
		this.type = type;
	}

}
