/*
 * Runs one speech session on whichever thread calls run(). It loads the owner's parameters, then
 * calls process() repeatedly until the owner's status is exiting or an exit was requested. Any
 * exception is stored in the owner's error field and logged, and the owner is marked exited in
 * every case.
 */
package com.iflytek.msc.session;

import com.iflytek.msc.log.DebugLog;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

class SessionRunner implements Runnable {
	final SpeechSession owner;

	SessionRunner(SpeechSession owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			this.owner.loadParams();
			while ((this.owner.status != SpeechSession.Status.exiting)
					&& (!(this.owner.exitRequested)))
				this.owner.process();
		} catch (IOException ex) {
			ex.printStackTrace();
			// An IOException is not a SpeechError, so it is reported as SpeechError(14, 30000),
			// and its detail survives only in the printed stack trace.
			this.owner.error = new SpeechError(14, 30000);
		} catch (SpeechError ex) {
			ex.printStackTrace();
			this.owner.error = ex;
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			this.owner.error = new SpeechError(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			this.owner.error = new SpeechError(ex);
		} finally {
			if (this.owner.error != null) {
				DebugLog.error(new StringBuilder(String.valueOf(this.owner
						.getSessionName())).append(" occur Error = ")
						.append(this.owner.error.toString()).toString());
			}
			this.owner.markExited();
		}
	}
}
