/*
 * Parses the "res" member of a response into UserReply objects, each optionally carrying one
 * nested Preply. parseBody chooses between an array and a single object and calls parseStatus per
 * object. parseStatus builds a fresh UserReply into the shared reply field, which the array branch
 * appends to replies.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Preply;
import com.qualazo.ask.model.UserReply;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class UserReplyResponse extends BaseResult
{
	private List<UserReply> replies;
	
	/**
	 * Overwritten on every parseStatus call, so it holds the single reply or the last array
	 * element.
	 */
	private UserReply reply;
	
	public List<UserReply> getReplies()
	{
		return replies;
	}
	
	protected void parseStatus(JSONObject object)
	{
		reply = new UserReply();
		if (object != null)
        {
            if (object.containsKey("reply_id"))
            {
            	reply.setReply_id(String.valueOf(object.get("reply_id")));
            }
            
            if(object.containsKey("question_id"))
            {
            	reply.setQuestion_id(String.valueOf(object.get("question_id")));
            }
            
            if(object.containsKey("create_at"))
            {
            	reply.setCreate_at(String.valueOf(object.get("create_at")));
            } 
            
            if(object.containsKey("rcontent"))
            {
            	reply.setRcontent(String.valueOf(object.get("rcontent")));
            }  
            
            if(object.containsKey("is_member"))
            {
            	// Parses the text to an int, so 1 becomes 1. Non-numeric or null values throw and
            	// end parsing of this reply.
            	reply.setIs_member(Integer.parseInt(object.get("is_member").toString()));
            } 
            if(object.containsKey("preply")){
            	String preplys = String.valueOf(object.get("preply"));
            	// An empty "preply" array prints as "[]" and is stopped here before the JSONObject
            	// cast below, so no Preply is set for such replies.
            	if(!preplys.equals("[]") && !preplys.equals("")){
            		JSONObject pNodeInfo = (JSONObject) object.get("preply");
                   	// A JSON null under "preply" prints as "null", passes the test above, casts to
                   	// null and is skipped here.
                   	if (pNodeInfo != null){
                   		Preply preply = new Preply();
                   		if(pNodeInfo.containsKey("rcontent"))
                   		{
                   			preply.setRcontent(String.valueOf(pNodeInfo.get("rcontent")));
                   	    }
                   		if(pNodeInfo.containsKey("user_id"))
                   		{
                   			preply.setUser_id(String.valueOf(pNodeInfo.get("user_id")));
                   	    }
                   		if(pNodeInfo.containsKey("is_star"))
                   		{
                   			preply.setIs_star(String.valueOf(pNodeInfo.get("is_star")));
                   	    }
                   		if(pNodeInfo.containsKey("star_content"))
                   		{
                   			preply.setStar_content(String.valueOf(pNodeInfo.get("star_content")));
                   	    }
                   		if(pNodeInfo.containsKey("user_name"))
                   		{
                   			preply.setUser_name(String.valueOf(pNodeInfo.get("user_name")));
                   	    }
                   		if(pNodeInfo.containsKey("user_avatar"))
                   		{
                   			preply.setUser_avatar(String.valueOf(pNodeInfo.get("user_avatar")));
                   	    }
                   		if(pNodeInfo.containsKey("create_at"))
                   		{
                   			preply.setCreate_at(String.valueOf(pNodeInfo.get("create_at")));
                   	    }
                   		
                   		// Reads is_member from the outer reply object, not from the preply node,
                   		// so the Preply gets the same value as its reply.
                   		if(object.containsKey("is_member"))
                        {
                            preply.setIs_member(Integer.parseInt(object.get("is_member").toString()));
                        }
                   		// The Preply is attached only after all its keys are copied.
                   		reply.setPreply(preply);
                   	}
            	}
            	
            }
        }    
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		// an array in "res" yields a list, an object a single item
		if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
			replies = new ArrayList<UserReply>();
            JSONArray array = (JSONArray) jsonObject.get("res");
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = (JSONObject) array.get(i);
                if (object != null)
                {
                	parseStatus(object);
                	// Appending right after parseStatus captures each new object before the next
                	// call replaces reply.
                	replies.add(reply);
                }
            }
        }
        else
        {
        	// Without "res" this lookup returns null, and the reply is not parsed.
        	JSONObject object = (JSONObject) jsonObject.get("res");
        	if (object != null)
            {
                parseStatus(object);
            }
        }
	}
}
