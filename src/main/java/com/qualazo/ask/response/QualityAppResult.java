/*
 * Builds QualityApp objects by hand from the "res" member of a successful response: an array fills
 * qualityApps, and an object is read into qualityApp. parseItem leaves its result in the
 * qualityApp field, and parseBody reads that field right after each call, so the two steps stay
 * paired.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.QualityApp;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class QualityAppResult extends BaseResult {
    private List<QualityApp> qualityApps;
    private QualityApp qualityApp;

    public List<QualityApp> getQualityApps() {
        return qualityApps;
    }

    /**
     * Creates a new QualityApp on every call, so list entries are distinct. String.valueOf turns a
     * JSON null into the text "null".
     */
    protected void parseItem(JSONObject jsonObject) {
        qualityApp = new QualityApp();
        if(null != jsonObject) {

            if(jsonObject.containsKey("app_name")) {
                qualityApp.setApp_name(String.valueOf(jsonObject.get("app_name")));
            }
            if(jsonObject.containsKey("adesc")) {
                qualityApp.setAdesc(String.valueOf(jsonObject.get("adesc")));
            }
            if(jsonObject.containsKey("logo_url")) {
                qualityApp.setLogo_url(String.valueOf(jsonObject.get("logo_url")));
            }
            if(jsonObject.containsKey("app_url")) {
                qualityApp.setApp_url(String.valueOf(jsonObject.get("app_url")));
            }

        }
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        if(String.valueOf(jsonBody.get("res")).substring(0,1).equals("[")){
            qualityApps = new ArrayList<QualityApp>();
            JSONArray jsonList = (JSONArray)jsonBody.get("res");
            for (int i = 0; i < jsonList.size(); i++) {
                // Null elements are skipped. A non-object element throws ClassCastException, which
                // parseChecked turns into status 1.
                JSONObject tempJsonObject = (JSONObject)jsonList.get(i);

                if(null != tempJsonObject) {
                    parseItem(tempJsonObject);
                    qualityApps.add(this.qualityApp);
                }
            }
        } else {
            // A missing "res" reads as "null" and lands here; get then returns null, so nothing is
            // parsed.
            JSONObject tempJsonObject = (JSONObject)jsonBody.get("res");
            if(null != tempJsonObject) {
                parseItem(tempJsonObject);
            }
        }
    }
}
