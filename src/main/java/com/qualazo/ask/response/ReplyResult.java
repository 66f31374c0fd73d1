/*
 * Builds Reply objects from the "res" member of a successful response. Each Reply can carry a
 * nested Preply for "preply", plus PicSize and Reply.Ad objects read through Gson token classes.
 * parseBody picks array or single object by the first character of the JSON text. parseItem writes
 * each new Reply into the reply field, and parseBody adds that field to replies right after each
 * call. An exception while reading any field ends the whole parse, and parseChecked then sets
 * status 1.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.PicSize;
import com.qualazo.ask.model.Preply;
import com.qualazo.ask.model.Reply;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * 问题回复
 */
public class ReplyResult extends BaseResult {
    /**
     * Filled only by the array branch; it stays null for a single-object response.
     */
    private List<Reply> replies;
    /**
     * Holds the last Reply built, which after a list is the final element.
     */
    private Reply reply;

    public List<Reply> getReplies() {
        return replies;
    }

    /**
     * Keys are copied only when present. String.valueOf turns a JSON null into "null", while the
     * toString calls on is_hidden and pic_url throw on it.
     */
    protected void parseItem(JSONObject jsonObject) {
        reply = new Reply();
        if (null != jsonObject) {
            if (jsonObject.containsKey("reply_id")) {
                reply.setReply_id(String.valueOf(jsonObject.get("reply_id")));
            }
            if (jsonObject.containsKey("is_self")) {
                reply.setIs_self(String.valueOf(jsonObject.get("is_self")));
            }

            if (jsonObject.containsKey("user_id")) {
                reply.setUser_id(String.valueOf(jsonObject.get("user_id")));
            }

            if (jsonObject.containsKey("is_star")) {
                reply.setIs_star(String.valueOf(jsonObject.get("is_star")));
            }
            if (jsonObject.containsKey("user_name")) {
                reply.setUser_name(String.valueOf(jsonObject.get("user_name")));
            }
            if (jsonObject.containsKey("user_avatar")) {
                reply.setUser_avatar(String.valueOf(jsonObject.get("user_avatar")));
            }
            if (jsonObject.containsKey("baby_age")) {
                reply.setBaby_age(String.valueOf(jsonObject.get("baby_age")));
            }
            if (jsonObject.containsKey("is_approve")) {
                reply.setIs_approve(String.valueOf(jsonObject.get("is_approve")));
            }
            if (jsonObject.containsKey("count_approve")) {
                reply.setCount_approve(String.valueOf(jsonObject.get("count_approve")));
            }
            if (jsonObject.containsKey("create_at")) {
                reply.setCreate_at(String.valueOf(jsonObject.get("create_at")));
            }
            if (jsonObject.containsKey("rcontent")) {
                reply.setRcontent(String.valueOf(jsonObject.get("rcontent")));
            }
            if (jsonObject.containsKey("is_member")) {
                // is_member, is_expert and is_guest need whole-number text. 0 or 1 pass, while
                // true or 1.5 throws and aborts the parse.
                reply.setIs_member(Integer.parseInt(jsonObject.get("is_member").toString()));
            }
            if (jsonObject.containsKey("is_expert")) {
                reply.setIs_expert(Integer.parseInt(jsonObject.get("is_expert").toString()));
            }
            if (jsonObject.containsKey("is_guest")) {
                reply.setIs_guest(Integer.parseInt(jsonObject.get("is_guest").toString()));
            }
            if (jsonObject.containsKey("is_hidden")) {
                reply.setIs_hidden(jsonObject.get("is_hidden").toString());
            }
            if (jsonObject.containsKey("pic_url")) {
                reply.setPic_url(jsonObject.get("pic_url").toString());
            }
            if (jsonObject.containsKey("pic_size")) {
                // The nested object is turned back into JSON text and converted by
                // JsonUtils.fromJson with ReplyPicSizeToken.
                reply.setPic_size((PicSize) JsonUtils.
                        fromJson(new ReplyPicSizeToken(), jsonObject.get("pic_size").toString()));
            }

            if (jsonObject.containsKey("ad")) {
                // Same for "ad", converted to a Reply.Ad through ReplyAdToken.
                reply.setAd((Reply.Ad) JsonUtils.fromJson(new ReplyAdToken(), jsonObject.get("ad").toString()));
            }

            if (jsonObject.containsKey("preply")) {
                String preply = String.valueOf(jsonObject.get("preply"));
                // An empty array or an empty string means no parent reply and is skipped. A JSON
                // null reads as "null" and passes this test; get then returns null, and the null
                // check skips it. A non-empty array fails the cast below and aborts the parse.
                if (!(preply.equals("[]") || preply.equals(""))) {
                    JSONObject tempJsonObject = (JSONObject) jsonObject.get("preply");
                    if (null != tempJsonObject) {
                        // Copies up to eight parent-reply fields, each only when present. Its
                        // is_member again needs whole-number text.
                        Preply _preply = new Preply();
                        if (tempJsonObject.containsKey("rcontent")) {
                            _preply.setRcontent(String.valueOf(tempJsonObject.get("rcontent")));
                        }
                        if (tempJsonObject.containsKey("user_id")) {
                            _preply.setUser_id(String.valueOf(tempJsonObject.get("user_id")));
                        }

                        if (tempJsonObject.containsKey("is_star")) {
                            _preply.setIs_star(String.valueOf(tempJsonObject.get("is_star")));
                        }
                        if (tempJsonObject.containsKey("star_content")) {
                            _preply.setStar_content(String.valueOf(tempJsonObject.get("star_content")));
                        }
                        if (tempJsonObject.containsKey("user_name")) {
                            _preply.setUser_name(String.valueOf(tempJsonObject.get("user_name")));
                        }
                        if (tempJsonObject.containsKey("user_avatar")) {
                            _preply.setUser_avatar(String.valueOf(tempJsonObject.get("user_avatar")));
                        }
                        if (tempJsonObject.containsKey("create_at")) {
                            _preply.setCreate_at(String.valueOf(tempJsonObject.get("create_at")));
                        }

                        if (tempJsonObject.containsKey("is_member")) {
                            _preply.setIs_member(Integer.parseInt(tempJsonObject.get("is_member").toString()));
                        }
                        reply.setPreply(_preply);
                    }

                }

            }

        }
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // A missing "res" reads as "null" and takes the object branch, where get returns null and
        // nothing is parsed.
        if (String.valueOf(jsonBody.get("res")).substring(0, 1).equals("[")) {
            replies = new ArrayList<Reply>();
            JSONArray jsonList = (JSONArray) jsonBody.get("res");
            for (int i = 0; i < jsonList.size(); i++) {
                // Null elements are skipped, and a non-object element throws ClassCastException.
                JSONObject tempJsonObject = (JSONObject) jsonList.get(i);

                if (null != tempJsonObject) {
                    parseItem(tempJsonObject);
                    replies.add(this.reply);
                }
            }
        } else {
            JSONObject tempJsonObject = (JSONObject) jsonBody.get("res");
            if (null != tempJsonObject) {
                parseItem(tempJsonObject);
            }
        }
    }
}
