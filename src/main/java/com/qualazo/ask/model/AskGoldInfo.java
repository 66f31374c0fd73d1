/*
 * Groups a user_gold string, an int expert_reward and a list of integer rewards on top of the
 * BaseBean fields.
 */
package com.qualazo.ask.model;

import java.util.List;

/**
 * 积分
 * 
 */
public class AskGoldInfo extends BaseBean {

	private String user_gold;
	private int expert_reward;
	/**
	 * Null until setList_reward is called, and getList_reward returns it as stored, with no
	 * empty-list fallback like the one in AdInfo.getPics.
	 */
	private List<Integer> list_reward;

	public int getExpert_reward() {
		return expert_reward;
	}

	public List<Integer> getList_reward() {
		return list_reward;
	}

	public String getUser_gold() {
		return user_gold;
	}

	public void setExpert_reward(int expert_reward) {
		this.expert_reward = expert_reward;
	}

	public void setList_reward(List<Integer> list_reward) {
		this.list_reward = list_reward;
	}

	public void setUser_gold(String user_gold) {
		this.user_gold = user_gold;
	}

}
