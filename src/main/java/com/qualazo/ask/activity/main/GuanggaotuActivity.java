/*
 * Shows a pager that scrolls itself. A runnable is posted every interval while the activity is
 * resumed, and the pending one is removed in onStop.
 */
package com.qualazo.ask.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.qualazo.ask.R;

public class GuanggaotuActivity extends Activity {
	 /**
	  * The delay in milliseconds before the scroll runnable runs.
	  */
	 private final int interval = 5000; // 5 Seconds
	 
	 ViewPager viewPager = null;
	 private PagerAdapter adapter = null;
	 
	 Handler handler = new Handler();
	 Runnable autoScrollTask = null;
	 
	 // method to start automatic scrolling of view pager 
	 final void startAutoScroll()
	 {
	  // Keeps the posted runnable in autoScrollTask so that onStop can cancel that same instance.
	  // Each onResume posts a new one.
	  handler.postDelayed(autoScrollTask=new AdAutoScrollRunnable(this), interval);
	 }
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_main);
	  
	  viewPager = new AdTouchPager(this, this);
	  viewPager.setAdapter(adapter);
	 }
	 
	 @Override
	 protected void onResume() {
	  super.onResume();
	  startAutoScroll();
	 }
	 
	 @Override
	 protected void onStop() {
	  super.onStop();
	  // Removes the most recently posted scroll task so that it does not run after the activity
	  // stops.
	  handler.removeCallbacks(autoScrollTask);
	 }
}
