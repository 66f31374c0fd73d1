/*
 * Runs an ad refresh in the background for an AdService. It posts one ad request, parses the reply
 * into the service's ad map and picture lists, and downloads every queued image to disk. Once all
 * images are saved, it updates the stored picture versions, the cached JSON and stale files.
 * Control passes through flags on the shared service object: picDownloadRunning keeps the whole
 * job alive and is cleared by any failure or by success, while landDownloadRunning lets the
 * request phase run only once. When picDownloadRunning ends false, the thread calls stopSelf with
 * its own start id and its loops exit.
 */
package com.beldarex.honghu_sdk;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

final class AdFetchThread extends Thread
{
    private AdService service;
    /**
     * Start id of the command that created this thread, passed to stopSelf(int), which stops the
     * service only if no newer start has arrived.
     */
    private final int startId;
    private final SharedPreferences preferences;
    /**
     * The nineteen request values are forwarded to postAdRequest in order, with the fixed values
     * "1.5" and "android" inserted between the ninth and the tenth.
     */
    private final String requestParam1;
    private final String requestParam2;
    private final String requestParam3;
    private final String requestParam4;
    private final String requestParam5;
    private final String requestParam6;
    private final String requestParam7;
    private final String requestParam8;
    private final String requestParam9;
    private final String requestParam10;
    private final String requestParam11;
    private final String requestParam12;
    private final String requestParam13;
    private final String requestParam14;
    private final String requestParam15;
    private final String requestParam16;
    private final String requestParam17;
    private final String requestParam18;
    private final String requestParam19;
    
    AdFetchThread(AdService service, String param1, String param2, String param3,  String param4,  String param5
                  , String param6, String param7, String param8, String param9, String param10, String param11, String param12, String param13
                  , String param14, String param15,String param16, String param17, String param18,String param19,
                  SharedPreferences preferences, int startId)
    {
        super();
        this.service = service;
        this.requestParam1 = param1;
        this.requestParam2 = param2;
        this.requestParam3 = param3;
        this.requestParam4 = param4;
        this.requestParam5 = param5;
        this.requestParam6 = param6;
        this.requestParam7 = param7;
        this.requestParam8 = param8;
        this.requestParam9 = param9;
        this.requestParam10 = param10;
        this.requestParam11 = param11;
        this.requestParam12 = param12;
        this.requestParam13 = param13;
        this.requestParam14 = param14;
        this.requestParam15 = param15;
        this.requestParam16 = param16;
        this.requestParam17 = param17;
        this.requestParam18 = param18;
        this.requestParam19 = param19;
        this.preferences = preferences;
        this.startId = startId;
    }
    
    @Override
    public final void run()
    {
        // Repeats the phases below until picDownloadRunning is cleared, so a failure in any phase
        // ends the job on the next check.
        while (service.picDownloadRunning)
        {
            // Request phase: landDownloadRunning is cleared at the end of the body, so this runs
            // at most once even on success.
            while (service.picDownloadRunning && service.landDownloadRunning)
            {
                String responseBody = service.postAdRequest(
                                                             requestParam1, requestParam2, requestParam3, requestParam4, requestParam5, requestParam6, requestParam7, requestParam8
                                                             , requestParam9, "1.5", "android", requestParam10, requestParam11, requestParam12, requestParam13,
                                                             requestParam14, requestParam15, requestParam16, requestParam17, requestParam18, requestParam19);
                
                // An empty body or the literal "Exception" marks a failed request and aborts the
                // whole job without parsing.
                if (responseBody.equals("") || responseBody.equals("Exception"))
                {
                    service.picDownloadRunning = false;
                }
                else
                {
                    // parseJson returns null when the reply is not a JSON object, which also
                    // aborts. Otherwise "ads" feeds the port list and "dfads" the land list, and
                    // then all their images are queued.
                    service.adMap = ToolUtilBeldarex.parseJson(responseBody);
                
                    if (service.adMap != null)
                    {
                        service.portPictureList = (ArrayList)service.adMap.get("ads");
                
                        service.landPictureList = (ArrayList)service.adMap.get("dfads");
                
                        service.queueAllPictureDownloads();
                    }
                    else
                    {
                        service.picDownloadRunning = false;
                    }
                }
                service.landDownloadRunning = false;
            }                      
            // Download phase: tasks are taken from the head of the queue one at a time, so the
            // queue is empty only once every task was attempted or the job stopped.
            while (service.picDownloadRunning &&
                   (!service.downloadQueue.isEmpty()))
            {
                ImageDownloadTask task = (ImageDownloadTask) service.downloadQueue.remove(0);
                // 下载失败时最多重试3次
                int failCount = 0;
                // A try counts toward the three only when getEntity returns null (network failure
                // or a non-200 status). A saved image breaks out at once, and an IOException such
                // as FileNotFoundException ends the whole job instead of retrying.
                while (failCount < 3)
                {
                    try
                    {
                        HttpEntity entity = HttpUtilsBeldarex.getEntity(task.url,
                                                              null, HttpUtilsBeldarex.METHOD_GET);
                        if (entity != null)
                        {
                            // The body is read fully into memory, decoded, written to the task's
                            // file, then recycled at once, since only the file is kept.
                            byte[] buffer = EntityUtils.toByteArray(entity);
                            task.bitmap = service.decodeBitmap(buffer, 1);
                    
                            service.saveBitmap(task.bitmap,
                                                    new File(task.filePath));
                    
                            if ((task.bitmap != null) &&
                                    (!task.bitmap.isRecycled()))
                            {
                                task.bitmap.recycle();
                                task.bitmap = null;
                            }
                            break;
                        }
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                        service.picDownloadRunning = false;
                        break;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        service.picDownloadRunning = false;
                        break;
                    }
                    failCount += 1;
                }
            }
            // Commit phase: runs only while the job is alive, every queued image was handled and
            // the service reports its ads loaded; otherwise the outer loop goes round again.
            if (((service.picDownloadRunning) && (service.downloadQueue.isEmpty()) && (service.adsLoaded)))
            {
                if (!service.adShowCounts.isEmpty())
                {
                    service.sendShowReport();
                }
                String dfPictureVersion = preferences.getString("dfad_current_picture_version", "0");
                SharedPreferences.Editor editor = preferences.edit();
                // When "cpv" differs, the new version is stored. Old time-sensitive ads whose keys
                // appear in the new port list are dropped from adList so their files survive the
                // cleanup below.
                if (!service.adMap.get("cpv").equals(service.currentPictureVersion))
                {
                    editor.putString("ad_current_picture_version", (String)service.adMap.get("cpv"));
                    if (service.adList != null)
                    {
                        for (int m = 0; m < service.portPictureList.size(); m += 1)
                        {
                            for (int n = 0; n < service.adList.size(); n += 1)
                            {
                                if (((AdInfoWing) service.portPictureList.get(m)).getAd_key().equals(((AdInfoWing) service.adList.get(n)).getAd_key()))
                                {
                                    service.adList.remove(n);
                                }
                            }
                        }
                        for (int j = 0; j < service.adList.size(); j += 1)
                        {
                            // Whole days until the ad's end time, by integer division: an end 31
                            // days away gives 31 and is removed, while 30.5 days gives 30 and is
                            // kept. A removed ad loses its preference entry and its picture files.
                            if (((((AdInfoWing) service.adList.get(j)).getAd_end_time() - System.currentTimeMillis()) / 1000L) / 86400L > 30L)
                            {
                                editor.remove(((AdInfoWing) service.adList.get(j)).getAd_key());
                                String path = AdService.extractKeySuffix(((AdInfoWing) service.adList.get(j)).getAd_key());
                                service.deletePictureFiles(path);
                            }
                        }
                    }
                    // The cached reply the splash screen reads on its next start is replaced only
                    // when a version changed; commit writes it synchronously.
                    editor.putString("jsonstr", service.responseBody);
                    editor.commit();
                }
                // Regular ads compare against "dfad_current_picture_version", read before any
                // edits. Every old regular ad not in the new land list has its files deleted, with
                // no end-time test.
                if (!service.adMap.get("dfv").equals(dfPictureVersion))
                {
                    editor.putString("dfad_current_picture_version", (String)service.adMap.get("dfv"));
                    if (service.dfAdList != null)
                    {
                        for (int k = 0; k < service.landPictureList.size(); k += 1)
                        {
                            for (int l = 0; l < service.dfAdList.size(); l += 1)
                            {
                                if (((AdInfoWing) service.landPictureList.get(k)).getAd_key().equals(((AdInfoWing) service.dfAdList.get(l)).getAd_key()))
                                {
                                    service.dfAdList.remove(l);
                                }
                            }
                        }
                        for (int i = 0; i < service.dfAdList.size(); i += 1)
                        {
                            String path = AdService.extractKeySuffix(((AdInfoWing) service.dfAdList.get(i)).getAd_key());
                            service.deletePictureFiles(path);
                        }
                    }
                    editor.putString("jsonstr", service.responseBody);
                    editor.commit();
                }
                service.picDownloadRunning = false;
            }
            if (!service.picDownloadRunning)
            {
                service.stopSelf(startId);
            }
        }
    }
}
