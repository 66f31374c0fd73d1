/*
 * Parses the "res" member of a response into ApproveReply objects. parseBody decides whether "res"
 * is an array or one object and calls parseStatus once per object. parseStatus always builds a new
 * ApproveReply into the shared approveReply field, which the array branch then appends to
 * approveReplies. After an array, the list holds every non-null element and approveReply is the
 * last one; after a single object only approveReply is set.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.ApproveReply;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ApproveReplyResponse extends BaseResult
{
	/**
	 * Assigned only in the array branch of parseBody.
	 */
	private List<ApproveReply> approveReplies;
	
	/**
	 * Overwritten by every parseStatus call, so it must be read or stored before the next call.
	 */
	private ApproveReply approveReply;
	                               
	private String spareText1 = "";
	private String spareText2 = "";
	private String spareText3 = "";
	private String spareText4 = "";
	private String spareText5 = "";
	private String spareText6 = "";
	private String spareText7 = "";
	private String spareText8 = "";
	private String spareText9 = "";
	private String spareText10 = "";
	private String spareText11 = "";
	
	public List<ApproveReply> getApproveReplies()
	{
		return approveReplies;
	}
	
	/**
	 * Copies each present key into the new item, and absent keys leave their setter uncalled.
	 * Values go through String.valueOf, so a JSON number 7 is stored as "7".
	 */
	protected void parseStatus(JSONObject object)
	{
		approveReply = new ApproveReply();
		if (object != null)
        {
            if (object.containsKey("aid"))
            {
            	approveReply.setAid(String.valueOf(object.get("aid")));
            }
            
            if(object.containsKey("reply_id"))
            {
            	approveReply.setReply_id(String.valueOf(object.get("reply_id")));
            }
            
            if(object.containsKey("question_id"))
            {
            	approveReply.setQuestion_id(String.valueOf(object.get("question_id")));
            }  
            
            if(object.containsKey("user_id"))
            {
            	approveReply.setUser_id(String.valueOf(object.get("user_id")));
            } 
            
            if(object.containsKey("is_star"))
            {
            	approveReply.setIs_star(String.valueOf(object.get("is_star")));
            } 
            
            if(object.containsKey("user_name"))
            {
            	approveReply.setUser_name(String.valueOf(object.get("user_name")));
            } 
            
            if(object.containsKey("user_avatar"))
            {
            	approveReply.setUser_avatar(String.valueOf(object.get("user_avatar")));
            } 
            
            if(object.containsKey("baby_age"))
            {
            	approveReply.setBaby_age(String.valueOf(object.get("baby_age")));
            } 
            
            if(object.containsKey("rcontent"))
            {
            	approveReply.setRcontent(String.valueOf(object.get("rcontent")));
            } 
            
            if(object.containsKey("qcontent"))
            {
            	approveReply.setQcontent(String.valueOf(object.get("qcontent")));
            } 
            
            if(object.containsKey("create_at"))
            {
            	approveReply.setCreate_at(String.valueOf(object.get("create_at")));
            } 
            
            if(object.containsKey("is_member"))
            {
            	// The one int field: a value 1, which json-simple reads as a Long, gives the text
            	// "1" and then the int 1. Non-numeric text throws NumberFormatException and ends
            	// parsing of this item.
            	approveReply.setIs_member(Integer.parseInt(object.get("is_member").toString()));
            } 
        }    
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		// an array in "res" yields a list, an object a single item
		if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
			approveReplies = new ArrayList<ApproveReply>();
            JSONArray array = (JSONArray) jsonObject.get("res");
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = (JSONObject) array.get(i);
                if (object != null)
                {
                	parseStatus(object);
                	// Each call built a fresh object, so the list entries are distinct.
                	approveReplies.add(approveReply);
                }
            }
        }
        else
        {
        	// A missing "res" prints as "null" and fails the "[" test, so control lands here with
        	// a null object and nothing is parsed.
        	JSONObject object = (JSONObject) jsonObject.get("res");
        	if (object != null)
            {
                parseStatus(object);
            }
        }
	}
}
