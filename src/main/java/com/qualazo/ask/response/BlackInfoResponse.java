/*
 * Fills blackInfos from a "res" array or blackInfo from a "res" object. Either way, the JSON text
 * of "res" is passed to JsonUtils together with the type token that fixes the target type.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.BlackInfo;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class BlackInfoResponse extends BaseResult
{
	private List<BlackInfo> blackInfos;
	
	private BlackInfo blackInfo;
	
	public List<BlackInfo> getBlackInfos()
	{
		return blackInfos;
	}
	
	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		// an array in "res" yields a list, an object a single item
		if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
            if(jsonObject.containsKey("res"))
            {
            	String jsonArray = jsonObject.get("res").toString();
            	// The raw List cast takes whatever JsonUtils returns for the list token.
            	blackInfos = (List) JsonUtils.fromJson(new BlackListTypeToken(this),jsonArray);
            }
        }
        else
        {
        	if(jsonObject.containsKey("res"))
            {
            	String json = jsonObject.get("res").toString();
            	// Neither branch clears the other field, so after a single object blackInfos keeps
            	// any earlier list.
            	blackInfo = (BlackInfo) JsonUtils.fromJson(new BlackTypeToken(this),json);
            }
        }
	}
}
