/*
 * Serializable pair of strings ordered by key, then by value, so ("a","2") sorts before ("b","1")
 * and ("a","1") before ("a","2").
 */
package com.qualazo.ask.net.param;

import java.io.Serializable;

public class StringPair implements Serializable, Comparable<Object> {

	private String key;
	private String value;

	public StringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int compareTo(Object o) {
		// Comparing with anything other than a StringPair throws ClassCastException.
		StringPair md = (StringPair) o;
		int keyDiff = key.compareTo(md.key);
		if (keyDiff == 0) {
			return value.compareTo(md.value);
		}

		return keyDiff;
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		} else if (this == anObject) {
			return true;
		} else if (anObject instanceof StringPair) {
			StringPair as = (StringPair) anObject;
			return (key.equals(as.key) && value.equals(as.value));
		}

		return false;
	}

	@Override
	public int hashCode() {
		int result = (key == null) ? 0 : key.hashCode();
		// Combines the key and value hashes so pairs equal under equals hash alike; a null part
		// counts as 0.
		return 31 * result + ((value == null) ? 0 : value.hashCode());
	}
}
