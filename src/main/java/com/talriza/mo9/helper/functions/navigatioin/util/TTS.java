/*
 * Contract for a text-to-speech engine that speaks strings and reports back through an ICallBack
 * set on it.
 */
package com.talriza.mo9.helper.functions.navigatioin.util;

public interface TTS {
	
	public abstract void init();
	
	public abstract boolean isPlaying();
	
	public abstract void setCallback(ICallBack callback);
	
	public abstract void playText(String playText);
	
	public abstract void stopSpeak();
	
	public abstract void destroy();
	
}
