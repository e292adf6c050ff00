/*
 * Acts as the single entry point between the game and two layers: the channel object (IChannel)
 * and the P8SDK singleton. Calls for init, login, pay, account switch, logout, exit, role data and
 * activity lifecycle are sent to one or both of them. The class also implements the callback
 * interfaces itself, and each callback forwards to the listener stored by the latest matching
 * call. The expected order is initConfig(context), then init(), then init(activity, listener);
 * when onInitSuccess is invoked, it starts P8SDK initialisation. The static channel, settings and
 * current activity are shared, as are the isChannelLogin and isSwitch flags that steer switching
 * and login reporting.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.play800.sdk.P8SDK;
import com.play800.sdk.callback.PAuthenticationCallListener;
import com.play800.sdk.callback.PBindCallListener;
import com.play800.sdk.callback.PInitListener;
import com.play800.sdk.callback.PLoginListener;
import com.play800.sdk.model.InitInfo;
import com.play800.sdk.model.UserEntity;
import com.wx.common.tools.LogTools;
import com.wx.common.tools.SpTools;
import com.wx.platform.abs.IChannel;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXOrderCallBackListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.common.WXRequest;
import com.wx.platform.model.PMDetail;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;
import com.wx.platform.plugin.WXSharePlugin;
import com.wx.platform.utils.SplashUtil;
import com.wx.platform.utils.WXGetUserInfoJson;
import com.wx.platform.utils.WXProperties;
import com.wx.pm.PMControler;
import com.wx.pm.WXListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements all seven listener interfaces so the instance itself can serve as the callback
 * object. Each callback checks its stored listener for null and drops the event if none is set.
 */
public class WXControlCenter implements WXInitListener, WXLoginListener, WXPayListener, WXSwitchListener,
        WXExitListener, WXLogoutListener, WXAccountListener {
    private static WXControlCenter instance;
    /**
     * Assigned only by init(). Until then every entry point that needs it logs "iChannel==null"
     * and does nothing further.
     */
    private static IChannel iChannel;
    /**
     * Filled only by initConfig. getWxSetting hides a null value, but onCreate reads this field
     * directly, so initConfig must run before onCreate.
     */
    private static WXSetting wxSetting;
    /**
     * Set through setActivityListener. Each lifecycle method skips the game-side forwarding while
     * this is null.
     */
    public WXActivityListener activityListener;
    /**
     * Each of these listener fields is overwritten by the most recent call that takes one, so a
     * callback reaches only the listener from the latest request of that kind.
     */
    public WXInitListener initListener;
    public WXLoginListener loginListener;
    public WXPayListener payListener;
    public WXSwitchListener switchListener;
    public WXExitListener exitListener;
    public WXLogoutListener logoutListener;
    public WXAccountListener accountListener;
    /**
     * Updated by most entry points. The no-argument login() reuses it, and onInitSuccess passes it
     * to P8SDK.initSDK.
     */
    public static Activity currentActivity;
    /**
     * Becomes true when P8SDK asks for a channel login. switchAccount reads it to choose the
     * channel or the P8SDK route, and nothing in this class sets it back to false.
     */
    private boolean isChannelLogin = false;
    /**
     * Marks that the next login success answers a switch request. It is cleared by onLoginSuccess
     * and by a new login() call, so a failed switch does not turn a later login into a switch.
     */
    private boolean isSwitch = false;
    private static final String TAG = "WXControlCenter";

    /**
     * Private, so instances come only from getInstance.
     */
    private WXControlCenter() {
    }

    /**
     * Creates the instance lazily. The outer null test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both passed the outer test from creating
     * two instances.
     */
    public static WXControlCenter getInstance() {
        if (instance == null) {
            synchronized (WXControlCenter.class) {
                if (instance == null) {
                    instance = new WXControlCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the activity and listener before handing off to the channel. The game's listener is
     * reached later through onInitSuccess or onInitFailure. If init() has not set the channel,
     * nothing beyond storing happens.
     */
    public void init(Activity activity, WXInitListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            currentActivity = activity;
            this.initListener = listener;
            // getWxSetting never returns null, so the channel always receives a settings object,
            // which is empty when initConfig has not run.
            WXSetting wxSetting = getWxSetting();
            if (iChannel != null) {
                LogTools.e(TAG, "init");

                iChannel.init(activity, wxSetting);

                // Activation is reported as soon as the channel init call returns, not after
                // initialisation succeeds.
                Play800Data.getInstance().onActivate();
            }
        }
    }

    /**
     * Installs a fresh P8SDK login listener and then starts the P8SDK login. That listener turns a
     * P8SDK user into a WXUser, or hands off to the channel's own login when P8SDK requests it.
     */
    public void login(final Activity activity,
                      WXLoginListener loginListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            LogTools.e(TAG, "login");
            currentActivity = activity;
            this.loginListener = loginListener;
            // Clearing the flag here means a login started after a failed or abandoned switch is
            // reported as a login, not a switch.
            isSwitch = false;
            if (iChannel == null) {
                LogTools.e(TAG, "iChannel==null");
            } else {
                P8SDK.getInstance().setLoginListener(new PLoginListener() {
                    @Override
                    public void onLoginSuccess(UserEntity pUser) {
                        if (pUser != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("uid", pUser.getUid());
                            map.put("userName", pUser.getAccount());
                            map.put("sessionid", pUser.getSessionid());
                            // The WXUser carries the uid, account and session id both as arguments
                            // and inside the map, together with the fixed values "116" and
                            // "Play800".
                            WXUser user = WXGetUserInfoJson.getWxUser(pUser.getUid(), pUser.getAccount(), pUser.getSessionid(),
                                    "116", "Play800", map);
                            // Passes the uid as channel_id and the account as channel_name to the
                            // channel. pay() refuses to create an order while iChannel.channel_id
                            // is empty.
                            setChannelProperty(pUser.getUid(), pUser.getAccount());
                            WXControlCenter.this.onLoginSuccess(user);
                        } else {
                            // A success callback with a null user is reported as a login failure
                            // with a fixed message.
                            WXControlCenter.this.onLoginFailure("登录失败");
                        }
                    }

                    @Override
                    public void onLoginFailure(String resultMsg) {
                        WXControlCenter.this.onLoginFailure(resultMsg);
                    }

                    @Override
                    public void onChannelLogin() {
                        isChannelLogin = true;
                        if (iChannel != null) {
                            runOnUiThread(activity, new Runnable() {
                                @Override
                                public void run() {
                                    iChannel.login(activity);
                                }
                            });
                        }
                    }
                });
                // Runs after setLoginListener, so the outcome of this request reaches the listener
                // created above rather than one left over from an earlier call.
                P8SDK.getInstance().login();
            }
        }
    }

    /**
     * Fails at once when no channel uid is set. Otherwise it asks WXRequest to create an order and
     * uses the returned payment list to choose between PMControler and the channel's own payment.
     */
    public void pay(final Activity activity, final WXPayInfo payInfo,
                    final WXPayListener listener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            LogTools.e(TAG, "pay");
            currentActivity = activity;
            payListener = listener;
            if (iChannel == null) {
                LogTools.e(TAG, "iChannel==null");
            } else {
                // This failure goes straight to the caller's listener without any order request
                // being made.
                if (TextUtils.isEmpty(iChannel.channel_id)) {
                    listener.onPayFailure("登录失败,请重新登录", payInfo.getOrderId());
                } else {
                    //接入支付接口
                    WXRequest.onCreateOrderRequest(activity, iChannel.channel_id, iChannel.channel_name, payInfo,
                            new WXOrderCallBackListener() {
                                @Override
                                public void orderSuccess(final List<PMDetail> orderlist) {
                                    // Routing rule: a null or empty list goes to channel payment.
                                    // A single entry whose paytype is "6" also goes to channel
                                    // payment. Any other list goes to PMControler when the
                                    // settings report success, and to channel payment otherwise.
                                    // For example, two entries with types "6" and "1" go to
                                    // PMControler.
                                    if (orderlist != null && orderlist.size() > 0) {
                                        if (orderlist.size() == 1 && "6".equals(orderlist.get(0).getPaytype())) {
                                            runOnUi();
                                        } else {
                                            // When the setting is not successful, the channel's
                                            // own payment is used.
                                            if (getWxSetting().isSuccessful()) {
                                                // The price is turned into a String by appending it
                                                // to "". On success the listener is told first, and
                                                // then the channel's payHandler receives the order
                                                // id.
                                                PMControler.getInstance().pm(activity, orderlist, payInfo.getOrderId(),
                                                        payInfo.getProductName(), payInfo.getPrice() + "", new WXListener() {
                                                            @Override
                                                            public void onSuccess() {
                                                                listener.onPaySuccess(payInfo.getOrderId());
                                                                iChannel.payHandler(payInfo.getOrderId());
                                                            }

                                                            @Override
                                                            public void onFailure(String resultMsg) {
                                                                listener.onPayFailure(resultMsg, payInfo.getOrderId());
                                                            }

                                                            // PMControler can hand the payment back, which falls
                                                            // through to the same channel payment as the other
                                                            // routes.
                                                            @Override
                                                            public void onChannel() {
                                                                // 走渠道支付
                                                                runOnUi();
                                                            }
                                                        });
                                            } else {
                                                runOnUi();
                                            }
                                        }
                                    } else {
                                        runOnUi();
                                    }
                                }

                                @Override
                                public void orderFailure(final String msg) {
                                    // The failure is shown in a dialog and reported only when the
                                    // button is tapped, so the listener hears nothing until the
                                    // user confirms.
                                    AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                                    LogTools.e(TAG, "创建订单失败:" + msg);
                                    ab.setMessage(msg);
                                    ab.setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    listener.onPayFailure(msg, payInfo.getOrderId());
                                                }
                                            });
                                    ab.show();
                                }

                                // Helper shared by every channel-payment route. It posts
                                // iChannel.pay to the UI thread with the original pay info.
                                public void runOnUi() {
                                    // 走渠道支付
                                    runOnUiThread(activity, new Runnable() {
                                        @Override
                                        public void run() {
                                            iChannel.pay(activity, payInfo);
                                        }
                                    });
                                }
                            });
                }
            }
        }
    }

    /**
     * Routes a switch request either to the channel or through a P8SDK logout and auto-login,
     * depending on isChannelLogin.
     */
    public void switchAccount(final Activity activity,
                              WXSwitchListener switchListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            LogTools.e(TAG, "switchAccount");
            currentActivity = activity;
            this.switchListener = switchListener;
            // Set before the null check and before dispatch, so even a call that does nothing
            // routes the next login success to switchListener, unless login() is called first.
            isSwitch = true;
            if (iChannel == null) {
                LogTools.e(TAG, "iChannel==null");
            } else {
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        // On the P8SDK route, the result arrives through the login listener
                        // installed by login(). A success passed to onLoginSuccess goes to
                        // switchListener because isSwitch is set.
                        if (isChannelLogin) {
                            iChannel.switchAccount(activity);
                        } else {
                            P8SDK.getInstance().logout();
                            P8SDK.getInstance().autoLogin();
                        }
                    }
                });
            }
        }
    }

    /**
     * The channel receives the data first. Then the object is stamped with the channel uid and
     * name, reported through Play800Data, and passed to WXInterface. The caller's SubmitData is
     * modified in place.
     */
    public void submitRoleData(final Activity activity, SubmitData submitData) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
        } else {
            iChannel.submitRoleData(activity, submitData);

            submitData.setSdkUid(iChannel.channel_id);
            // When channel_name is empty, the uid is used as the name. For example, channel_id
            // "123" with channel_name "" gives sdkName "123".
            submitData.setSdkName(TextUtils.isEmpty(iChannel.channel_name) ? iChannel.channel_id : iChannel.channel_name);
            Play800Data.getInstance().onLogin(submitData);

            WXInterface.getInstance().submitRoleData(activity, submitData);

            // The type only chooses a log line and has no effect on what is sent.
            switch (submitData.getTypeId()) {
                case SubmitData.TYPEID_ENTER_SERVER:
                    LogTools.e(TAG, "submitRoleData;@type:SubmitData.TYPEID_ENTER_SERVER");
                    break;
                case SubmitData.TYPEID_CREATE_ROLE:
                    LogTools.e(TAG, "submitRoleData;@type:SubmitData.TYPEID_CREATE_ROLE");
                    break;
                case SubmitData.TYPEID_LEVELUP:
                    LogTools.e(TAG, "submitRoleData;@type:SubmitData.TYPEID_LEVELUP");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike the other entry points, this one stores the activity and listener only when a channel
     * exists. The result comes back through onLogoutSuccess or onLogoutFailure.
     */
    public void logout(final Activity activity, WXLogoutListener logoutListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            if (iChannel == null) {
                LogTools.e(TAG, "iChannel==null");
            } else {
                LogTools.e(TAG, "logout");
                currentActivity = activity;
                this.logoutListener = logoutListener;
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        iChannel.logout(activity);
                    }
                });
            }
        }
    }

    public void exit(final Activity activity,
                     WXExitListener exitListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            LogTools.e(TAG, "exit");

            currentActivity = activity;
            this.exitListener = exitListener;
            if (iChannel == null) {
                LogTools.e(TAG, "iChannel==null");
            } else {
                // runOnUiThread runs at once when already on the UI thread, so the channel exit
                // comes before P8SDK.exit. From another thread it is posted, and P8SDK.exit can
                // run first.
                runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        iChannel.exit(activity);
                    }
                });
                P8SDK.getInstance().exit();
            }
        }
    }

    /**
     * Does not need the channel. Results go straight to the given listener and are not stored in a
     * field.
     */
    public void bind(final Activity activity, final WXBindCallListener wxBindCallListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            currentActivity = activity;
            LogTools.e(TAG, "bind");
            P8SDK.getInstance().bindingMobile(new PBindCallListener() {
                @Override
                public void onBindSucceed(String param) {
                    wxBindCallListener.onBindSucceed(param);
                }

                @Override
                public void onBindFailure(String resultMsg) {
                    wxBindCallListener.onBindFailure(resultMsg);
                }
            });
        }
    }

    public void authenticate(final Activity activity, final WXAuthenticateCallListener authenticateCallListener) {
        // A null listener is also rejected and gets the same log message as a null activity.
        if (activity == null || authenticateCallListener == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            currentActivity = activity;
            LogTools.e(TAG, "authenticate");
            // Only success and cancel are forwarded, because those are the two callbacks of the
            // P8SDK authentication listener.
            P8SDK.getInstance().authenticate(new PAuthenticationCallListener() {
                @Override
                public void onAuthenticationSucceed(String param) {
                    authenticateCallListener.onAuthenticationSucceed(param);
                }

                @Override
                public void onAuthenticationCancel() {
                    authenticateCallListener.onAuthenticationCancel();
                }
            });
        }
    }

    /**
     * Handled entirely by WXSharePlugin. It does not touch the channel and does not update
     * currentActivity.
     */
    public void share(final Activity activity, String title, String content,
                      String url, String imagePath, String imageUrl,
                      WXShareListener shareListener) {
        if (activity == null) {
            LogTools.e(TAG, "current activity may be null");
        } else {
            LogTools.e(TAG, "share");
            WXSharePlugin.getInstance().showShare(activity, title, content, url, imagePath,
                    imageUrl, shareListener);
        }
    }

    public void setActivityListener(WXActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * Replaces any earlier listener, so only one account listener is ever kept.
     */
    public void addAccountListener(WXAccountListener listener) {
        this.accountListener = listener;
    }

    /**
     * Passes the values to the channel, or only logs when init() has not run.
     */
    public void setChannelProperty(String channel_id, String channel_name) {
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
        } else {
            iChannel.setChannelProperty(channel_id, channel_name);
        }
    }

    /**
     * Same as the two-argument form, but also gives the channel a callback for the result.
     */
    public void setChannelProperty(String channel_id, String channel_name, WXUserCallBackListener listener) {
        if (iChannel == null) {
            LogTools.e(TAG, "iChannel==null");
        } else {
            iChannel.setChannelProperty(channel_id, channel_name, listener);
        }
    }

    /**
     * Must run before any other entry point, since each of them checks the channel this fetches.
     */
    public void init() {
        iChannel = IChannel.getInstance();
    }

    /**
     * After forwarding to the game's listener, shows the channel splash using the "time" and
     * "color" settings. The finish callback is empty, so nothing waits for the splash to end.
     */
    public void onCreate(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onCreate");
            activityListener.onCreate(activity);
        }
        SplashUtil.channelSplash(activity, wxSetting.getInt("time"), wxSetting.getString("color"), new SplashUtil.Splash() {
            @Override
            public void onFinished() {

            }
        });
        WXInterface.getInstance().onCreate(activity);

    }

    public void onStart(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onStart");
            activityListener.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onRestart");
            activityListener.onRestart(activity);
        }
    }

    /**
     * Order of forwarding: game listener, then WXInterface, then P8SDK. onPause follows the same
     * order.
     */
    public void onResume(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onResume");
            activityListener.onResume(activity);
        }
        WXInterface.getInstance().onResume(activity);
        P8SDK.getInstance().onResume();
    }

    public void onPause(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onPause");
            activityListener.onPause(activity);
        }
        WXInterface.getInstance().onPause(activity);
        P8SDK.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onStop");
            activityListener.onStop(activity);
        }
    }

    /**
     * Forwards to P8SDK but not to WXInterface, unlike onCreate, onResume and onPause.
     */
    public void onDestroy(Activity activity) {
        if (activityListener != null) {
            LogTools.e(TAG, "onDestroy");
            activityListener.onDestroy(activity);
        }
        P8SDK.getInstance().onDestroy();
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (activityListener != null) {
            LogTools.e(TAG, "onNewIntent");
            activityListener.onNewIntent(activity, intent);
        }
    }

    /**
     * P8SDK receives every result, whether or not a game listener is set.
     */
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        if (activityListener != null) {
            LogTools.e(TAG, "onActivityResult");
            activityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
        P8SDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (activityListener != null) {
            LogTools.e(TAG, "onConfigurationChanged");
            activityListener.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (activityListener != null) {
            LogTools.e(TAG, "onSaveInstanceState");
            activityListener.onSaveInstanceState(activity, outState);
        }
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (activityListener != null) {
            LogTools.e(TAG, "onRestoreInstanceState");
            activityListener.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    /**
     * Like onActivityResult, this forwards to P8SDK unconditionally after the optional game
     * listener.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (activityListener != null) {
            LogTools.e(TAG, "onRequestPermissionsResult");
            activityListener.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        P8SDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    //获取配置参数
    public WXSetting getWxSetting() {
        // When initConfig has not run, each call returns a new empty WXSetting, so changes made to
        // it are not kept.
        if (wxSetting != null) {
            return wxSetting;
        } else {
            LogTools.e(TAG, "初始化失败,检查WXApplication配置");
            return new WXSetting();
        }
    }

    /**
     * Loads the properties into the shared settings and prepares SpTools. Call it before init or
     * onCreate read the settings.
     */
    public void initConfig(Context context) {
        wxSetting = WXProperties.getInstance().getPropertiesData(context);
        LogTools.e(TAG, "initConfig ");
        SpTools.getInstance().init(context);
    }

    /**
     * Activity.runOnUiThread runs the task immediately when called on the UI thread, and otherwise
     * posts it to that thread.
     */
    public void runOnUiThread(final Activity activity, Runnable run) {
        activity.runOnUiThread(run);

    }

    /**
     * Repeats the last login with the stored activity and listener. It does nothing until a full
     * login call has stored both, and like that call it clears isSwitch.
     */
    public void login() {
        if (currentActivity != null && loginListener != null) {
            login(currentActivity, loginListener);
        }
    }

    @Override
    public void onInitSuccess() {
        InitInfo initInfo = new InitInfo();
        WXSetting setting = getWxSetting();
        String channel = setting.getString("channel");
        // "site" takes priority over "play800_site"; for example, settings that hold only
        // play800_site use that value. The key follows the same rule, while aid is read only from
        // "play800_aid".
        String site = setting.containsKey("site") ? setting.getString("site") : setting
                .getString("play800_site");
        String key = setting.containsKey("key") ? setting.getString("key") : setting
                .getString("play800_key");
        String aid = setting.getString("play800_aid");
        initInfo.setAid(aid);
        initInfo.setChannelId(channel);
        initInfo.setSite(site);
        initInfo.setKey(key);
        // init
        P8SDK.getInstance().setInitListener(new PInitListener() {
            @Override
            public void onInitSuccess(String msg) {
                if (initListener != null) {
                    initListener.onInitSuccess();
                }
            }

            @Override
            public void onInitFailure(String resultMsg) {
                if (initListener != null) {
                    initListener.onInitFailure(resultMsg);
                }
            }
        });
        // Uses the activity saved by init(activity, listener), so that call must have happened
        // first.
        P8SDK.getInstance().initSDK(currentActivity, initInfo);
    }

    @Override
    public void onInitFailure(String resultMsg) {
        if (initListener != null) {
            initListener.onInitFailure(resultMsg);
        }
    }

    @Override
    public void onLoginSuccess(WXUser user) {
        if (switchListener != null && isSwitch) {
            isSwitch = false;
            switchListener.onSwitchSuccess(user);
        } else {
            if (loginListener != null) {
                loginListener.onLoginSuccess(user);
                P8SDK.getInstance().showFloatTool();// 显示悬浮按钮
            }
        }
    }

    @Override
    public void onLoginFailure(String resultMsg) {
        if (loginListener != null) {
            loginListener.onLoginFailure(resultMsg);
        }
    }

    @Override
    public void onLogoutSuccess() {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    @Override
    public void onLogoutFailure(String resultMsg) {
        if (logoutListener != null) {
            logoutListener.onLogoutFailure(resultMsg);
        }
    }

    @Override
    public void onAccountLogout() {
        if (accountListener != null) {
            accountListener.onAccountLogout();
        }
    }

    @Override
    public void onSwitchSuccess(WXUser user) {
        if (switchListener != null) {
            switchListener.onSwitchSuccess(user);
        }
    }

    @Override
    public void onSwitchFailure(String resultMsg) {
        if (switchListener != null) {
            switchListener.onSwitchFailure(resultMsg);
        }
    }

    @Override
    public void onExitSuccess() {
        if (exitListener != null) {
            exitListener.onExitSuccess();
        }
    }

    @Override
    public void onGameExit() {
        if (exitListener != null) {
            exitListener.onGameExit();
        }
    }

    @Override
    public void onExitFailure(String resultMsg) {
        if (exitListener != null) {
            exitListener.onExitFailure(resultMsg);
        }
    }

    @Override
    public void onPaySuccess(String orderId) {
        if (payListener != null) {
            payListener.onPaySuccess(orderId);
        }
        if (iChannel != null) {
            iChannel.payHandler(orderId);
        }
    }

    @Override
    public void onPayFailure(String resultMsg, String orderId) {
        if (payListener != null) {
            payListener.onPayFailure(resultMsg, orderId);
        }
    }
}
