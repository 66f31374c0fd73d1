/*
 * Keeps the listeners registered on a crop screen and calls each one just after the platform's
 * onCreate, onStart, onStop or onDestroy has run for this activity. A listener may add or remove
 * listeners, itself included, from inside its callback, because every dispatch walks a copy of the
 * list.
 */
package com.qualazo.ask.activity.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Base of the picture-crop screens: tells the listeners it keeps (a background job's progress
 * dialog, see BitmapUtils.runWithProgress) when it is created, started, stopped and destroyed.
 */
public class MonitoredActivity extends Activity {

	/**
	 * Each callback receives the activity that raised it, so one listener object can serve several
	 * screens.
	 */
	public interface LifeCycleListener {
		void onActivityCreated(MonitoredActivity activity);

		void onActivityDestroyed(MonitoredActivity activity);

		void onActivityStarted(MonitoredActivity activity);

		void onActivityStopped(MonitoredActivity activity);
	}

	/** A listener that does nothing; subclasses override what they need. */
	public static class LifeCycleAdapter implements LifeCycleListener {
		public void onActivityCreated(MonitoredActivity activity) {
		}

		public void onActivityDestroyed(MonitoredActivity activity) {
		}

		public void onActivityStarted(MonitoredActivity activity) {
		}

		public void onActivityStopped(MonitoredActivity activity) {
		}
	}

	private final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	/**
	 * A listener already in the list (by equals) is not added again, so it is called once per
	 * event however often it registers.
	 */
	public void addLifeCycleListener(LifeCycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removing a listener that is not in the list does nothing.
	 */
	public void removeLifeCycleListener(LifeCycleListener listener) {
		listeners.remove(listener);
	}

	/**
	 * A fresh copy per dispatch keeps the loop free of ConcurrentModificationException when a
	 * callback changes the list; such a change takes effect from the next event.
	 */
	private ArrayList<LifeCycleListener> copy() {
		return new ArrayList<LifeCycleListener>(listeners);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform's step runs first, so listeners see the activity already created, started,
		// stopped or destroyed.
		super.onCreate(savedInstanceState);
		for (LifeCycleListener listener : copy()) {
			listener.onActivityCreated(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleListener listener : copy()) {
			listener.onActivityDestroyed(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycleListener listener : copy()) {
			listener.onActivityStarted(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleListener listener : copy()) {
			listener.onActivityStopped(this);
		}
	}
}
