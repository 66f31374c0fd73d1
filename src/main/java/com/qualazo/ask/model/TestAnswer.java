/*
 * Holds one answered test item as six strings: an answer, content, a title, a correctness flag and
 * two gold counts. It has no defaults and no logic, and does not extend BaseBean.
 */
package com.qualazo.ask.model;

public class TestAnswer {
	
	private String answer;
	private String content;
	/**
	 * The two gold counts are separate strings. Nothing here derives one from the other or parses
	 * either.
	 */
	private String count_gold;
	private String count_gold_5;
	/**
	 * The correctness flag is text, so callers compare the exact string. It reads null until set.
	 */
	private String is_right;
	private String title;
	public String getAnswer() {
		return answer;
	}
	public String getContent() {
		return content;
	}
	public String getCount_gold() {
		return count_gold;
	}
	public String getCount_gold_5() {
		return count_gold_5;
	}
	public String getIs_right() {
		return is_right;
	}
	public String getTitle() {
		return title;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount_gold(String count_gold) {
		this.count_gold = count_gold;
	}
	public void setCount_gold_5(String count_gold_5) {
		this.count_gold_5 = count_gold_5;
	}
	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

}
