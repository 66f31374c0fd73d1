/*
 * Copies user fields from the res object of a response body into a fresh User2 that getUser
 * returns. parseStatus does the copying and is public, so any user object can be passed to it
 * directly.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.User2;

import org.json.simple.JSONObject;

/**
 * 用户类型的返回体
 *
 */
public class UserResponse extends BaseResult {

    private User2 user;

    //取得用户数据
    public User2 getUser(){
        return user;
    }


   /**
    * obj must not be null, since containsKey is called without a check, so a body without res
    * fails here. Each present key is stored as text, for example uid 42 as "42" and a JSON null as
    * "null"; absent keys leave the User2 fields at their defaults.
    */
   public void parseStatus(JSONObject obj){
        user = new User2();

        if(obj.containsKey("uid")){
            user.setUid(String.valueOf(obj.get("uid")));
        }

        if(obj.containsKey("uname")){
            user.setUname(String.valueOf(obj.get("uname")));
        }

        if(obj.containsKey("identity")){
            user.setIdentity(String.valueOf(obj.get("identity")));
        }

        if(obj.containsKey("avatar_url")){
            user.setAvatar_url(String.valueOf(obj.get("avatar_url")));
        }

        if(obj.containsKey("city")){
            user.setCity(String.valueOf(obj.get("city")));
        }

        if(obj.containsKey("uname_third")){
            user.setUname_third(String.valueOf(obj.get("uname_third")));
        }

        if(obj.containsKey("mobile_is_bind")){
            user.setMobile_is_bind(String.valueOf(obj.get("mobile_is_bind")));
        }

        if(obj.containsKey("is_reg")){
            user.setIs_reg(String.valueOf(obj.get("is_reg")));
        }

        if(obj.containsKey("has_baby")){
            user.setHas_baby(String.valueOf(obj.get("has_baby")));
        }

        if(obj.containsKey("baby_gender")){
            user.setBaby_gender(String.valueOf(obj.get("baby_gender")));
        }

        if(obj.containsKey("baby_age")){
            user.setBaby_age(String.valueOf(obj.get("baby_age")));
        }

        if(obj.containsKey("baby_birthday")){
            user.setBaby_birthday(String.valueOf(obj.get("baby_birthday")));
        }

    }


    @Override
    protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
        // A res that is present but not an object fails this cast.
        JSONObject jo_res = (JSONObject) jsonBody.get("res"); // 获得Result 属性树
        parseStatus(jo_res);    //user对象本身

    }
}
