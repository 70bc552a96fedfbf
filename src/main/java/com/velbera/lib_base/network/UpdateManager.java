/*
 * Downloads an update package from the link saved under downloadLink into update.apk in the app's
 * external files directory, then starts the package installer. The transfer runs on a new
 * background thread, and every listener call and toast is posted to a main-thread handler. The
 * listener receives the progress as a percentage only when it changes, followed by a final 100
 * just before the installer starts.
 */
package com.velbera.lib_base.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK from the link stored under SPUtils "downloadLink", reports the progress in
 * percent on the main thread, then opens the system installer.
 */
public class UpdateManager {

    public interface OnDownloadListener {
        void onProgress(int progress);
    }

    private final Context context;
    private final OnDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, OnDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void downloadApk() {
        final String link = SPUtils.getInstance().getString("downloadLink");
        // With no link, a short toast is shown and no thread is started.
        if (link == null || link.isEmpty()) {
            ToastUtils.showShort("下载地址为空");
            return;
        }
        // Every download uses the same file name, so a new download overwrites the previous
        // package.
        final File apk = new File(context.getExternalFilesDir(null), "update.apk");
        new Thread(() -> {
            Request request = new Request.Builder().url(link).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is turned into an exception, so it takes the
                // same failure path as a network error.
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The percentage is the integer division of bytes so far by the total. Of
                        // 8192000 bytes, 4096 done gives 0 and 81920 gives 1. When the length is
                        // unknown (-1) or 0, the value stays 0 until the final 100.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reporting only on change limits main-thread posts to at most 101,
                        // however many buffers are read.
                        if (percent != last) {
                            last = percent;
                            // percent is a new effectively-final local on each loop pass, so each
                            // posted runnable keeps its own value.
                            handler.post(() -> listener.onProgress(percent));
                        }
                    }
                }
                // The install is posted after the streams are closed, so the file is complete when
                // the installer opens it.
                handler.post(() -> {
                    listener.onProgress(100);
                    install(apk);
                });
            } catch (Exception e) {
                LogUtils.e("UpdateManager", e);
                handler.post(() -> ToastUtils.showShort("下载失败"));
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag is needed because the stored context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
