/*
 * Parses the top-level status fields of a response, not just "res", into a StatusInfo held in
 * status5 and returned by getStatus3. parseBody passes the whole object to parseStatus.
 * parseStatus creates a fresh StatusInfo on each call and copies each present key as text.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.StatusInfo;

import org.json.simple.JSONObject;

public class StatusResponse2 extends BaseResult
{
	private StatusInfo status5;

	private String id;

	public String getId() {
		return id;
	}

	protected void parseStatus(JSONObject object)
	{
		status5 = new StatusInfo();
        if (object != null)
        {
            if (object.containsKey("status"))
            {
            	// The "status" key is stored through setStatus_no.
            	status5.setStatus_no(String.valueOf(object.get("status")));
            }
            
            if(object.containsKey("errno"))
            {
            	status5.setErrno(String.valueOf(object.get("errno")));
            }
            
            if(object.containsKey("error"))
            {
            	status5.setError(String.valueOf(object.get("error")));
            }  
            
            if(object.containsKey("res"))
            {
				// id is read only when "res" is an object; id stays null
				// without an id.
				if(object.get("res") instanceof JSONObject && ((JSONObject)object.get("res")).get("id") != null){
					// For res {"id":42}, this stores "42". A later call without an id leaves the
					// earlier value in place.
					this.id = String.valueOf(((JSONObject)object.get("res")).get("id" ));
				}
            	// The whole "res" value is kept as its JSON text, e.g. {"id":42}.
            	status5.setRes(String.valueOf(object.get("res")));
            }
            if(object.containsKey("message"))
            {
            	status5.setMessage(String.valueOf(object.get("message")));
            }
        }    
	}
	
	public StatusInfo getStatus3()
	{
		return status5;
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{

		if(jsonObject !=null && !jsonObject.equals(""))
        {
            parseStatus(jsonObject);
        }
	}
}
