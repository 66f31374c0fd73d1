/*
 * Maps res through JsonUtils into TemaiDetail data, choosing the shape from its first character:
 * "[" fills the details list, anything else fills the single detail that getDetail returns.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiDetail;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class TemaiDetailResponse extends BaseResult{

	private List<TemaiDetail> details;
	private TemaiDetail detail;
	private int offset = 0;
	

	// 取数据
	public TemaiDetail getDetail() {
		return detail;
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		String string = String.valueOf(jsonBody.get("res"));
		// A missing res reads as "null" here, so it takes the else branch, where the containsKey
		// check leaves detail unchanged.
		String succ = string.length() > 0 ? string.substring(0, 1) : "";
		if (succ.equals("[")) {
			if (jsonBody.containsKey("res")) {
				string = jsonBody.get("res").toString();
				details = (List) JsonUtils.fromJson(new TemaiDetailListType(this), string);
			} 
		}else{
			if(jsonBody.containsKey("res")){
				string = jsonBody.get("res").toString();
				detail = (TemaiDetail) JsonUtils.fromJson(new TemaiDetailType(this), string);
			}
		}
	}
}
