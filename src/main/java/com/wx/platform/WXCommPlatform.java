/*
 * Serves as the game-facing entry point of the platform. It loads the server address list,
 * requests the phone-state permission, then initializes the control center, and passes every other
 * call straight to WXControlCenter. Start-up runs onCreate, then requestURL, which fetches the
 * service URLs, stores them in WXConfig and SpTools, and hands off to WXControlCenter.init once
 * the permission is granted. A network or parse failure reports an init failure and shows a dialog
 * whose button reruns the whole onCreate with the activity and listener kept in fields. Activity
 * and permission results also go to WXPermission.
 */
package com.wx.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.wx.common.tools.Md5Tools;
import com.wx.common.tools.SpTools;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.common.WXConfig;
import com.wx.platform.common.WXHttpListener;
import com.wx.platform.common.WXRequest;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.utils.WXPermission;
import com.wx.platform.utils.WXProperties;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXCommPlatform {
	
	/**
	 * Init listener kept from the last onCreate so the retry dialog can rerun initialization with
	 * it.
	 */
	private WXInitListener listener = null;
	
	private static WXCommPlatform instance = null;
	
	/**
	 * Activity kept from the last onCreate, used together with listener by the retry dialog.
	 */
	private Activity activity = null;
	
	private WXCommPlatform() {}
	
	/**
	 * Checks for null twice so that only the first caller inside the lock builds the instance.
	 */
	public static WXCommPlatform getInstance() {
		if(instance == null) {
			synchronized(WXCommPlatform.class) {
				if(instance == null) {
					instance = new WXCommPlatform();
				}
			}
		}
		return instance;
	}
	
	/**
	 * The control center is initialized before requestURL because requestURL reads its WXSetting
	 * for the address. The retry dialog also calls this method, so each retry repeats all these
	 * steps.
	 */
	public void onCreate(Activity activity , WXInitListener listener) {
		WXControlCenter.getInstance().init();
		WXControlCenter.getInstance().onCreate(activity);
		this.activity = activity;
		this.listener = listener;
		requestURL(activity, listener);
	}

	public void login( Activity activity , WXLoginListener listener) {
		WXControlCenter.getInstance().login(activity, listener);
	}

	public void pay( Activity activity , WXPayInfo payInfo , WXPayListener listener) {
		WXControlCenter.getInstance().pay(activity, payInfo, listener);
	}

	public void switchAccount( Activity activity , WXSwitchListener switchListener) {
		WXControlCenter.getInstance().switchAccount(activity, switchListener);
	}

	public void submitRoleData(Activity activity, SubmitData submitData){
		WXControlCenter.getInstance().submitRoleData(activity, submitData);
	}

	public void logout( Activity activity,  WXLogoutListener logoutListener){
		WXControlCenter.getInstance().logout(activity, logoutListener);
	}

	public void exit( Activity activity, WXExitListener exitListener){
		WXControlCenter.getInstance().exit(activity , exitListener);
	}

	/**
	 * channelId is not passed on; the control center receives null in the fourth argument
	 * position.
	 */
	public void share( Activity context, String channelId, String shareTitle, String shareDescription, String shareUrl, String sharePicUrl, WXShareListener wxShareListener) {
		WXControlCenter.getInstance().share(context, shareTitle, shareDescription, shareUrl, null, sharePicUrl, wxShareListener);
	}

	public void addAccountListener(WXAccountListener accountListener) {
		WXControlCenter.getInstance().addAccountListener(accountListener);
	}

	public void bind(Activity activity, WXBindCallListener wxBindCallListener) {
		WXControlCenter.getInstance().bind(activity, wxBindCallListener);
	}

	public void authenticate(Activity activity,WXAuthenticateCallListener authenticateCallListener){
		WXControlCenter.getInstance().authenticate(activity,authenticateCallListener);
	}

	public void onStart(Activity activity) {
		WXControlCenter.getInstance().onStart(activity);
	}

	public void onRestart(Activity activity) {
		WXControlCenter.getInstance().onRestart(activity);
	}

	public void onResume(Activity activity) {
		WXControlCenter.getInstance().onResume(activity);
	}

	public void onPause(Activity activity) {
		WXControlCenter.getInstance().onPause(activity);
	}

	public void onStop(Activity activity) {
		WXControlCenter.getInstance().onStop(activity);
	}

	public void onDestroy(Activity activity) {
		WXControlCenter.getInstance().onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		WXControlCenter.getInstance().onNewIntent(activity, intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		// The result goes to the control center first and then to the permission helper.
		WXControlCenter.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		WXPermission.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		WXControlCenter.getInstance().onConfigurationChanged(activity, configuration);
	}

	public void onSaveInstanceState(Activity activity, Bundle outState) {
		WXControlCenter.getInstance().onSaveInstanceState(activity, outState);
	}

	public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
		WXControlCenter.getInstance().onRestoreInstanceState(activity, savedInstanceState);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Here the permission helper sees the result before the control center, the reverse of
		// onActivityResult.
		WXPermission.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
		WXControlCenter.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	private void showTip(Activity activity) {
		// The dialog cannot be cancelled, so the only way out is the button, which retries when an
		// activity and listener are kept.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("帮助");
		builder.setMessage("网络连接失败,请检查网络!");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// retry the whole initialization
				if (WXCommPlatform.this.listener!= null && WXCommPlatform.this.activity != null) {
					WXCommPlatform.this.onCreate(WXCommPlatform.this.activity, WXCommPlatform.this.listener);
				}
			}
		});
		builder.create().show();
	}
	
	private void requestURL(Activity activity,WXInitListener listener) {
		// A missing setting leaves hosts empty, which sends the lookup to the assets config below.
		WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
		
		String hosts = "";
		if(wxSetting != null)
			hosts =  wxSetting.getString("address");

		// fall back to the encrypted address in the assets config
		if(TextUtils.isEmpty(hosts)) {
			Map<String, String> wxInfoList = WXProperties.getInstance()
					.getAssetsProConfig(activity, "wxinfo");
			hosts = wxInfoList.get("PUBLIC");
			hosts = Md5Tools.decrypt(hosts);
		}

		// With no address from either source, init fails at once with a config error and no
		// dialog.
		if(!TextUtils.isEmpty(hosts)) {
			WXRequest.onRequestUrl(activity, hosts , new WXHttpListener() {
				@Override
				public void onResponseSucceed(String str) {
					try {
						// The response must hold a url_address object with all five keys; any
						// missing key throws JSONException and is handled like a network failure.
						JSONObject url_address = new JSONObject(str).getJSONObject("url_address");
						String general_url = url_address.getString("general_url");
						String pay_url = url_address.getString("pay_url");
						String data_url = url_address.getString("data_url");
						String platform_url = url_address.getString("platform_url");
						String fcm_url = url_address.getString("fcm_url");
	
						// Four URLs go into the shared WXConfig fields; fcm_url is only stored
						// through SpTools.
						WXConfig.HOST = general_url;
						WXConfig.CENTER = platform_url;
	                    WXConfig.DATA = data_url;
	                    WXConfig.PAY = pay_url;
	                    
						Map<String,String> configService = new HashMap<>();
						configService.put("platform_url", platform_url);
						configService.put("general_url", general_url);
						configService.put("pay_url", pay_url);
						configService.put("data_url", data_url);
						configService.put("fcm_url", fcm_url);
	
						// All five URLs are also saved through SpTools under the same keys as in
						// the response.
						SpTools.getInstance().putAll(configService);
						
						// Control center init runs only after READ_PHONE_STATE is granted; a
						// refusal ends init with a failure and no retry dialog.
						WXPermission.getInstance().requestPermission(activity, new WXPermission.PermissionGrant() {
							@Override
							public void onPermissionRefuse() {
								if(listener != null)
									listener.onInitFailure("权限授权失败");
							}
							
							@Override
							public void onPermissionGranted() {
								WXControlCenter.getInstance().init(activity, listener);
	                        }
	                    } , "android.permission.READ_PHONE_STATE");
						
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse error shows the retry dialog and reports failure to the listener
						// in the same step.
						showTip(activity);
						if(listener != null) listener.onInitFailure("当前网络连接失败");
					}
				}
				@Override
				public void onResponseFailure() {
					// A request failure is handled like a parse error: the dialog appears and the
					// failure callback fires.
					showTip(activity);
					if(listener != null) listener.onInitFailure("当前网络连接失败");
				}
			});
		} else {
			if(listener != null) listener.onInitFailure("WXApplication config error");
		}
	}

}
