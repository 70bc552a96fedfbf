/*
 * Receives JSON messages from web page script, reads a function id and a data payload, and
 * dispatches each id to a native action. The actions are a share popup, cache clearing, closing
 * the activity, saving a base64 image, navigation, WeChat login binding, or EventBus posts.
 * Replies to the page are queued as messages on mHandler, whose callback calls global JavaScript
 * functions through WebView.loadUrl. handleMessage has to run first, because it stores the context
 * and WebView that the handler, the permission check and the gallery save read later.
 */
package com.velbera.lib_base.util.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.mjsoftking.wxlibrary.callback.WxLoginSucceed;
import com.mjsoftking.wxlibrary.util.WxLoginUtil;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.drug.JsDrugBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.WxLoginBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.CleanMessageUtil;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import dev.utils.app.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallAppManager {

    private final String TAG = getClass().getSimpleName();
    /**
     * Function ids the page sends in functionId. The system-info id 100000 is matched as a literal
     * in the switch and reused as a handler message code.
     */
    private final int SAVE_PHOTO = 1001;
    private final int SHARE_WX_PICTURE = 1002;  //微信分享图片
    private final int SHARE_WX_LINK = 1003;  // 微信链接
    private final int SHARE_WX_PICTUR_LINK = 1004;  // 微信链接图片
    private final int JS_MANAGER_CLEAR_CACHING = 1007;  //清除缓存
    private final int JS_MANAGER_GET_TOKEN = 1008;  //获取用户token
    private final int JS_MANAGER_BACK = 1009;  //返回上一页
    private final int JS_MANAGER_NAVIGATION = 1010;  //原生跳转
    private final int JS_MANAGER_WX_BINDING = 1011;  //微信授权绑定
    private final int JS_MANAGER_FOLLOW = 1012;  //关注收藏刷新
    private final int JS_MANAGER_CALL_PHONE = 1020;  //拨打电话
    private final int JS_MANAGER_DISEASE_BACK = 1025;  //疾病页返回
    private final int JS_MANAGER_DRUG_REMIND = 1030;  //调起药箱
    private final int JS_MANAGER_DRUG_MY_BOX = 1031;  //我的药箱
    /**
     * Replaced on every handleMessage call, so later callbacks use the context of the most recent
     * message.
     */
    private Context mContext;
    /**
     * Assigned only after the empty-message check, and the handler ignores all messages while it
     * is null.
     */
    private WebView mWebView;


    public void handleMessage(Context context, String msg, WebView webView) {
        LogUtils.d(TAG, "接收消息的回调---------" + msg);
        // Stored even when the message is empty, so an empty call still replaces the saved
        // context.
        mContext = context;
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        mWebView = webView;
        WebCallBean webCallBean = new Gson().fromJson(msg, WebCallBean.class);
        int functionId = webCallBean.getFunctionId();
        Object obj = webCallBean.getData();
        switch (functionId) {
            case SHARE_WX_PICTURE:  //微信分享图片
            case SHARE_WX_LINK:     // 微信分享链接
            case SHARE_WX_PICTUR_LINK:     // 微信分享链接图片
                // All three share ids open the same popup, which receives the whole WebCallBean,
                // function id included.
                new XPopup.Builder(context)
                        .isViewMode(true)
                        .asCustom(new SharePopupWindow(context, webCallBean))
                        .show();
                break;
            case JS_MANAGER_CLEAR_CACHING:   //清除缓存
                CleanMessageUtil.clearAllCache(context);
                break;
            case JS_MANAGER_GET_TOKEN:       //获取用户Token
                // The token is read and sent later on the handler, where what 2 selects the
                // $pushUserToken branch.
                mHandler.sendEmptyMessage(2);
                break;
            case JS_MANAGER_BACK:            //返回上一页
                // Only an Activity context can be finished, so for any other context this id does
                // nothing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
                break;
            case SAVE_PHOTO:
                CheckingPermissions(obj);  //检验完权限后保存到本地相册中
                break;
            case JS_MANAGER_NAVIGATION:       //原生跳转
                // Data may arrive as a String of JSON text or as a Map of fields, and both
                // branches read the "adrPath" key. A missing key or bad JSON is only printed.
                if (obj instanceof String) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        NavigationUtil.navigateTo(context, jsonObject.getString("adrPath"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof Map) {
                    try {
                        JSONObject jsonObject = new JSONObject((Map) obj);
                        NavigationUtil.navigateTo(context, jsonObject.getString("adrPath"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case JS_MANAGER_WX_BINDING:       //微信授权
                // Cleared before it is refilled, so each login callback sends exactly type "app"
                // and the returned code.
                Map<String, Object> map = new HashMap<>();
                WxLoginUtil.newInstance().setSucceed(new WxLoginSucceed() {
                    @Override
                    public void succeed(String code) {
                        map.clear();
                        map.put("type", "app");
                        map.put("code", code);
                        HttpClient.getInstance().wxLogin(map).subscribe(new BaseObserver<WxLoginBean>() {
                            @Override
                            public void onAccept(WxLoginBean wxLoginBean, String msg) {
                                if (wxLoginBean != null) {
                                    // Code 0 counts as success. The token is saved under
                                    // "userInfo"/"token" before what 1 is queued, because the
                                    // handler reads it back from there.
                                    if (wxLoginBean.getCode() == 0) {
                                        SharedPreferencesUtil.saveString(context, "userInfo", "token", wxLoginBean.getData().getToken());
                                        EventBus.getDefault().post(new MessageEvent(Constants.WX_LOGIN));
                                        mHandler.sendEmptyMessage(1);
                                    } else {
                                        ToastUtils.showShort(wxLoginBean.getMsg());
                                    }
                                } else {
                                    // A null body shows the observer's msg text instead.
                                    ToastUtils.showShort(msg);
                                }
                            }
                        });
                    }
                }).logIn();
                break;
            case JS_MANAGER_FOLLOW:       //关注收藏刷新
                EventBus.getDefault().post(new EventMessageBean(String.valueOf(obj), EventBusCode.DISEASE_FOLLOW));
                break;
            case JS_MANAGER_CALL_PHONE:       //拨打电话
                EventBus.getDefault().post(new EventMessageBean(String.valueOf(obj), EventBusCode.JS_CALL_PHONE));
                break;
            case JS_MANAGER_DISEASE_BACK:       //疾病页返回
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.DISEASE_BACK));
                break;
            case JS_MANAGER_DRUG_REMIND:       //WEB -> APP  调起药箱
                EventMessageBean listRemind = new EventMessageBean(EventBusCode.SET_DRUG_REMIND);
                // The whole message, not just its data, is parsed as JsDrugBean and posted as the
                // event's object. The my-box case below does the same.
                JsDrugBean jsDrugBeanReminds = new Gson().fromJson(msg, JsDrugBean.class);
                listRemind.setObject(jsDrugBeanReminds);
                EventBus.getDefault().post(listRemind);
                break;
            case JS_MANAGER_DRUG_MY_BOX:       //WEB -> APP  我的药箱
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.ADD_MY_DRUG_BOX);
                JsDrugBean jsDrugBeanData = new Gson().fromJson(msg, JsDrugBean.class);
                eventMessageBean.setObject(jsDrugBeanData);
                EventBus.getDefault().post(eventMessageBean);
                break;
            case 100000:       //获取系统信息
                // System info is built on the handler, so it takes the same deferred path as the
                // token replies.
                mHandler.sendEmptyMessage(100000);
                break;

            default:
                break;
        }
    }

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that
     * constructs this object. Returning false lets Handler's own handleMessage run too, and this
     * anonymous Handler leaves that empty.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mWebView != null) {
                switch (msg.what) {
                    case 2:      //推送用户token
                        String token = SharedPreferencesUtil.getString(mContext, "userInfo", "token", null);
                        // An empty or absent token shows a toast and sends nothing to the page.
                        if (StringUtils.isEmpty(token)) {
                            ToastUtils.showShort("ToKen Null");
                            return false;
                        }
                        // The token goes inside single quotes, e.g. token abc becomes
                        // javascript:$pushUserToken('abc').
                        mWebView.loadUrl("javascript:$pushUserToken('" + token + "')");
                        break;
                    case 1:      //微信绑定成功
                        String token1 = SharedPreferencesUtil.getString(mContext, "userInfo", "token", null);
                        if (StringUtils.isEmpty(token1)) {
                            ToastUtils.showShort("ToKen Null");
                            return false;
                        }
                        // Same token lookup as case 2, but the token is reported to $bindSuccess
                        // after WeChat binding.
                        mWebView.loadUrl("javascript:$bindSuccess('" + token1 + "')");
                        break;
                    case 100000: //推送系统信息
                        try {
                            sendSystemInfoToWeb();
                        } catch (JSONException e) {
                            // A JSON error is rethrown unchecked, which ends the callback with an
                            // exception.
                            throw new RuntimeException(e);
                        }
                        break;
                    default:
                }
            }
            return false;
        }
    });

    private void sendSystemInfoToWeb() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("channel", "");
        info.put("deviceId", SystemUtil.getUUID(mContext));
        info.put("deviceName", SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel());
        info.put("systemName", "Android");
        info.put("systemVersion", SystemUtil.getSystemVersion());
        // The JSONObject is passed as text, so the page receives the info as one quoted JSON
        // string.
        callJsFunction("$pushSystemInfo", info);
    }

    private void callJsFunction(String jsFunction, Object param) {
        if (mWebView != null && !StringUtils.isEmpty(jsFunction)) {
            // Single quotes in the text are escaped as \' so the argument stays one quoted string,
            // e.g. param it's becomes javascript:f('it\'s'). The same string is logged and then
            // loaded.
            LogUtils.e("js", String.format("javascript:%s(%s)", jsFunction, "'" + param.toString().replace("'", "\\'") + "'"));
            mWebView.loadUrl(String.format("javascript:%s(%s)", jsFunction, "'" + param.toString().replace("'", "\\'") + "'"));
        }
    }


    public void CheckingPermissions(Object finalObj) {
        // Requests all-files access through XXPermissions, using the context saved by
        // handleMessage.
        XXPermissions.with(mContext)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Acts only when every requested permission is granted and the data is a
                        // String. Partial grants and other data types save nothing.
                        if (all && finalObj instanceof String) {
                            String finalObj1 = (String) finalObj;
                            if (!StringUtils.isEmpty(finalObj1)) {
                                // Takes the text after the first comma, e.g.
                                // "data:image/png;base64,AAAA" gives "AAAA". A string without a
                                // comma throws here.
                                String replace = finalObj1.split(",")[1];
                                byte[] bitmapArray;
                                bitmapArray = Base64.decode(replace, Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                                saveToSystemGallery(bmp);
                            }
                        }
                    }
                });
    }


    /**
     * @param bmp 获取的bitmap数据
     */
    public void saveToSystemGallery(Bitmap bmp) {
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        // 生成路径
        File root = new File(Environment.getExternalStorageDirectory(), "Pictures/" + mContext.getString(R.string.app_name));
        // 判断目录是否存在，不存在则创建该目录
        if (!root.exists()) {
            // Creates Pictures/<app_name> under external storage, including missing parents. Each
            // file is named with the current time in milliseconds plus .jpg.
            root.mkdirs();
        }

        // 以当前时间简单命名
        String sf = System.currentTimeMillis() + ".jpg";

        // 新建文件
        file = new File(root, sf);

        // Writes the bitmap as JPEG at quality 100. The finally block closes the stream again on
        // every path and ignores errors from that close.
        try {
            // 打开文件输出流
            outStream = new FileOutputStream(file);
            // 将位图输出到文件
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

            outStream.flush();
            outStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a write failure the method returns before the media scan broadcast and the toast.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // 声明Uri 文件对象
        Uri data = Uri.fromFile(file);
        // 通知系统图库更新
        AppUtils.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));

        // The scan broadcast above lets the system gallery index the new file, and this toast
        // appears only after a completed write.
        ToastUtils.showShort("保存成功");
    }
}
