/*
 * Reads the "list" array nested inside the "res" object and converts its JSON text to
 * LocationModel objects through JsonUtils. With no "res" or no "list", locations is left
 * unassigned.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.LocationModel;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class LocationResponse extends BaseResult
{
	private List<LocationModel> locations;
	
	public List<LocationModel> getLocations()
	{
		return locations;
	}
		
	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		if (jsonObject.containsKey("res"))
		{
			// "res" must be an object here, or the cast throws ClassCastException.
			JSONObject resjsonObject = (JSONObject)jsonObject.get("res");
			if (resjsonObject.containsKey("list"))
			{
				String jsonArray = resjsonObject.get("list").toString();						
				locations = (List) JsonUtils.fromJson(new LocationListTypeToken(this), jsonArray);
			}
		}
	}
}
