/*
 * A bottom share sheet that sends content from a WebCallBean to a WeChat chat or the timeline, or
 * copies a link. A WeChat click stores the target scene and calls initData, which switches on the
 * function id. Id 1003 goes to a web-page share. Ids 1002 and 1004 go to an image share. Downloads
 * run on new threads because getImageAsByteArray blocks, and results are posted back to the main
 * thread before they reach mWxShareUtil. onClick dismisses the popup after every click, while any
 * download it started keeps running.
 */
package com.velbera.lib_base.popupwindow.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BottomPopupView;
import com.mjsoftking.wxlibrary.enumeration.ShareType;
import com.mjsoftking.wxlibrary.util.WxShareUtil;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.img.ImageCompressor;

import dev.utils.app.ClipboardUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 分享
 */
public class SharePopupWindow extends BottomPopupView implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private LinearLayout mLinShareLink;
    /**
     * Null when the one-argument constructor is used; then the WeChat rows share nothing and link
     * copying is skipped, though the popup still closes.
     */
    private WebCallBean webCallBean;
    private WxShareUtil mWxShareUtil;

    /**
     * Set in onClick before initData runs, and read later by share calls, including those posted
     * from background threads.
     */
    private ShareType scene;
    public SharePopupWindow(Context context) {
        super(context);
    }

    public SharePopupWindow(Context context,WebCallBean webCallBean) {
        super(context);
        this.webCallBean = webCallBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout linearLayout = findViewById(R.id.linearlayout);
        TextView tvShareCancel = findViewById(R.id.tv_share_cancel);
        LinearLayout linShareWx = findViewById(R.id.lin_share_wx);
        LinearLayout linShareWxFriend = findViewById(R.id.lin_share_wxfriend);
        mLinShareLink = findViewById(R.id.lin_share_link);
        // One share helper per popup, with toasts for success, missing client, user cancel and
        // failure with its code.
        mWxShareUtil = WxShareUtil.newInstance()
                .setSucceed(() -> ToastUtils.showShort("分享成功"))
                .setNoInstalled(() -> ToastUtils.showShort("微信客户端未安装"))
                .setUserCancel(() -> ToastUtils.showShort("分享取消"))
                .setFail((codeType, s) -> ToastUtils.showShort("分享失败：" + codeType));

        linShareWx.setOnClickListener(this);
        linShareWxFriend.setOnClickListener(this);
        tvShareCancel.setOnClickListener(this);
        mLinShareLink.setOnClickListener(this);

        // Function 1002 hides the copy-link row as soon as the popup is built; initData hides it
        // again when such content is shared.
        if (webCallBean != null && webCallBean.getFunctionId() == 1002)mLinShareLink.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lin_share_wx) {
            scene = ShareType.WXSceneSession;
            // The 1 here and the 2 below are reported to uploadDot as the share type; link copying
            // reports 3.
            initData(1);
        } else if (i == R.id.lin_share_wxfriend) {
            scene = ShareType.WXSceneTimeline;
            initData(2);
        } else if (i == R.id.tv_share_cancel) {
        } else if (i == R.id.lin_share_link && webCallBean != null) {
            Gson gson = new Gson();
            // Maps the untyped data onto ShareWebBean by a JSON round trip. Without webCallBean
            // this branch does nothing.
            try {
                // A parse failure shows a toast, and the popup still closes below.
                ShareWebBean shareWebBean = gson.fromJson(gson.toJson(webCallBean.getData()), new TypeToken<ShareWebBean>() {
                }.getType());
                if (shareWebBean != null) {
                    // The copied text is the bean's path.
                    ClipboardUtils.copyText(shareWebBean.getPath());
                    ToastUtils.showShort("已复制链接到剪切板");
                    //发送通知到后台
                    uploadDot(3, shareWebBean);
                }
            } catch (JsonSyntaxException e) {
                ToastUtils.showShort(R.string.parsing_failed);
                e.printStackTrace();
            }
        }
        // Runs for every click, including cancel and after a background share has started.
        dismiss();
    }

    /**
     * Function ids other than 1002, 1003 and 1004 do nothing; type only matters for the web-page
     * branch.
     */
    public void initData(int type) {
        if (webCallBean != null) {
            switch (webCallBean.getFunctionId()) {
                case 1003:
                    Object data = webCallBean.getData();
                    shareWebMessage(type,  data);
                    break;
                case 1002:
                    mLinShareLink.setVisibility(View.GONE);
                    shareImageMessage(webCallBean.getData());
                    break;
                case 1004:
                    shareImageMessage(webCallBean.getData());
                    break;
            }

        }
    }

    /**
     * 分享图片数据
     */
    private void shareImageMessage(Object objectData) {
        // Non-string or empty data is ignored without feedback.
        if (objectData instanceof String) {
            String data = (String) objectData;
            if (!StringUtils.isEmpty(data)) {
                if(data.startsWith("http") || data.startsWith("https")){
                    // The blocking download runs off the main thread, and the share is posted back
                    // to the main looper.
                    new Thread(() -> {
                        byte[] bytes = ImageCompressor.compressImageH(getImageAsByteArray(data));
                        // When compression yields null, a failure toast is posted instead.
                        if (bytes != null) {
                            new Handler(Looper.getMainLooper()).post(() -> mWxShareUtil.shareImageMessage(bytes, getContext().getString(R.string.app_name), "图片", null, scene));
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showShort(R.string.share_failures));
                        }
                    }).start();
                }else {
                    // Takes the text after the first comma, so for "prefix,payload" only payload
                    // is Base64-decoded; this runs on the calling thread.
                    byte[] bytes = Base64.decode(data.split(",")[1],Base64.DEFAULT);
                    bytes = ImageCompressor.compressImageH(bytes);
                    mWxShareUtil.shareImageMessage(bytes, getContext().getString(R.string.app_name), "图片", null, scene);
                }
            }
        }
    }

    /**
     * 分享网页数据
     *
     * @param type    1 分享到微信
     *                2 分享到朋友圈
     *                3 复制出的是约定好了的二维码分享链接
     * @param webCallBean
     */
    private void shareWebMessage(int type, Object webCallBean) {
        try {
            Gson gson = new Gson();
            // Serialises the untyped data back to JSON and reads it as ShareWebBean, so a map with
            // icon, path, title and subTitle keys fills those fields.
            ShareWebBean shareWebBean = gson.fromJson(gson.toJson(webCallBean), new TypeToken<ShareWebBean>() {}.getType());
            String icon = shareWebBean.getIcon();
            String path = shareWebBean.getPath();
            String title = shareWebBean.getTitle();
            String subTitle = shareWebBean.getSubTitle();
            //发送通知到后台
            uploadDot(type, shareWebBean);

            new Thread(() -> {
                byte[] imageAsByteArray = getImageAsByteArray(icon);
                // The thumbnail is compressed with compressImageTo32K, while the image branch uses
                // compressImageH.
                byte[] bytes = ImageCompressor.compressImageTo32K(imageAsByteArray);
                if (imageAsByteArray != null) {
                    // ViewUtils.runOnUiThread hands the WeChat call back to the UI thread.
                    ViewUtils.runOnUiThread(() -> mWxShareUtil.shareWebMessage(path, title, subTitle, bytes, scene));
                } else {
                    ViewUtils.runOnUiThread(() -> ToastUtils.showShort(R.string.share_failures));
                }
            }).start();

        } catch (JsonSyntaxException e) {
            ToastUtils.showShort(R.string.parsing_failed);
            e.printStackTrace();
        }

    }

    /**
     * Uses its own WxShareUtil with the same toasts and fixed text, shared to the current scene.
     */
    private void shareTextMessage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rating_star_fill);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byteArrayOutputStream.toByteArray();
        WxShareUtil.newInstance()
                .setSucceed(() -> ToastUtils.showShort("分享成功"))
                .setNoInstalled(() -> ToastUtils.showShort("微信客户端未安装"))
                .setUserCancel(() -> ToastUtils.showShort("分享取消"))
                .setFail((codeType, s) -> ToastUtils.showShort("分享失败：" + codeType))
                .shareWebMessage("https://apph5.example/app-vue-h5pages/#/invitationShare",
                        "测试title",
                        "测试内容",
                        bitmap.getNinePatchChunk(),
                        scene);
    }

    /**
     * 根据图片url得到byte[]
     */
    public static byte[] getImageAsByteArray(String imageUrl) {
        // A null or empty URL returns null without making a request.
        if(StringUtils.isEmpty(imageUrl))return null;
        // execute() below blocks, so callers must be off the main thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(imageUrl)
                .build();

        // Try-with-resources closes the response; a non-success status throws, is caught below,
        // and ends in null.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            // 获取图片的输入流
            InputStream inputStream = response.body().byteStream();
            // 将输入流转换为字节数组
            return inputStreamToByteArray(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every failure path returns null, which callers treat as a failed share.
        return null;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; a 20000-byte body is read as 8192, 8192
     * and then 3616 bytes.
     */
    private static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[8192]; // 定义缓冲区大小
        int bytesRead;
        try (java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream()) {
            // 读取输入流中的数据并写入到字节数组输出流中
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            // 返回字节数组
            return byteArrayOutputStream.toByteArray();
        }
    }

    private void uploadDot(int type, ShareWebBean shareWebBean) {
        // Nothing is reported unless the bean's dot flag is set.
        if (!shareWebBean.isDot()) return;
        // LinkedHashMap keeps type, id and doctorId in insertion order in the request.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("id", shareWebBean.getId());
        map.put("doctorId", shareWebBean.getDoctorId());
        // The response is received but ignored, so a failed report does not affect the share.
        HttpClient.getInstance().addLaoShare(map)
                .subscribe(new BaseObserver<NetObjectBean>() {

                    @Override
                    public void onAccept(NetObjectBean netObjectBean,String failMsg) {

                    }
                });
    }
}
