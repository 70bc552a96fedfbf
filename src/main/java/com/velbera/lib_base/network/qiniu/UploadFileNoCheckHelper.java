/*
 * Uploads local files to Qiniu cloud storage with a token fetched per file, and reports success as
 * soon as the put completes, with no accessibility check. Every uploadFile overload reaches
 * startUploadFile, which checks sizes, requests a token per file and hands each token reply to
 * uploadFileQiNiu. Upload tasks run on one executor thread, and a one-permit semaphore keeps a
 * single put in flight. The object key is rebuilt from the file's name alone, so uploading a file
 * with the same name again reuses the same key.
 */
package com.velbera.lib_base.network.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velbera.jieyi.module_data.qiniu.QiNiuTokenBean;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class UploadFileNoCheckHelper {
    private Context mContext;
    /**
     * Uses UploadFileHelper's simple name, so this class logs under the tag "UploadFileHelper".
     */
    private String TAG = UploadFileHelper.class.getSimpleName();
    UploadManager uploadManager;
    /**
     * Set while an upload call is active. It is cleared on an empty file array, a null or oversize
     * entry, a null token bean, a 403 reply, or a put success or failure.
     */
    boolean isUploading = false;
    /**
     * Holds the last key built in startUploadFile; uploadFileQiniu only checks that it is
     * non-empty and builds its own key.
     */
    private String fileName;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UploadFileNoCheckHelper(Context context) {
        mContext = context;
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)
                .useHttps(true)  //开启https
                .useConcurrentResumeUpload(true)//开启分片上传并发
                .concurrentTaskCount(3)//设置并发数
                .responseTimeout(90)
                .zone(new AutoZone())
                .build();
        uploadManager = new UploadManager(config);

    }

    /**
     * requestCode comes from uploadFile, -1 by default, and is passed back only through
     * uploadFailed.
     */
    public interface UploadFileListener{
        void uploadSuccess(String path);

        void uploadParsingSuccess(String path);

        void uploadProgress(double progress);
        void uploadFailed(String msg,int requestCode);

    }

    public void uploadFile(String filePath , UploadFileListener listener){
        uploadFile(-1 , filePath , listener);
    }

    public void uploadFile(int requestCode , String filePath , UploadFileListener listener){
        uploadFile(requestCode , listener , filePath);
    }

    /***入参是 String*/
    public void uploadFile(UploadFileListener listener , String... filePath){
        File[] files = getFileByPath(filePath);
        uploadFile(-1 , listener , files);
    }

    public void uploadFile(int requestCode , UploadFileListener listener , String... filePath){
        File[] files = getFileByPath(filePath);
        startUploadFile(requestCode , listener , files);
    }

    public void uploadFile(File file , UploadFileListener listener){
        uploadFile(listener , file);
    }

    /***入参是 File*/
    public void uploadFile(UploadFileListener listener , File... file){
        uploadFile(-1 , listener , file);
    }

    public void uploadFile(int requestCode , UploadFileListener listener , File... file){
        startUploadFile(requestCode , listener , file);
    }

    /**
     * A call while isUploading is set is rejected through uploadFailed. Files are taken in array
     * order, and a null or over-10 MiB entry stops the loop and clears the flag. Token requests
     * already sent for earlier entries still lead to uploads.
     */
    private void startUploadFile(int requestCode , UploadFileListener listener , File... file){
        if (!isUploading) {
            isUploading = true;
            if (executorService.isShutdown()){
                executorService = Executors.newSingleThreadExecutor();
            }
            // With no files the loop never runs, so the flag is cleared here to let the next call
            // in.
            if (file.length == 0){
                isUploading = false;
            }
            for (int i = 0; i < file.length; i++) {
                File file1 = file[i];
                if (file1 == null){
                    isUploading = false;
                    return;
                }
                if (file1.length() > 10 * 1024 * 1024){
                    ToastUtils.showShort("最大支持10M");
                    isUploading = false;
                    return;
                }
                //1.获取文件七牛云token
                HashMap<String,Object> map = new HashMap<>();
                // Built on the calling thread: a file named x.jpg gives "infoxmed20/ax.jpg", with
                // no timestamp, so the key depends only on the file name.
                fileName = "infoxmed20/";
                fileName += "a" + file[i].getName();
                map.put("fileName" ,  fileName);
                HttpClient.getInstance().getQiNiuToken(map)
                        .subscribe(new BaseObserver<QiNiuTokenBean>() {
                            @Override
                            public void onAccept(QiNiuTokenBean qiNiuTokenBean, String msg) {
                                if (qiNiuTokenBean == null) {
                                    ToastUtils.showShort(msg);
                                    isUploading = false;
                                    return;
                                }
                                //成功
                                if (qiNiuTokenBean != null) {
                                    // A 403 code in the reply ends this file with uploadFailed and
                                    // no put.
                                    if(qiNiuTokenBean.getCode() == 403){
                                        if (listener != null){
                                            listener.uploadFailed(qiNiuTokenBean.getMsg() , requestCode);
                                        }
                                        isUploading = false;
                                    }else {
                                    //2.上传文件到七牛云
                                        uploadFileQiNiu(requestCode ,listener , qiNiuTokenBean , file1);
                                    }
                                }
                            }
                        });
            }
        }else {
            if (listener != null){
                listener.uploadFailed("当前正在执行上传任务" , requestCode);
            }
        }
    }

    private File[] getFileByPath(String... filePaths) {
        // An empty path array gives an empty file array, which startUploadFile handles by clearing
        // the flag; new File throws NullPointerException on a null path.
        File[] files = new File[filePaths.length];
        for (int i = 0 ; i < filePaths.length ; i++){
            files[i] = new File(filePaths[i]);
        }
        return files;
    }

    /**
     * One worker thread, so upload tasks start in the order the token replies arrive.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * One permit, taken before each put and released by the wrapping listener on success or
     * failure, so a queued task waits on the executor thread until the previous put completes.
     */
    Semaphore semaphore = new Semaphore(1, false);
    /**
     * 七牛云依次上传文件
     */
    private void uploadFileQiNiu(int requestCode , UploadFileListener listener ,QiNiuTokenBean qiNiuTokenBean, File... files) {
        for (int i = 0; i < files.length; i++) {
            int index = i;
            // Used only as a Runnable; the executor runs run() on its own thread, and the Thread
            // is never started.
            Thread uploadThread = new Thread(){
                @Override
                public void run() {
                    try {
                        LogUtils.e(TAG , "uploadFileQiNiu start "+files[index].getName());
                        // An interrupt while waiting only prints a stack trace; that file gets
                        // neither a put nor a callback.
                        semaphore.acquire();
                        uploadFileQiniu(files[index],qiNiuTokenBean, new UpQiniuListener() {
                            @Override
                            public void uploadSuccess(String path) {
                                LogUtils.e(TAG , "uploadSuccess "+files[index].getName());
                                // Cleared before the caller's listener runs, so a new uploadFile
                                // call made from inside uploadSuccess is accepted.
                                isUploading = false;
                                if (listener != null){
                                    listener.uploadSuccess(path);
                                }
                                // Released after the listener returns, so the next file's put
                                // waits for this callback.
                                semaphore.release();
                            }

                            @Override
                            public void uploadProgress(double progress) {
                                if (listener != null){
                                    listener.uploadProgress(progress);
                                }
                            }

                            @Override
                            public void uploadFailed(String msg) {
                                LogUtils.e(TAG , "uploadFailed "+msg+"，"+files[index].getName());
                                if (listener != null){
                                    listener.uploadFailed(msg , requestCode);
                                }

                                isUploading = false;
                                semaphore.release();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            executorService.submit(uploadThread);
        }
    }

    private void uploadFileQiniu(File file, QiNiuTokenBean qiNiuTokenBean , UpQiniuListener listener) {
        if (StringUtils.isEmpty(fileName)) {
            LogUtils.e(TAG, "fileName为空");
            return;
        }
        String key = "infoxmed20/a" + file.getName();
        LogUtils.e(TAG, "开始",file.getName(),key);
        // The put uses the key requested for this file. The path reported on success comes from
        // getFullFileName in the token reply.
        uploadManager.put(file, key, qiNiuTokenBean.getData().getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.e(TAG , "complete ",key,info,response);
                        if (info.isOK()) {
                            listener.uploadSuccess(qiNiuTokenBean.getData().getFullFileName());
                            // The flag is cleared here and again by the wrapping listener's
                            // uploadSuccess.
                            isUploading = false;
                        }else {
                            // Failure leaves the flag to the wrapping listener, which clears it
                            // and releases the permit.
                            listener.uploadFailed(info.error);
                        }
                    }
                },
                new UploadOptions(null, null, true, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        listener.uploadProgress(percent);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                }));
    }

    /**
     * Per-put callbacks without requestCode; uploadFileQiNiu wraps them to add requestCode, clear
     * isUploading and release the semaphore.
     */
    public interface UpQiniuListener{
        void uploadSuccess(String path);

        void uploadProgress(double progress);
        void uploadFailed(String msg);
    }
}
