/*
 * Uploads local files to Qiniu cloud storage after fetching an upload token for each one, then
 * polls the uploaded file's URL until it can be fetched. Every uploadFile overload turns its paths
 * or files into an array and reaches startUploadFile. That method checks sizes, requests a token
 * per file and hands each file to a single-thread executor. There a semaphore with one permit lets
 * one put run at a time, and the permit comes back when the put succeeds or fails. The isUploading
 * flag and the fileName field are shared by the token callbacks, the executor thread and the
 * upload callbacks.
 */
package com.velbera.lib_base.network.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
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

public class UploadFileHelper {
    private Context mContext;
    private String TAG = UploadFileHelper.class.getSimpleName();
    UploadManager uploadManager;

    /**
     * Blocks a new startUploadFile call while set. It is cleared by the first upload success or
     * failure, a null token bean, a 403 token reply, a null file entry, or an oversize file.
     */
    boolean isUploading = false;
    private String fileName;
    /**
     * One checker is shared by all uploads of this helper; each check passes its own URL along its
     * retries.
     */
    private final QiniuFileChecker mQiniuFileChecker;
    /**
     * Main-thread handler used to delay the accessibility check after a successful put.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UploadFileHelper(Context context) {
        mContext = context;
        // One configuration serves every put of this helper: 90 for both the connect and the
        // response timeout, and AutoZone to pick the upload zone.
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)
                .useHttps(true)  //开启https
                .useConcurrentResumeUpload(true)//开启分片上传并发
                .concurrentTaskCount(3)//设置并发数
                .responseTimeout(90)
                .zone(new AutoZone())
                .build();
        uploadManager = new UploadManager(config);

        mQiniuFileChecker = new QiniuFileChecker();
    }

    /**
     * requestCode is the value given to uploadFile, or -1 from the overloads that take none; it is
     * passed back only through uploadFailed.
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

    /**
     * Wraps the single file in a one-element array through the varargs overload, with requestCode
     * -1.
     */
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
     * Entry point for every overload. Files are handled in array order until one is null or larger
     * than 10 MiB. That file and the ones after it get no token request, while token requests
     * already sent for earlier files still go on. A second call while isUploading is set is
     * rejected through uploadFailed with its requestCode.
     */
    private void startUploadFile(int requestCode , UploadFileListener listener , File... file){
        if (!isUploading) {
            isUploading = true;
            // A shut-down executor would reject submit with RejectedExecutionException, so a new
            // single-thread executor replaces it.
            if (executorService.isShutdown()){
                executorService = Executors.newSingleThreadExecutor();
            }
            for (int i = 0; i < file.length; i++) {
                File file1 = file[i];
                if (file1 == null){
                    isUploading = false;
                    return;
                }
                // 10 * 1024 * 1024 is 10485760 bytes; a file of exactly that size passes, and one
                // byte more is refused.
                if (file1.length() > 10 * 1024 * 1024){
                    ToastUtils.showShort("最大支持10M");
                    isUploading = false;
                    return;
                }
                //1.获取文件七牛云token
                HashMap<String,Object> map = new HashMap<>();
                // The key has the form "infoxmed20/<millis>-android-<name>", e.g.
                // "infoxmed20/123-android-a.jpg". It is stored in the field on the executor just
                // before this file's put, which reads the field when it starts.
                final String key = "infoxmed20/" + TimeUtils.getNowMills() + "-android-" + file[i].getName();
                map.put("fileName" ,  key);
                // Each file asks the server for its own token, keyed by the name above; uploads
                // are queued in the order the token replies arrive, not in array order.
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
                                    LogUtils.d(TAG , qiNiuTokenBean);
                                    // A 403 code in the reply body ends this file with
                                    // uploadFailed and clears the flag without any put.
                                    if(qiNiuTokenBean.getCode() == 403){
                                        if (listener != null){
                                            listener.uploadFailed(qiNiuTokenBean.getMsg() , requestCode);
                                        }
                                        isUploading = false;
                                    }else {
                                    //2.上传文件到七牛云
                                        executorService.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                fileName = key;
                                            }
                                        });
                                        // Called with only file1, so the loop in uploadFileQiNiu
                                        // runs once per token reply.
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

    /**
     * Keeps the order and length of filePaths; an empty array gives an empty array.
     */
    private File[] getFileByPath(String... filePaths) {
        File[] files = new File[filePaths.length];
        for (int i = 0 ; i < filePaths.length ; i++){
            // new File throws NullPointerException on a null path, so one null entry stops the
            // whole call here before any token request.
            files[i] = new File(filePaths[i]);
        }
        return files;
    }

    /**
     * One worker thread runs the name-setting and upload-start tasks strictly in submission order.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * One permit: an upload task takes it before its put, and the wrapping listener gives it back
     * on success or failure. The next queued task therefore waits on the executor thread until the
     * previous put completes.
     */
    Semaphore semaphore = new Semaphore(1, false);
    /**
     * 七牛云依次上传文件
     */
    private void uploadFileQiNiu(int requestCode , UploadFileListener listener ,QiNiuTokenBean qiNiuTokenBean, File... files) {
        for (int i = 0; i < files.length; i++) {
            int index = i;
            // The Thread subclass is only used as a Runnable: submit runs its run() on the
            // executor's thread, and the Thread itself is never started.
            Thread uploadThread = new Thread(){
                @Override
                public void run() {
                    try {
                        LogUtils.d(TAG , "uploadFileQiNiu start "+files[index].getName());
                        // If the thread is interrupted while waiting, the catch below only prints
                        // the stack trace; this file gets no put and no listener callback.
                        semaphore.acquire();
                        uploadFileQiniu(files[index],qiNiuTokenBean, new UpQiniuListener() {
                            @Override
                            public void uploadSuccess(String path) {
                                LogUtils.d(TAG , "uploadSuccess "+files[index].getName());
                                if (listener != null){
                                    listener.uploadSuccess(path);
                                }

                                isUploading = false;
                                // Released after the caller's listener has run, so the next file's
                                // put starts only once that callback returns.
                                semaphore.release();
                            }

                            @Override
                            public void uploadParsingSuccess(String path) {
                                if (listener != null){
                                    listener.uploadParsingSuccess(path);
                                }

                            }

                            @Override
                            public void uploadProgress(double progress) {
                                if (listener != null){
                                    listener.uploadProgress(progress);
                                }
                            }

                            @Override
                            public void uploadFailed(String msg) {
                                LogUtils.d(TAG , "uploadFailed "+msg);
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

    /**
     * Uses the shared fileName, read at the moment put is called, as the object key, and takes the
     * token from the token reply. Success is reported with getFullFileName from the reply, not
     * with the key. That name is later checked as a URL, and uploadParsingSuccess follows only if
     * it answers within the checker's attempts.
     */
    private void uploadFileQiniu(File file, QiNiuTokenBean qiNiuTokenBean , UpQiniuListener listener) {
        if (StringUtils.isEmpty(fileName)) {
            LogUtils.d(TAG, "fileName为空");
            return;
        }
        uploadManager.put(file, fileName, qiNiuTokenBean.getData().getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            listener.uploadSuccess(qiNiuTokenBean.getData().getFullFileName());

                            LogUtils.d(TAG , "---------开始延迟3秒");
                            // The three-second wait runs on the main looper before the first HEAD
                            // attempt. With up to five attempts spaced one second apart,
                            // uploadParsingSuccess can come several seconds after uploadSuccess.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mQiniuFileChecker.isFileAccessible(qiNiuTokenBean.getData().getFullFileName(), new QiniuFileChecker.FileCheckListener() {
                                        @Override
                                        public void onAccessible() {
                                            LogUtils.d(TAG , "---------检测完成-----文件可访问"+qiNiuTokenBean.getData().getFullFileName());
                                            listener.uploadParsingSuccess(qiNiuTokenBean.getData().getFullFileName());
                                        }

                                        @Override
                                        public void onNotAccessible() {
                                            LogUtils.d(TAG , "---------检测完成-------文件在设定的时间内不可访问"+qiNiuTokenBean.getData().getFullFileName());
                                        }
                                    });
                                }
                            }, 3000);
                        }else {
                            // info.error carries the SDK's error text to uploadFailed; the
                            // wrapping listener then clears the flag and releases the permit.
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
     * Per-put callbacks without requestCode; uploadFileQiNiu wraps them to add requestCode, reset
     * isUploading and release the semaphore.
     */
    public interface UpQiniuListener{
        void uploadSuccess(String path);

        void uploadParsingSuccess(String path);

        void uploadProgress(double progress);
        void uploadFailed(String msg);
    }
}
