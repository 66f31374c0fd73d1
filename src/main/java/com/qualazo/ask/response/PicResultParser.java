/*
 * When res is present, parseBody copies the base status plus res's url and path into a
 * PicResultEntity and returns it as the only element of a new results list.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.PicResultEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class PicResultParser extends BaseResult {
	private PicResultEntity result;
	private List<PicResultEntity> results;

	public List<PicResultEntity> getResults() {
		return results;
	}

	@Override
	protected void parseBody(JSONObject jsonObj) throws org.a.a.a.c {
		if (jsonObj.containsKey("res")) {
			results = new ArrayList<PicResultEntity>();
			// The entity is created once and then reused, so a later parse updates the same object
			// that an earlier results list holds.
			if (result == null) {
				result = new PicResultEntity();
			}
			result.setStatus(getStatus());
			JSONObject res = (JSONObject) jsonObj.get("res");
			if (res.containsKey("url")) {
				result.setUrl(String.valueOf(res.get("url")));
			}
			if (res.containsKey("path")) {
				result.setPath(String.valueOf(res.get("path")));
			}
			results.add(result);
		}
	}
}
