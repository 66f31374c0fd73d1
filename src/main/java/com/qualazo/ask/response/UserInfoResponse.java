/*
 * Parses the "res" member of a response into UserInfo profiles. parseBody decides between an array
 * and a single object and calls parseStatus for each object. parseStatus builds a new UserInfo
 * into the shared userInfo field and copies each key that is present. In the array case each item
 * is appended to userInfos right after it is parsed, so userInfo ends as the last element, which
 * getUserInfo then returns.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class UserInfoResponse extends BaseResult
{
	/**
	 * Filled only when "res" is an array.
	 */
	private List<UserInfo> userInfos;
	
	/**
	 * Replaced by each parseStatus call, so it holds the single profile or the last array element.
	 */
	private UserInfo userInfo;
	
	public UserInfo getUserInfo()
	{
		return userInfo;
	}
	
	protected void parseStatus(JSONObject object)
	{
		// A new object per call means fields from an earlier profile never carry into the next
		// one.
		userInfo = new UserInfo();
		if (object != null)
        {
            if (object.containsKey("uid"))
            {
            	// Most values pass through String.valueOf, so numbers arrive as text: uid 1001
            	// becomes "1001".
            	userInfo.setUid(String.valueOf(object.get("uid")));
            }
            
            if(object.containsKey("uname"))
            {
            	userInfo.setUname(String.valueOf(object.get("uname")));
            }
            
            if(object.containsKey("avatar"))
            {
            	userInfo.setAvatar(String.valueOf(object.get("avatar")));
            }  
            
            // baby_birthday, baby_gender and baby_age are stored independently, and nothing here
            // derives one from another.
            if(object.containsKey("baby_birthday"))
            {
            	userInfo.setBaby_birthday(String.valueOf(object.get("baby_birthday")));
            }
            if(object.containsKey("baby_gender"))
            {
            	userInfo.setBaby_gender(String.valueOf(object.get("baby_gender")));
            }
            if(object.containsKey("gender"))
            {
            	userInfo.setGender(String.valueOf(object.get("gender")));
            }
            if(object.containsKey("baby_age"))
            {
            	userInfo.setBaby_age(String.valueOf(object.get("baby_age")));
            } 
            
            // Counters are stored as strings, so a caller that needs arithmetic must parse them.
            if(object.containsKey("count_question"))
            {
            	userInfo.setCount_question(String.valueOf(object.get("count_question")));
            } 
            if(object.containsKey("count_reply"))
            {
            	userInfo.setCount_reply(String.valueOf(object.get("count_reply")));
            } 
            if(object.containsKey("count_approve"))
            {
            	userInfo.setCount_approve(String.valueOf(object.get("count_approve")));
            } 
            if(object.containsKey("count_approved"))
            {
            	userInfo.setCount_approved(String.valueOf(object.get("count_approved")));
            } 
            if(object.containsKey("count_gold"))
            {
            	userInfo.setCount_gold(String.valueOf(object.get("count_gold")));
            } 
            if(object.containsKey("is_star"))
            {
            	userInfo.setIs_star(String.valueOf(object.get("is_star")));
            } 
            if(object.containsKey("star_content"))
            {
            	userInfo.setStar_content(String.valueOf(object.get("star_content")));
            } 
            if(object.containsKey("count_follow"))
            {
            	userInfo.setCount_follow(String.valueOf(object.get("count_follow")));
            } 
            if(object.containsKey("count_fans"))
            {
            	userInfo.setCount_fans(String.valueOf(object.get("count_fans")));
            }
            if(object.containsKey("is_follow"))
            {
            	userInfo.setIs_follow(String.valueOf(object.get("is_follow")));
            }
            
            //背景图
            if(object.containsKey("cover"))
            {
            	userInfo.setCover(String.valueOf(object.get("cover")));
            }
            
            if(object.containsKey("is_member"))
            {
            	// One of two int fields: the value's text is parsed, so 0 gives 0. A non-numeric
            	// value throws NumberFormatException and stops parsing the rest of this profile.
            	userInfo.setIs_member(Integer.parseInt(object.get("is_member").toString()));
            }
            
            if(object.containsKey("is_reg"))
            {
            	// String.valueOf is used here too, so a null value under a present key is stored
            	// as "null".
            	userInfo.setIs_reg(String.valueOf(object.get("is_reg")));
            }
            if(object.containsKey("uname_third"))
            {
            	userInfo.setUname_third(String.valueOf(object.get("uname_third")));
            }
            if(object.containsKey("member_expires_at"))
            {
            	// Expiry values are copied verbatim as text, and no date parsing happens here.
            	userInfo.setMember_expires_at(String.valueOf(object.get("member_expires_at")));
            }
            
            if(object.containsKey("expires_at"))
            {
            	userInfo.setExpires_at(String.valueOf(object.get("expires_at")));
            }
            if(object.containsKey("city"))
            {
            	userInfo.setCity(String.valueOf(object.get("city")));
            }
            if(object.containsKey("count_goods_collect"))
            {
            	userInfo.setCount_goods_collect(String.valueOf(object.get("count_goods_collect")));
            }
			if(object.containsKey("count_q_collect"))
			{
				userInfo.setCount_q_collect(String.valueOf(object.get("count_q_collect")));
			}
            if(object.containsKey("lv"))
            {
            	userInfo.setLv(String.valueOf(object.get("lv")));
            }
            
            if(object.containsKey("is_black"))
            {
            	// Same int parsing as is_member. A null value under the key fails in toString with
            	// a NullPointerException.
            	userInfo.setIs_black(Integer.parseInt(object.get("is_black").toString()));
            }

            if(object.containsKey("province_id"))
            {
            	// String.valueOf, so a null value is stored as the text "null".
            	userInfo.setProvince_id(String.valueOf(object.get("province_id")));
            }
            
            if(object.containsKey("city_id"))
            {
            	userInfo.setCity_id(String.valueOf(object.get("city_id")));
            }
            
            if(object.containsKey("mobile_is_bind"))
            {
            	userInfo.setMobile_is_bind(String.valueOf(object.get("mobile_is_bind")));
            }
            
            if(object.containsKey("mobile"))
            {
            	// Copied as given; mobile_is_bind above is kept as its own text flag.
            	userInfo.setMobile(String.valueOf(object.get("mobile")));
            }
            
            if(object.containsKey("has_baby"))
            {
            	// has_baby is the last key read, and any key not listed in this method is ignored.
            	userInfo.setHas_baby(String.valueOf(object.get("has_baby")));
            }
        }    
	}

	@Override
	protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
	{		
		// an array in "res" yields a list, an object a single item
		if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
			userInfos = new ArrayList<UserInfo>();
            // A missing "res" prints as "null", which fails the "[" test, so the else branch runs
            // with a null object and nothing is parsed.
            JSONArray array = (JSONArray) jsonObject.get("res");
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = (JSONObject) array.get(i);
                if (object != null)
                {
                	parseStatus(object);
                	// userInfo is the object parseStatus just built, so each list entry is
                	// distinct.
                	userInfos.add(userInfo);
                }
            }
        }
        else
        {
        	// A "res" that is a string or number rather than an object fails this cast with
        	// ClassCastException.
        	JSONObject object = (JSONObject) jsonObject.get("res");
        	if (object != null)
            {
                parseStatus(object);
            }
        }
	}
}
