/*
 * Plays short sounds from a SoundPool at the current music-stream volume unless the shared muted
 * flag is set. Callers load resources under integer keys with loadSound, then play them by key
 * with playSound.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {

	/**
	 * Static, so setting it silences every SoundPlayer at once.
	 */
	public static boolean muted=false;
	
	int volume;
	Context context=null;
	AudioManager am=null;
	private SoundPool soundPool;
	/**
	 * Maps caller keys to the sound ids that SoundPool.load returns.
	 */
	private HashMap<Integer, Integer> soundIds;

	public SoundPlayer(Context context){
		this.context=context;
		init();
	}
	
	/** Create the SoundPool and read the current music volume */
	public void init() {
	  // Up to 32 streams can play at once on the music stream.
	  soundPool = new SoundPool(32, AudioManager.STREAM_MUSIC, 100);
	  soundIds = new HashMap<Integer, Integer>();
	  am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	  volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);    
	}
	
	/** Load sound file */
	public void loadSound(int sound,int key) {    
		// The key is also passed as the load priority; loading the same key again replaces the
		// stored id.
		soundIds.put(key, soundPool.load(context, sound, key));
	}
	
	/** Play a given sound in the soundPool */
	public void playSound(int key, int loops) {
		if(!muted){
			// Re-read on each play so volume changes made since init are followed. maxVolume is a
			// float, so the division keeps the fraction: volume 6 of max 15 gives 0.4 for both
			// channels.
			volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		    float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		    float leftVolume = volume / maxVolume;
		    float rightVolume = volume / maxVolume;
		    int priority = 1;
		    int rate = 1;
		    
		    // The key must have been loaded first, or get returns null and unboxing it throws.
		    // loops is passed through unchanged, so 0 plays the sound once.
		    soundPool.play(soundIds.get(key), leftVolume, rightVolume, priority, loops, rate);
		}
	}  
}
