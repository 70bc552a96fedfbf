/*
 * Checks whether a URL answers a HEAD request with a success status, retrying before it reports
 * the outcome. isFileAccessible stores the URL and starts attempt 0. Each attempt is enqueued on
 * OkHttp. A failure or a non-2xx reply goes to retryOrFail, which either reports not accessible or
 * posts the next attempt to the main looper after a one-second delay. Both listener methods are
 * called from OkHttp's callback thread.
 */
package com.velbera.lib_base.network.qiniu;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QiniuFileChecker {

    private String TAG = QiniuFileChecker.class.getSimpleName();
    private String fileUrl;
    private OkHttpClient client;
    /**
     * Counts attempts, not retries: attempts use retries 0 to 4, and the one with retries 4 gives
     * 4 + 1 >= 5, so at most five requests and four one-second waits happen.
     */
    private static final int MAX_RETRIES = 5;
    private static final long DELAY_MILLIS = 1000;


    public QiniuFileChecker() {
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public interface FileCheckListener {
        void onAccessible();
        void onNotAccessible();
    }

    public void isFileAccessible(String fileUrl, FileCheckListener listener) {
        // Retries carry their own copy of the URL, so a second call on the same instance does not
        // change the URL that pending retries will request.
        this.fileUrl = fileUrl;
        checkAccessibility(0, listener);
    }

    private void checkAccessibility(int retries, FileCheckListener listener) {
        checkAccessibility(fileUrl, retries, listener);
    }

    /**
     * A HEAD request asks only for the status and headers, so no file content is downloaded.
     */
    private void checkAccessibility(String fileUrl, int retries, FileCheckListener listener) {
        Request request = new Request.Builder()
                .url(fileUrl)
                .head()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG , "---------尝试 "+(retries+1)+": 检查文件可访问性时出错: "+e.getMessage());
                retryOrFail(fileUrl, retries, listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    // The response is closed before the listener runs, so its connection is
                    // released whatever the listener does.
                    response.close();
                    listener.onAccessible();
                }else {
                    response.close();
                    LogUtils.d(TAG , fileUrl+"---------尝试 "+(retries+1)+": : 文件不可访问，状态码 : "+response.code());
                    retryOrFail(fileUrl, retries, listener);
                }
            }
        });
    }

    private void retryOrFail(String fileUrl, int retries, FileCheckListener listener) {
        if (retries + 1 >= MAX_RETRIES) {
            listener.onNotAccessible();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> checkAccessibility(fileUrl, retries + 1, listener), DELAY_MILLIS);
        }
    }


}
