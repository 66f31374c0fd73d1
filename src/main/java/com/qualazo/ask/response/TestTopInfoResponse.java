/*
 * Maps res through JsonUtils into the TestTopInfo returned by getTopInfo, after rewriting an empty
 * my array to an empty object so one shape reaches the mapper.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestTopInfo;
import com.qualazo.ask.json.JsonUtils;

import org.json.simple.JSONObject;

/**
 *推荐测试 ，得到最上层的描述和我的返回结果
 *
 */
public class TestTopInfoResponse extends BaseResult{

	private  TestTopInfo topInfo;


	// 取数据
	public TestTopInfo getTopInfo() {
		return topInfo;
	}

	

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		if(jsonBody.containsKey("res")){
			String string = jsonBody.get("res").toString();
			if(string.indexOf("\"my\":[]") != -1){//有两种格式，直接替换成一种格式
				// Exact text match, so "my": [] with a space is left as is.
				string = string.replace("\"my\":[]", "\"my\":{}" );
			}
			topInfo = (TestTopInfo) JsonUtils.fromJson(new TestTopInfoType(this), string);
		}
		
	}
}
