package com.qualazo.ask.net;

import com.qualazo.ask.common.MyApplication;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class CookieUtil {
    /**
     * Every ";"-separated part of each Set-Cookie header, attributes included, is stored. For
     * example, "a=1; Path=/" becomes "a=1;Path=/;" and "k=x=y" stays "k=x=y". Stored cookies
     * are replaced only when a header exists.
     */
    public static void saveCookies(HttpResponse response){
    	Header[] headers = response.getHeaders("Set-Cookie");
    	StringBuilder cookieSb = new StringBuilder();
    	if(headers != null && headers.length != 0){
    		for (int i=0; i<headers.length; i++) {
    			String[] rets = headers[i].getValue().split(";");
    			for(int j =0; j<rets.length;j++){
    				String[] ret = rets[j].split("=", 2);
    				String key = ret[0].trim();
    				String value = "";
    				if(ret.length>1){
    					value = ret[1].trim();
    				}
    				cookieSb.append(key).append("=");
    				cookieSb.append(value).append(";");
    			}
    		}
    		MyApplication.prefs.putString("cookie", cookieSb.toString());
    	}
	}
    
    public static void attachCookies(HttpUriRequest request){
    	// Sends an empty cookie header when nothing was saved.
    	request.addHeader("cookie", MyApplication.prefs.getString("cookie", ""));
    }
}
