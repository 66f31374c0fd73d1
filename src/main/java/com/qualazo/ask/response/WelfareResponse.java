/*
 * Parses the "res" member of a response into WelFare items. parseBody calls parseStatus once per
 * object, and parseStatus builds a new WelFare into the shared welfare field. The array branch
 * appends each one to welfareList; a single object only sets welfare.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.WelFare;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class WelfareResponse extends BaseResult
{
	private List<WelFare> welfareList;
	
	private WelFare welfare;
	
	public List<WelFare> getWelfareList()
	{
		return welfareList;
	}
	
	protected void parseStatus(JSONObject object)
	{
		// A fresh object per call, so keys absent from one item stay unset rather than carrying
		// over from the previous item.
		welfare = new WelFare();
		if (object != null)
        {
            if (object.containsKey("id"))
            {
            	welfare.setId(String.valueOf(object.get("id")));
            }
            
            if(object.containsKey("logo_url"))
            {
            	welfare.setLogo_url(String.valueOf(object.get("logo_url")));
            }
            
            if(object.containsKey("price_gold"))
            {
            	// Kept as text, so a price of 300 becomes "300" and any arithmetic needs parsing
            	// by the caller.
            	welfare.setPrice_gold(String.valueOf(object.get("price_gold")));
            }  
            
            if(object.containsKey("size"))
            {
            	welfare.setSize(String.valueOf(object.get("size")));
            }
            if(object.containsKey("wname"))
            {
            	welfare.setWname(String.valueOf(object.get("wname")));
            }
            if(object.containsKey("stock"))
            {
            	welfare.setStock(String.valueOf(object.get("stock")));
            }
        }    
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		// an array in "res" yields a list, an object a single item
		if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
			welfareList = new ArrayList<WelFare>();
            JSONArray array = (JSONArray) jsonObject.get("res");
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = (JSONObject) array.get(i);
                if (object != null)
                {
                	parseStatus(object);
                	// Must follow parseStatus directly, since the next call replaces welfare.
                	welfareList.add(welfare);
                }
            }
        }
        else
        {
        	// A missing "res" leaves object null, so neither field changes.
        	JSONObject object = (JSONObject) jsonObject.get("res");
        	if (object != null)
            {
                parseStatus(object);
            }
        }
	}
}
