/*
 * Adapts the Play800 SDK to the platform's channel interface. Each call from the control center
 * becomes an SDK call, and the SDK's listeners report results back through WXControlCenter. The
 * instance is a lazily built singleton whose constructor registers a lifecycle listener that
 * ignores every event. login installs the login listener that both login and switchAccount rely
 * on. The isSwitch flag decides whether a successful login is reported as a login or as an account
 * switch.
 */
package com.wx.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.play800.sdk.P8SDK;
import com.play800.sdk.callback.PLoginListener;
import com.play800.sdk.callback.PPayListener;
import com.play800.sdk.model.PayInfo;
import com.play800.sdk.model.UserEntity;
import com.wx.platform.abs.IChannel;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;
import com.wx.platform.utils.WXGetUserInfoJson;

import java.util.HashMap;
import java.util.Map;

public class Platform extends IChannel {
	
	private static Platform instance = null;
	
	/**
	 * Set by switchAccount so that the next successful login is reported as a switch instead of a
	 * login. It is cleared once that report is sent, and when a new login starts.
	 */
	private boolean isSwitch = false;
	
	private Platform() {
		setActivityListener();
	}
	
	/**
	 * Checks for null twice so that only the first caller inside the lock builds the instance;
	 * later calls return it without locking.
	 */
	public static Platform getInstance() {
		if(instance == null) {
			synchronized(Platform.class) {
				if(instance == null) {
					instance = new Platform();
				}
			}
		}
		return instance;
	}
	
	public void setActivityListener() {
        WXControlCenter.getInstance().setActivityListener( new WXActivityListener() {
			@Override
			public void onCreate(Activity context) {}
			@Override
			public void onStart(Activity context) {}
			@Override
			public void onRestart(Activity context) {}
			@Override
			public void onResume(Activity context) {}
			@Override
			public void onPause(Activity context) {}
			@Override
			public void onStop(Activity context) {}
			@Override
			public void onDestroy(Activity context) {}
			@Override
			public void onNewIntent(Activity context, Intent intent) {}
			@Override
			public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {}
			@Override
			public void onConfigurationChanged(Activity context, Configuration configuration) {}
			@Override
			public void onSaveInstanceState(Activity context, Bundle bundle) {}
			@Override
			public void onRestoreInstanceState(Activity context, Bundle bundle) {}
			@Override
			public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
		});
	}
	
	/**
	 * The init outcome depends only on whether the setting was loaded successfully; no SDK call is
	 * made here.
	 */
	public void init(Activity context, WXSetting wxSetting) {
		if (wxSetting.isSuccessful()) {
			WXControlCenter.getInstance().onInitSuccess();
		} else {
			WXControlCenter.getInstance().onInitFailure("参数配置失败");
		}
	}
	
	/**
	 * Clearing the flag first keeps a leftover switch request from turning this login into a
	 * switch report. The listener set here stays in place and also receives the result of
	 * switchAccount.
	 */
	public void login(Activity context) {
		isSwitch = false;
		P8SDK.getInstance().setLoginListener(new PLoginListener() {
			@Override
			public void onLoginSuccess(UserEntity user) {
				// A success callback with no user is reported as a login failure.
				if(user != null) {
					Map<String,String> ext = new HashMap<String,String>();
					
					ext.put("uid",user.getUid());
					ext.put("userName",user.getAccount());
					ext.put("sessionid",user.getSessionid());
					// The user is built from uid, account and session id, with empty strings for
					// the two other fields and the same three values again in the ext map.
					WXUser wxUser = WXGetUserInfoJson.getWxUser(user.getUid(),user.getAccount(),user.getSessionid(),"","", ext);
					
					// The flag is cleared before reporting, so only the first login after a switch
					// is reported as a switch.
					if(isSwitch){
            		    isSwitch = false;
            		    WXControlCenter.getInstance().onSwitchSuccess(wxUser);
            		}else {
            			WXControlCenter.getInstance().onLoginSuccess(wxUser);
            		}
					WXControlCenter.getInstance().setChannelProperty(user.getUid(), user.getAccount());
					
					// The SDK floating tool is shown after every successful login or switch.
					P8SDK.getInstance().showFloatTool();
				} else {
					WXControlCenter.getInstance().onLoginFailure("登录失败");
				}
			}
			@Override
			public void onLoginFailure(String message) {
				WXControlCenter.getInstance().onLoginFailure(message);
			}
			@Override
			public void onChannelLogin() {
			}
		});
		
		P8SDK.getInstance().autoLogin();
	}
	
	/**
	 * Sets the flag, logs out and logs in again. The result arrives through the listener installed
	 * by login, so login must have been called at least once before.
	 */
	public void switchAccount(Activity context) {
		isSwitch = true;
		P8SDK.getInstance().logout();
		
		P8SDK.getInstance().autoLogin();
	}
	
	public void logout(Activity context) {
		// Logout success is reported right after the SDK call, without waiting for any SDK result.
		P8SDK.getInstance().logout();
		WXControlCenter.getInstance().onLogoutSuccess();
	}

	public void pay(Activity context, WXPayInfo wxPayInfo) {
		PayInfo payInfo = new PayInfo();
		
		payInfo.setOrder(wxPayInfo.getOrderId());
		// The price is divided by 100 and sent to the SDK as a string.
		payInfo.setMoney(wxPayInfo.getPrice()/100+"");
		payInfo.setProductName(wxPayInfo.getProductName());
		payInfo.setRoleid(wxPayInfo.getRoleId());
		payInfo.setRolename(wxPayInfo.getRoleName());
		payInfo.setServerid(wxPayInfo.getServerId());
		payInfo.setWaresid(wxPayInfo.getProductId());
		
		// Each pay call replaces the SDK pay listener, so results go to the latest one; the order
		// id reported back is the one the SDK returns.
		P8SDK.getInstance().setPayListener(new PPayListener() {
			@Override
			public void onPaySuccess(String message,String orderId) {
				WXControlCenter.getInstance().onPaySuccess(orderId);
			}
			@Override
			public void onPayFailure(String message,String orderId) {
				WXControlCenter.getInstance().onPayFailure(message, orderId);
			}
		});
		
		P8SDK.getInstance().pay(payInfo);
	}
	
}
