/*
 * A Runnable that keeps a LoadingConfigService reference; its run does nothing.
 */
package com.qualazo.ask.service;

class LoadingConfigRunnable implements Runnable {
	final LoadingConfigService configService;
	
	LoadingConfigRunnable(LoadingConfigService _configService){
		configService=_configService;
	}
	
	@Override
	public void run() {
	}
		
}
