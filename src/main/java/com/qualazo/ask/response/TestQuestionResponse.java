/*
 * Maps the text of res through JsonUtils into the TestQuestion returned by getQuestion; a body
 * without res leaves the question unchanged, null at first.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TestQuestion;
import com.qualazo.ask.json.JsonUtils;

import org.json.simple.JSONObject;

/***
 * 测试的问题和选项
 *
 */
public class TestQuestionResponse extends BaseResult{

private TestQuestion question;
	


	// 取数据
	public TestQuestion getQuestion() {
		return question;
	}

	


	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		if(jsonBody.containsKey("res")){
			String string = jsonBody.get("res").toString();
			question = (TestQuestion) JsonUtils.fromJson(new TestQuestionType(this), string);
		}
	}
}
