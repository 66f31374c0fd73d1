/*
 * Maps the res part of a response to Order objects. When res prints as an array, parseBody calls
 * parseStatus on each non-null element and appends the result to a new orders list. Otherwise it
 * parses res as a single object into the order field. parseStatus copies each present key as a
 * string.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class OrderListParser extends BaseResult {
	/**
	 * Replaced on every parseStatus call, so it must be added to orders before the next element is
	 * parsed.
	 */
	private Order order;
	private List<Order> orders;
	
	public List<Order> getOrders() {
		return orders;
	}
	protected void parseStatus(JSONObject obj){
		order=new Order();
		if (obj!=null) {
			if (obj.containsKey("id")) {
				order.setId(String.valueOf(obj.get("id")));
			}
			if (obj.containsKey("logo_url")) {
				order.setLogo_url(String.valueOf(obj.get("logo_url")));
			}
			if (obj.containsKey("welfare_id")) {
				order.setWelfare_id(String.valueOf(obj.get("welfare_id")));
			}
			if (obj.containsKey("amount_gold")) {
				// Values are stored as text: an amount_gold of 100 becomes "100", and a JSON null
				// becomes "null".
				order.setAmount_gold(String.valueOf(obj.get("amount_gold")));
			}
			if (obj.containsKey("wname")) {
				order.setWname(String.valueOf(obj.get("wname")));
			}
			if (obj.containsKey("status_order")) {
				order.setStatus_order(String.valueOf(obj.get("status_order")));
			}
			
			if (obj.containsKey("create_at")) {
				order.setCreate_at(String.valueOf(obj.get("create_at")));
			}
		}
	}

	@Override
	protected void parseBody(JSONObject result) throws org.a.a.a.c {
		if (String.valueOf(result.get("res")).substring(0, 1).equals("[")) {// res 为数组
			orders = new ArrayList<Order>();
			JSONArray jsonArr = (JSONArray) result.get("res");
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jsonObj2 = (JSONObject) jsonArr.get(i);
				if (jsonObj2 != null) {
					parseStatus(jsonObj2);
					orders.add(order);
				}
			}
		} else {// res 为单个对象
			JSONObject jsonObj = (JSONObject) result.get("res");
			if (jsonObj != null) {
				parseStatus(jsonObj);
			}
		}
		
	}
}
