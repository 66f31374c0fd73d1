/*
 * Reads res as JSON text and maps it through JsonUtils with a TestAnswer type token into the
 * answer getAnswer returns; without res the answer keeps its prior value.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestAnswer;
import com.qualazo.ask.json.JsonUtils;

import org.json.simple.JSONObject;

/**
 *测试的结果
 *
 */
public class TestAnswerResponse extends BaseResult{
	
private TestAnswer answer;


	// 取数据
	public TestAnswer getAnswer() {
		return answer;
	}

	


	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		
			if(jsonBody.containsKey("res")){
				String string = jsonBody.get("res").toString();
				answer = (TestAnswer) JsonUtils.fromJson(new TestAnswerType(this), string);
			}
	}
}
