/*
 * Deserializes the res value of a response with Gson type tokens: text starting with "[" becomes
 * accountList, anything else becomes the single account returned by getAccount.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.PopularizeAccount;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class PopularizeAccountParser extends BaseResult {
	private PopularizeAccount account;
	private List<PopularizeAccount> accountList;
	private int index=0;

	public PopularizeAccount getAccount() {
		return account;
	}
	
	@Override
	protected void parseBody(JSONObject  jsonObj) throws org.a.a.a.c {		
		// A missing res prints as "null", falls to the object branch, and is skipped there by
		// containsKey, leaving account unchanged.
		String firstStr=String.valueOf(jsonObj.get("res")).substring(0, 1);
		if ( firstStr.equals("[")) {
			if (jsonObj.containsKey("res")) {
				String jsonStr=jsonObj.get("res").toString();
				accountList=JsonUtils.fromJson(new PopularizeAccountListToken(), jsonStr);					
			}			
		}else {
			if (jsonObj.containsKey("res")) {
				String jsonStr=jsonObj.get("res").toString();
				account=JsonUtils.fromJson(new PopularizeAccountToken(), jsonStr);
			}
		}
		
	}
}
