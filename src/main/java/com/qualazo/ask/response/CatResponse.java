/*
 * Parses the "res" member of a response into Cat objects, each with its own list of Tag objects.
 * parseBody picks the array or single-object path and calls parseStatus per object. parseStatus
 * builds a fresh Cat into the shared cat field, which the array branch appends to cats.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Cat;
import com.qualazo.ask.model.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CatResponse extends BaseResult
{
	private List<Cat> cats;
	private Cat cat;
	
	public List<Cat> getCats()
	{
		return cats;
	}
	
	protected void parseStatus(JSONObject object)
	{
		cat = new Cat();
		if (object != null)
        {
            if (object.containsKey("id"))
            {
            	// id becomes an int, so 5 or "5" both give 5. A null value prints as "null" and
            	// throws NumberFormatException.
            	String cdata = String.valueOf(object.get("id"));      	
            	cat.setId(Integer.parseInt(cdata));
            }
            
            if(object.containsKey("name"))
            {
            	cat.setName(String.valueOf(object.get("name")));
            }
            
            if(object.containsKey("color"))
            {
            	cat.setColor(String.valueOf(object.get("color")));
            }  
            
            if(object.containsKey("tags"))
            {            	
            	// Any present "tags" key gives the cat a list, which stays empty unless the value
            	// is a non-empty JSON array.
            	List<Tag> ctags = new ArrayList<Tag>();
            	String tags = String.valueOf(object.get("tags"));
            	// The instanceof test lets a string or object under "tags" fall through to an
            	// empty list instead of reaching the JSONArray cast.
            	if(object.get("tags") instanceof JSONArray && !tags.equals("[]") && !tags.equals("")){
            		JSONArray array = (JSONArray) object.get("tags");
	               	for (int i = 0; i < array.size(); i++)
	               	{
	                   JSONObject pNodeInfo = (JSONObject) array.get(i);
	                   // Null elements are skipped. For example, [{"tag_id":3,"tname":"red"}]
	                   // gives one Tag with tag_id "3" and tname "red".
	                   if (pNodeInfo != null)
	                   {
	                   		Tag tag = new Tag();
	                   		if(pNodeInfo.containsKey("tag_id"))
	                   		{
	                   			tag.setTag_id(String.valueOf(pNodeInfo.get("tag_id")));
	                   	    }
	                   		if(pNodeInfo.containsKey("tname"))
	                   		{
	                   			tag.setTname(String.valueOf(pNodeInfo.get("tname")));
	                   	    }
	                   		ctags.add(tag);
	                   }
	                }
            	}               
            	cat.setTags(ctags);
            } 
        }    
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		// an array in "res" yields a list, an object a single item
		if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
			cats = new ArrayList<Cat>();
            JSONArray array = (JSONArray) jsonObject.get("res");
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = (JSONObject) array.get(i);
                if (object != null)
                {
                	// cat is replaced on every call, so appending right after parseStatus is what
                	// keeps each element.
                	parseStatus(object);
                	cats.add(cat);
                }
            }
        }
        else
        {
        	JSONObject object = (JSONObject) jsonObject.get("res");
        	if (object != null)
            {
                parseStatus(object);
            }
        }
	}
}
