package com.qualazo.ask.response;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a_2;
import org.a.a.c;

/**
 * Reads "res" as a flat list of strings.
 */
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
	protected void parseBody(c jsonData) throws org.a.a.a.c {
		// Reset on every parse; the list stays empty when "res" is missing.
		strings = new ArrayList<String>();
		if (jsonData.containsKey("res")) {
			a_2 array = (a_2) jsonData
					.get("res");
			for (int i = 0; i < array.size(); i++) {
				// String.valueOf turns a null element into the text "null".
				item = String.valueOf(array.get(i));
				strings.add(item);
			}
		}
	}
}
