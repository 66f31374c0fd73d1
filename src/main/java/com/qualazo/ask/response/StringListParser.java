/*
 * Collects every element of the "res" array as text, through String.valueOf, so numbers become
 * their digits and JSON null becomes "null".
 */
package com.qualazo.ask.response;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class StringListParser extends BaseResult {
	private List<String> strings;
	private String item;

	public List<String> getStrings() {
		return strings;
	}

	public StringListParser() {
		super();
	}

	@Override
	protected void parseBody(JSONObject jsonData) throws org.a.a.a.c {
		// Reset on each parse; a reply without "res" leaves an empty list rather than null.
		strings = new ArrayList<String>();
		if (jsonData.containsKey("res")) {
			JSONArray array = (JSONArray) jsonData
					.get("res");
			for (int i = 0; i < array.size(); i++) {
				item = String.valueOf(array.get(i));
				strings.add(item);
			}
		}
	}
}
