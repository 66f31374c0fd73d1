/*
 * Wraps Apache HttpClient for one-shot requests. getEntity sends a GET with a URL-encoded query or
 * a POST with a UTF-8 form body, and returns the response entity only on status 200; getStream
 * opens that entity's content. Each call builds its own client with a 30 second connection
 * timeout. The client is shut down on every failure path but left open on success, so the caller
 * can still read the entity.
 */
package com.beldarex.honghu_sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtilsBeldarex
{
  public static final int METHOD_GET = 1;//get method
  public static final int METHOD_POST = 2;//post method
  
  public static HttpEntity getEntity(String uri, List<NameValuePair> params, int method)
  {
      
     HttpEntity entity = null;
     HttpClient client = new DefaultHttpClient();//new httpclient
     HttpUriRequest request = null;
     
     //设置超时
     client.getParams().setParameter("http.connection.timeout", Integer.valueOf(30000));
     
     // Any method value other than METHOD_GET or METHOD_POST leaves request null, so nothing is
     // sent and null is returned.
     switch (method)
     {
      case 1: // get method
       try 
       {
           StringBuilder url = new StringBuilder(uri);
           // Pairs are appended UTF-8 URL-encoded, and the trailing '&' is dropped. For example, [a=1, b=2]
           // gives uri?a=1&b=2.
           if ((params != null) && (!params.isEmpty()))
           {
               url.append('?');
             for (NameValuePair param : params)
             {
                 url.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8")).append('&');
                }
           url.deleteCharAt(url.length() - 1);
           }
           request = new HttpGet(url.toString());
       }
       catch (Exception e)
       {
           e.printStackTrace();
           client.getConnectionManager().shutdown();
           return entity;
       }   
       break;

       case 2:
       try
       {
           request = new HttpPost(uri);
           // Without parameters the POST is sent with no body.
           if ((params != null) && (!params.isEmpty()))
           {
               UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(params, "UTF-8");
               ((HttpPost)request).setEntity(uefe);
           }
       }
       catch (Exception e)
       {
        e.printStackTrace();
        client.getConnectionManager().shutdown();
        return entity;
       }
       break;
     }
      
     if (request != null) {
         try
            {
                //执行请求，获取服务器发回的响应
                HttpResponse response = client.execute(request);
                // A non-200 status also yields null, the same result as a network failure.
                if (response.getStatusLine().getStatusCode()==200) {
                    // 请求成功，读取服务器的返回信息
                    entity = response.getEntity();
                } else {
                    client.getConnectionManager().shutdown();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                client.getConnectionManager().shutdown();
            }
        }
      return entity;
  }
  
  public static InputStream getStream(HttpEntity entity)
  {
    // Null when there is no entity or its content cannot be opened; errors are only logged.
    if (entity != null)
    {
       try
       {
           return entity.getContent();
       }
       catch (IllegalStateException e)
       {
        e.printStackTrace();
        return null;
       }
       catch (IOException e)
       {
        e.printStackTrace();
       }
       return null;
    }
    return null;
  }
}
