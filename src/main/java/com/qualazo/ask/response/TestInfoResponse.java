/*
 * Maps res through JsonUtils into the TestInfo returned by getInfo, first rewriting test_info from
 * an empty array to an empty object.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestInfo;
import com.qualazo.ask.json.JsonUtils;

import org.json.simple.JSONObject;

/***
 * 测试的问题描述
 *
 */
public class TestInfoResponse extends BaseResult{

	private TestInfo info;

	// 取数据
	public TestInfo getInfo() {
		return info;
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {

		if (jsonBody.containsKey("res")) {
			String string = jsonBody.get("res").toString();
			if(string.indexOf("\"test_info\":[]") != -1){//test_info有两种格式，直接替换成一种格式
				// The match is textual and exact, so only the spaceless form "test_info":[] is
				// rewritten.
				string = string.replace("\"test_info\":[]", "\"test_info\":{}" );
			}
			info = (TestInfo) JsonUtils.fromJson(new TestInfoType(this), string);
		}
	}
}
