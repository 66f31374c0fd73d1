/*
 * Small helpers: clearing the files in a folder, an MD5 digest rendered as text, a check for
 * mounted external storage, and parsing the ad configuration JSON into a map of versions and ad
 * lists. Both the splash activity and the fetch thread rely on parseJson for the "cpv", "dfv",
 * "ads" and "dfads" entries.
 */
package com.beldarex.honghu_sdk;

import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolUtilBeldarex
{
    /*
     * 清空一个文件夹下所有的文件，不包括文件夹，如果需要递归，后续自己添加
     */

    public static void deleteDirectoryFilesOnly(String path) {
        
        // Only plain files directly inside the folder are deleted; subfolders and their contents
        // stay. A path that is missing or names a file is left alone.
        File f = new File(path);
        if (f.exists() && !f.isFile()) {
            final File[] files = f.listFiles();
            for (final File file : files) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
        }
    }

    /*
     * 将字符串进行MD5编码
     */

    public static String getMD5(String value) {

        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on it for
            // non-ASCII input. No value (a device without a phone id) is digested as "".
            md.update(value == null ? new byte[0] : value.getBytes());
            result = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return getString(result);
    }

    /**
     * 将byte数组转成string
     */

    public static String getString(byte[] b) {

        // Each byte is appended as its signed decimal value with no separator, so bytes {-1, 16}
        // give "-116"; the result has no fixed length.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }

    /*
     * 判断是否有sdcard
     */
    public static boolean hasSdcard() {

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 解析JSON,获得广告
     */
    public static HashMap parseJson(String jsonStr) {

        // On JSONException the map built so far is returned. It is null if the text is not a JSON
        // object, otherwise a map missing every entry after the failing field.
        HashMap map = null;
        try {
            // 创建一个包含原始json串的json对象
            JSONObject jsonObject = new JSONObject(jsonStr);
            map = new HashMap<String, Object>();
            ArrayList<AdInfoWing> adList = new ArrayList<AdInfoWing>();

            // 得到版本号
            map.put("st", String.valueOf(jsonObject.getInt("st")));
            map.put("cpv", jsonObject.getString("cpv"));
            map.put("dfv", jsonObject.getString("dfv"));

            // 得到常规广告列表
            JSONArray dfAdsJsonArray = jsonObject.getJSONArray("dfads");
            ArrayList<AdInfoWing> dfAdList = new ArrayList<AdInfoWing>();

            // Regular ads carry only key, picture URL and show time. Each one goes both into
            // "dfads" and into the combined "allads" list.
            for (int i = 0; i < dfAdsJsonArray.length(); i++) {

                JSONObject adJsonObject = dfAdsJsonArray.getJSONObject(i);

                AdInfoWing adInfo = new AdInfoWing();
                adInfo.setAd_key(adJsonObject.getString("adk"));
                adInfo.setPic_url(adJsonObject.getString("pu"));
                adInfo.setShow_time(adJsonObject.getInt("sht"));
                dfAdList.add(adInfo);
                adList.add(adInfo);
            }

            // 得到广告列表
            JSONArray adsJsonArray = jsonObject.getJSONArray("ads");
            ArrayList<AdInfoWing> tempList = new ArrayList<AdInfoWing>();

            for (int i = 0; i < adsJsonArray.length(); i++) {

                JSONObject adsJsonObject = adsJsonArray.getJSONObject(i);

                AdInfoWing adsInfo = new AdInfoWing();
                adsInfo.setAd_key(adsJsonObject.getString("adk"));
                adsInfo.setPic_url(adsJsonObject.getString("pu"));
                adsInfo.setShow_time(adsJsonObject.getInt("sht"));
                // Only time-sensitive ads read start and end times. "allads" ends up holding the
                // regular ads first, then these.
                adsInfo.setAd_start_time(adsJsonObject.getLong("st"));
                adsInfo.setAd_end_time(adsJsonObject.getLong("et"));

                tempList.add(adsInfo);
                adList.add(adsInfo);
            }
            map.put("dfads", dfAdList);
            map.put("ads", tempList);
            map.put("allads", adList);

        } catch (JSONException e) {

            e.printStackTrace();

            return map;
        }

        return map;
    }
}
