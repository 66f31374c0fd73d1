/*
 * Base session whose status machine drives a SessionRunner. start2() sets the status to init and
 * runs the runner, either on a new thread or on the caller's thread. The runner loads parameters
 * and repeats process(), which subclasses supply, until requestExit() or beginExit() moves the
 * status to exiting. Status reads and writes are synchronized, and exitRequested and status are
 * volatile, so the loop sees changes made from another thread.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.msc.log.DebugLog;
import com.iflytek.param.ParamFlag;
import com.iflytek.param.ParamMap;
import com.iflytek.speech.SpeechError;

public class SpeechSession {

	public enum Status {
		idle, init, start,
		recording,
		stoprecord,
		waitresult,
		exiting, exited
	}

	protected int errorTimeout = 30000;
	protected boolean playbackEnabled = true;

	protected Context context = null;
	private ParamMap params = new ParamMap();

	protected volatile boolean exitRequested = false;
	protected volatile Status status = Status.idle;
	protected long statusTime = 0;
	protected int timeout = 20000;
	protected SpeechError error = null;

	private Runnable runner = new SessionRunner(this);

	public SpeechSession(Context context) {
		this.context = context;
		this.exitRequested = false;
	}

	/**
	 * Throws SpeechError(2, 30000) only when the elapsed time is strictly greater than timeout:
	 * with startTime 1000 and timeout 20000, a clock of 21000 passes and a clock of 21001 throws.
	 */
	public static void checkTimeout(long startTime, int timeout)
			throws SpeechError {
		if (SystemClock.elapsedRealtime() - startTime > timeout)
			throw new SpeechError(2, 30000);
	}

	protected void process() throws Exception {
	}

	protected void setParams(ParamMap params) {
		this.params = params.copy();
	}

	/**
	 * For example, from exiting, setStatus(recording) is ignored but setStatus(exited) is applied,
	 * and after exited every call is ignored; each change that is applied stamps statusTime with
	 * the current elapsed clock.
	 */
	protected synchronized void setStatus(Status status) {
		DebugLog.debug(new StringBuilder("curStatus=").append(this.status)
				.append(",setStatus=").append(status).toString());
		// once exiting, only the final exited state may follow
		if ((this.status == Status.exited)
				|| ((this.status == Status.exiting) && (status != Status.exited))) {
			return;
		}
		DebugLog.debug(new StringBuilder("setStatus success=").append(status).toString());
		this.status = status;
		this.statusTime = SystemClock.elapsedRealtime();
	}

	protected void setParam(String key) {
		this.params.put(key, ParamFlag.DEFAULT);
	}

	protected void markExited() {
		setStatus(Status.exited);
	}

	public void requestExit() {
		this.exitRequested = true;
		beginExit();
	}

	protected synchronized void beginExit() {
		DebugLog
				.debug(new StringBuilder(String.valueOf(getSessionName()))
						.append(" exit called").toString());
		setStatus(Status.exiting);
	}

	protected synchronized Status getStatus() {
		DebugLog.debug(new StringBuilder("getStatus =").append(this.status).toString());
		return this.status;
	}

	public ParamMap getParams() {
		return this.params;
	}

	/**
	 * With crt false, run() executes on the calling thread, so start2 does not return until the
	 * session loop has ended.
	 */
	protected void start2() {
		setStatus(Status.init);

		// "crt" selects running the session on its own thread
		if (this.params.getBoolean("crt", true))
			new Thread(this.runner).start();
		else
			this.runner.run();
	}

	/**
	 * Called by the runner before its loop. timeout keeps its current value when the map has no
	 * timeout entry, but playbackEnabled becomes false unless plr is set, which overrides its
	 * initial true.
	 */
	protected void loadParams() {
		this.timeout = this.params.getInt("timeout", this.timeout);
		this.playbackEnabled = this.params.getBoolean("plr", false);
	}

	protected String getSessionName() {
		return getClass().toString();
	}
}
