/*
 * Turns the res value of a response into MamatuanInfo data through Gson type tokens: text starting
 * with "[" becomes mamatuanList, anything else becomes the single mamatuan returned by
 * getMamatuan.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.MamatuanInfo;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class MamatuanParser extends BaseResult {
	private MamatuanInfo mamatuan;
	private List<MamatuanInfo> mamatuanList;
	private int index=0;

	public MamatuanInfo getMamatuan() {
		return mamatuan;
	}
	
	@Override
	protected void parseBody(JSONObject  jsonObj) throws org.a.a.a.c {		
		// The first character of the string form picks the branch; a missing res prints as "null",
		// takes the object branch, and containsKey then skips it.
		String firstStr=String.valueOf(jsonObj.get("res")).substring(0, 1);
		if ( firstStr.equals("[")) {
			if (jsonObj.containsKey("res")) {
				String jsonStr=jsonObj.get("res").toString();
				mamatuanList=JsonUtils.fromJson(new MamatuanListToken(), jsonStr);					
			}			
		}else {
			if (jsonObj.containsKey("res")) {
				String jsonStr=jsonObj.get("res").toString();
				mamatuan=JsonUtils.fromJson(new MamatuanToken(), jsonStr);
			}
		}
		
	}
}
