/*
 * Supplies the application lifecycle hooks for this channel; creation, base-context attachment and
 * configuration changes are all accepted and ignored.
 */
package com.wx.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wx.platform.abs.IApplication;

public class ChannelApplication implements IApplication {

	@Override
	public void onCreate(Application application) {
	}
	
	@Override
	public void attachBaseContext(Context base) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
	
}
