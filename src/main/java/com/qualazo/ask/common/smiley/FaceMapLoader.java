/*
 * Reads the raw facemap_ch XML resource once into a static ordered map. Each entry maps the text
 * of a <key> element to the text of the <string> element that follows it, and later calls hand out
 * the same map.
 */
package com.qualazo.ask.common.smiley;

import android.content.Context;
import android.util.Xml;

import com.qualazo.ask.R;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 表情列表
 */
public class FaceMapLoader {

    /**
     * A LinkedHashMap keeps the XML order, which SmileyParser uses as the position of each smiley.
     */
    private static Map<String, String> faceMap = null;

    public static Map<String, String> getFaceMap(Context context) {
        // The map is assigned before loading. If parsing fails part way, it keeps the entries read
        // so far, and later calls return that partial map without retrying.
        if (faceMap == null) {
            faceMap = new LinkedHashMap<String, String>();
            loadFaceMap(context);
        }
        return faceMap;
    }

    private static void loadFaceMap(Context context) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.facemap_ch);
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("key".equals(parser.getName())) {
                            // 获取到key
                            String key = parser.nextText();
                            String value = "";
                            // Scans forward from the key until a <string> with non-empty text
                            // appears. An empty <string> is passed over, so the key takes the next
                            // non-empty one. If the document ends first, the key is stored with an
                            // empty value.
                            int innerEventType = parser.next();
                            while (innerEventType != XmlPullParser.END_DOCUMENT) {
                                switch (innerEventType) {
                                    case XmlPullParser.START_TAG:
                                        if ("string".equals(parser.getName())) {
                                            // 获取到value
                                            value = parser.nextText();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                                if (!"".equals(value)) {
                                    break;
                                } else {
                                    innerEventType = parser.next();
                                }
                            }
                            faceMap.put(key, value);
                        }
                        break;

                    default:
                        break;
                }
                // 进入下一个节点
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
