package com.qualazo.ask.response;

import com.qualazo.ask.model.Dialog;
import com.qualazo.ask.model.PmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * res is one PmDialog or an array of them. Each holds an unread count and a list of Dialog
 * entries.
 */
public class PmDialogParser extends BaseResult {
	private PmDialog pmDialog;
	private List<PmDialog> pmDialogs;
	
	public PmDialog getPmDialog() {
		return pmDialog;
	}
	

	protected void parseStatus(JSONObject jsonObj){
		pmDialog=new PmDialog();
		if (jsonObj != null) {
			if (jsonObj.containsKey("count_unread")) {
				pmDialog.setCount_unread(String.valueOf(jsonObj.get("count_unread")));
			}
			// list is set whenever the key exists. "[]" or empty text gives an empty list, not
			// null.
			if (jsonObj.containsKey("list")) {
				List<Dialog> dialog=new ArrayList<Dialog>();
				String listStr=String.valueOf(jsonObj.get("list"));
				if ((!listStr.equals("[]"))&&(!listStr.equals(""))) {
					JSONArray array=(JSONArray) jsonObj.get("list");
					for(int i=0;i<array.size();i++){
						JSONObject jsobj=(JSONObject) array.get(i);						
						// Null entries are skipped.
						if (jsobj!=null) {
							Dialog d=new Dialog();
							if (jsobj.containsKey("pm_id")) {
								d.setPm_id(String.valueOf(jsobj.get("pm_id")));
							}
							if (jsobj.containsKey("user_id")) {
								d.setUser_id(String.valueOf(jsobj.get("user_id")));
							}
							if (jsobj.containsKey("uname")) {
								d.setUname(String.valueOf(jsobj.get("uname")));;
							}
							if (jsobj.containsKey("avatar")) {
								d.setAvatar(String.valueOf(jsobj.get("avatar")));
							}
							if (jsobj.containsKey("is_me")) {
								d.setIs_me(String.valueOf(jsobj.get("is_me")));
							}
							if (jsobj.containsKey("mcontent")) {
								d.setMcontent(String.valueOf(jsobj.get("mcontent")));
							}
							if (jsobj.containsKey("create_at")) {
								d.setCreate_at(String.valueOf(jsobj.get("create_at")));
							}
							if (jsonObj.containsKey("is_member")) {
								// Integer.parseInt throws NumberFormatException unless is_member
								// is integer text.
								d.setIs_member(Integer.parseInt(jsonObj.get("is_member").toString()));
							}												
							dialog.add(d);
						}
					}
				}				
				pmDialog.setList(dialog);
			}
		}
	}
	
	@Override
	protected void parseBody(JSONObject jsonObj) throws org.a.a.a.c {
		if (String.valueOf(jsonObj.get("res")).substring(0, 1).equals("[")) {// res 为数组
			// Rebuilt for each array response. pmDialog ends holding the last entry.
			pmDialogs = new ArrayList<PmDialog>();
			JSONArray jsonArr = (JSONArray) jsonObj.get("res");
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jsonObj2 = (JSONObject) jsonArr.get(i);
				if (jsonObj2 != null) {
					parseStatus(jsonObj2);
					pmDialogs.add(pmDialog);
				}
			}
		} else {// res 为单个对象
			JSONObject fobj = (JSONObject) jsonObj.get("res");
			if (fobj != null) {
				parseStatus(fobj);
			}
		}
		
	}
}
