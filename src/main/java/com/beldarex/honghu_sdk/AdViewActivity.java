/*
 * Shows a full-screen splash: a cached ad image when one loads, otherwise a bundled splash asset
 * matched to the screen, optionally with a bundled sound. The ad lists come from the "jsonstr"
 * JSON kept in shared preferences, and images are looked up under the storage root in honghu/port
 * or honghu/land by orientation. The image fades in, stays for the ad's show time and fades out.
 * SplashAnimationListener then counts the show, starts AdService with the lists and screen size,
 * and finishes the activity. On the very first launch only the bundled splash is shown and the
 * "isfirstload" flag is cleared.
 */
package com.beldarex.honghu_sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AdViewActivity
  extends Activity
{
  /**
   * Time-sensitive ad picked at random in onCreate. It is set even if its image then fails to
   * load, and its show time still sets how long the splash stays.
   */
  AdInfoWing currentAd;
  /**
   * Bitmap put on screen by the loaders, kept so onDestroy can recycle it.
   */
  private Bitmap splashBitmap;
  ImageView splashView;
  private LinearLayout rootLayout;
  /**
   * True only when currentAd's own image was shown; the animation listener counts a show only
   * then.
   */
  boolean adShown;
  private MediaPlayer mediaPlayer = null;
    /**
     * Lists parsed from the cached JSON and handed to AdService when the splash ends. Both stay
     * null on first launch or when no JSON is cached.
     */
    ArrayList<AdInfoWing> adList = null;
    ArrayList<AdInfoWing> dfAdList = null;
    /**
     * External storage path when it is mounted, otherwise the app's private files directory; every
     * ad image path is built under it.
     */
    private String storageRoot = "";
    
  /**
  * 从assets中加载bitmap
  */
  private static Bitmap loadAssetBitmap(String filepath, AssetManager assetManager)
  {
      InputStream in;
      Bitmap bitmap = null;
      // An asset that cannot be opened leaves the result null; the error is only logged and the
      // view then gets a null image.
      try
      {
          in = assetManager.open(filepath);
          bitmap = BitmapFactory.decodeStream(in);
          in.close();
      }
      catch (IOException e)
      {
          e.printStackTrace();
      }
      return bitmap;
  }
    
    /**
   * 由AD_key生成图片的本地路径
   */
    private String getAdImagePath(AdInfoWing ad, boolean isOrientationLand)
    {
        String imageUrl,imageName;
        imageUrl = "";
        // Keeps the key from its last hyphen on, hyphen included: key "x-42" gives "-42", so the
        // portrait path is storageRoot/honghu/port/-42.jpg. The key must contain a hyphen, since
        // lastIndexOf returns -1 and substring(-1) throws.
        imageName = ad.getAd_key().substring(ad.getAd_key().lastIndexOf("-"));
        if (isOrientationLand)//横屏
        {
            imageUrl = storageRoot + "/honghu" + "/land" + "/" + imageName + ".jpg";
        }
        else
        {
            imageUrl = storageRoot + "/honghu" + "/port" + "/" + imageName + ".jpg";
        }
        return imageUrl;
    }
  /**
  * 根据屏幕宽高在assets中找合适的splash图片，尽量合适
  */
    private void setSplashImage(ImageView splashView, float width, float height, boolean isOrientationLand, AssetManager assetManager)
    {
    // Exact screen sizes are tested first, then the short-to-long side ratio (height/width in
    // landscape, width/height in portrait) by exact float equality. Example: a 1280x720 landscape
    // screen fails the size tests, 720/1280 = 0.5625 equals (float)(9.0/16), and
    // splash_1136x640.jpg is used. Anything unmatched gets the 960x640 image or its portrait
    // counterpart.
    if (isOrientationLand)//横屏
    {
        if ((height == 320) && (width == 480))
        {
            splashBitmap = loadAssetBitmap("splash_480x320.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((height == 480) && (width == 854))
        {
            // 854x480 has no asset of its own and shares the 1136x640 image.
            splashBitmap = loadAssetBitmap("splash_1136x640.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if (((height == 640) && (width == 960)) || ((height/width) == (float)(2.0/3)))
        {
            splashBitmap = loadAssetBitmap("splash_960x640.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if (((height == 600) && (width == 800)) || ((height == 768) && (width == 1024)))
        {
            splashBitmap = loadAssetBitmap("splash_1024x768.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((height / width) == (float)(3.0/4))
        {
            splashBitmap = loadAssetBitmap("splash_2048x1536.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((height / width) == (float)(3.0/5))
        {
            splashBitmap = loadAssetBitmap("splash_800x480.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((height / width) == (float)(5.0/8))
        {
            splashBitmap = loadAssetBitmap("splash_1280x800.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((height / width) == (float)(9.0/16))
        {
            splashBitmap = loadAssetBitmap("splash_1136x640.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else
        {
            splashBitmap = loadAssetBitmap("splash_960x640.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        
    }
    else
    {
        if ((width == 320) && (height == 480))
        {
            splashBitmap = loadAssetBitmap("splash_320x480.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((width == 480) && (height == 854))
        {
            splashBitmap = loadAssetBitmap("splash_640x1136.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((width/height) == (float)(2.0/3))
        {
            splashBitmap = loadAssetBitmap("splash_640x960.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if (((width == 600) && (height == 800)) || ((width == 768) && (height == 1024)))
        {
            splashBitmap = loadAssetBitmap("splash_768x1024.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((width / height) == (float)(3.0/4))
        {
            splashBitmap = loadAssetBitmap("splash_1536x2048.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((width / height) == (float)(3.0/5))
        {
            splashBitmap = loadAssetBitmap("splash_480x800.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((width / height) == (float)(5.0/8))
        {
            splashBitmap = loadAssetBitmap("splash_800x1280.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else if ((width / height) == (float)(9.0/16))
        {
            splashBitmap = loadAssetBitmap("splash_640x1136.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
        else
        {
            splashBitmap = loadAssetBitmap("splash_640x960.jpg", assetManager);
            splashView.setImageBitmap(splashBitmap);
        }
    }
  }
    private boolean setImageFromFile(ImageView splashView, String path)
    {
        boolean isSampleBitmapExsit;
        
        // Cleared first so the result reflects only this call. Returns true only when the file
        // exists and decodes to a bitmap, which is then shown.
        splashBitmap = null;
        isSampleBitmapExsit = false;
        
        File sampleFile = new File(path);
        if (sampleFile.exists())
        {
            splashBitmap = BitmapFactory.decodeFile(path);
        }
        if (splashBitmap != null)
        {
            splashView.setImageBitmap(splashBitmap);
            isSampleBitmapExsit = true;
        }
        else
        {
            isSampleBitmapExsit = false;
        }
        return isSampleBitmapExsit;
    }
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
     super.onCreate(savedInstanceState);
      
     // The title must be removed before setContentView below, or the window feature request
     // throws.
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     
     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
     getWindow().setFormat(PixelFormat.TRANSLUCENT);
      boolean enableSound = getIntent().getBooleanExtra("enableSound", true);
      String slotKey = getIntent().getStringExtra("slot_key");
      String appKey = getIntent().getStringExtra("app_key");
     adShown = false;
      
      //获取手机SD卡路径
      if (ToolUtilBeldarex.hasSdcard()) {
          storageRoot = Environment.getExternalStorageDirectory().getPath();
      } else {
          storageRoot = getFilesDir().getPath();
      }
      
      //定义图片资源管理器
      AssetManager assetManager=this.getAssets();
      
      boolean isOrientationLand = false;
      
     // Locks to the sensor variant of the current orientation, so the device may turn upside down
     // but the layout and chosen image keep their orientation. Any other orientation value leaves
     // isOrientationLand false and nothing locked.
     if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)//横屏
     {
         isOrientationLand = true;//屏幕方向标识
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
     }
     else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)//竖屏
      {
          isOrientationLand = false;//屏幕方向标识
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      }
      
     rootLayout = new LinearLayout(this);
     LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
     splashView = new ImageView(this);
     rootLayout.addView(splashView, root_params);
     setContentView(rootLayout);
      
      
      Display display = getWindowManager().getDefaultDisplay();
      // Display size in the current orientation, used to pick the splash asset and, truncated to
      // integers, sent to AdService.
      float screenHeight = display.getHeight();
      float screenWidth = display.getWidth();
      SharedPreferences preferences = getSharedPreferences("beldarex_SharedPreferences", Activity.MODE_PRIVATE);
      Editor editor = preferences.edit();
      // SDK第一次加载时，设置默认的splash图
      if (preferences.getBoolean("isfirstload", true))
      {
          setSplashImage(splashView, screenWidth, screenHeight, isOrientationLand, assetManager);
          
        editor.putBoolean("isfirstload", false);
        editor.commit();
      }
      else
      {
          //获取广告配置列表的JSON字符串
          String adjsonstr = preferences.getString("jsonstr", null);
          
          // Without cached JSON there are no ad lists, so the bundled splash is used.
          if (adjsonstr != null)
          {
              HashMap map = ToolUtilBeldarex.parseJson(adjsonstr);
              
              adList = (ArrayList<AdInfoWing>)map.get("ads");//时间敏感广告
              dfAdList = (ArrayList<AdInfoWing>)map.get("dfads");//常规广告
              
              Random rand = new Random();
              String adImageUrl = "";
              String dfAdImageUrl = "";
              AdInfoWing ad;
              // One ad is chosen uniformly from each non-empty list; a missing or empty list
              // leaves its path empty.
              if (adList != null && !adList.isEmpty())
              {
                  //随机获取广告图片本地完整路径
                  int position = rand.nextInt(adList.size());
                  ad = adList.get(position);
                  currentAd = ad;
                  adImageUrl = this.getAdImagePath(currentAd, isOrientationLand);
                  
              }
              if (dfAdList != null && !dfAdList.isEmpty())
              {
                  //随机获取默认广告图片本地完整路径
                  int random_position = rand.nextInt(dfAdList.size());
                  ad = dfAdList.get(random_position);
                  dfAdImageUrl = this.getAdImagePath(ad, isOrientationLand);
              }
              
              //从SD卡加载广告图片，如果图片不存在退而加载常规广告图片，如果再不行就默认加载splash图
              //如果真的有new的图片，及开始开始计算统计数据
              if (!setImageFromFile(splashView, adImageUrl))
              {
                  //读取默认广告图片
                  if (!setImageFromFile(splashView, dfAdImageUrl))
                  {
                      //如果都取不到就加载原始splash图
                      setSplashImage(splashView, screenWidth, screenHeight, isOrientationLand, assetManager);
                  }
              }
              else
              {
                  //广告策略图片加载成功
                  adShown = true;
              }
          }
          else
          {
              setSplashImage(splashView, screenWidth, screenHeight, isOrientationLand, assetManager);
          }
          
      }
      
      // 为mp3进行初始化
      if(enableSound){
          // Sound follows the "enableSound" extra, default true. Any failure to load or prepare
          // splash.mp3 is only logged and the splash carries on silent.
          mediaPlayer =  new MediaPlayer();
          try
          {
              AssetFileDescriptor introdd = getAssets().openFd("splash.mp3");
              try
              {
                  mediaPlayer.setDataSource(introdd.getFileDescriptor(),introdd.getStartOffset(),introdd.getLength());
              }
              finally
              {
                  introdd.close();
              }
              
              // Playback is started by this listener, so it is registered before prepare().
              PlayOnPreparedListener playOnPreparedListener = new PlayOnPreparedListener(this);
              mediaPlayer.setOnPreparedListener(playOnPreparedListener);
              mediaPlayer.prepare();
          }
          catch (IllegalArgumentException e)
          {
              e.printStackTrace();
          }
          catch (SecurityException e)
          {
              e.printStackTrace();
          }
          catch (IllegalStateException e)
          {
              e.printStackTrace();
          }
          catch (IOException e)
          {
              e.printStackTrace();
          }
      }
     //splash显示时间，单位为秒(s)
     int display_time = 5;
      
      // Five seconds unless a time-sensitive ad was picked; its show_time applies even when its
      // image failed and a fallback is showing.
      if (currentAd != null)
      {
          display_time = currentAd.getShow_time();
      }
     //定义渐现、逐现动画,设置动画时间
     AnimationSet animationSet = new AnimationSet(true);
     // Fades in over 500 ms, then out over 500 ms starting display_time seconds in. With 5 seconds
     // the image is fully shown from 500 ms, starts fading at 5000 ms, and the set ends at 5500
     // ms, when the listener takes over.
     AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
     alphaAnimation.setDuration(500);
     AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
     alphaAnimation2.setDuration(500);
     alphaAnimation2.setStartOffset(display_time * 1000);
      
     animationSet.addAnimation(alphaAnimation);
     animationSet.addAnimation(alphaAnimation2);
      
      // 分别对视图添加动画
     splashView.setAnimation(animationSet);
     // Final copies so the values can be captured by the listener created below.
     final SharedPreferences sharedPreferences = preferences;
     final SharedPreferences.Editor sharedPreferencesEditor = editor;
     final float real_width = screenWidth;
     final float real_height = screenHeight;
      final String app_key = appKey;
      final String slot_key = slotKey;

    // 为动画添加监听
    animationSet.setAnimationListener(new SplashAnimationListener(this, sharedPreferences,sharedPreferencesEditor,real_width,real_height,app_key, slot_key));
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    //释放图片
    if ((splashBitmap != null) && (!splashBitmap.isRecycled()))
    {
      splashBitmap.recycle();
      splashBitmap = null;
    }
      
    if (splashView != null)
    {
          splashView.clearAnimation();
          splashView = null;
      }
     
    if (rootLayout != null)
    {
      rootLayout = null;
    }
      if (mediaPlayer != null)
      {
          // The player exists only when sound was enabled; release frees it even if preparation
          // failed.
          mediaPlayer.release();
      }
    }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Every key, Back included, is consumed, so the splash cannot be dismissed before the
    // animation ends.
    return true;
  }
}
