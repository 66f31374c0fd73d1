/*
 * Copies version, url and description from the res object into an Update returned by getUpdate; a
 * missing res leaves update unset.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Update;

import org.json.simple.JSONObject;

public class UpdateResponse extends BaseResult {

	private Update update;// 更新数据

	public Update getUpdate() {
		return update;
	}

	/**
	 * Each call builds a new Update; absent keys leave its fields unset, and present values become
	 * text, so a version of 3 is stored as "3".
	 */
	protected void parseStatus(JSONObject obj) {
		update = new Update();
		if (obj != null) {
			if (obj.containsKey("version")) {
				update.setVersion(String.valueOf(obj.get("version")));
			}
			if (obj.containsKey("url")) {
				update.setUrl(String.valueOf(obj.get("url")));
			}
			if (obj.containsKey("description")) {
				update.setDescription(String.valueOf(obj.get("description")));
			}

		}
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {

		JSONObject jo_data = (JSONObject) jsonBody.get("res");
		if (jo_data != null) {
			parseStatus(jo_data);
		}
	}
}
