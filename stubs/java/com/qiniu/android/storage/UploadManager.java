// Replaces com.qiniu.android.storage.UploadManager of the Qiniu Android SDK: uploads a file or bytes in one
// multipart form POST (fields token, key, the options' params, then file) with OkHttp to the zone's upload
// address (see AutoZone: setting "stub.qiniu.host"), reports progress, and calls the completion handler on
// the main thread with the HTTP status and the JSON answer.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config == null ? new Configuration.Builder().build() : config;
        client = new OkHttpClient.Builder()
                .connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(this.config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(this.config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    /**
     * Every readable file goes out in one multipart form POST, with no retry. The Qiniu SDK
     * instead switches to chunked, resumable upload for files above its configured size threshold,
     * and it retries failed requests.
     */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (file == null || !file.isFile() || !file.canRead()) {
            fail(key, handler, ResponseInfo.InvalidFile, "file is not readable: " + file);
            return;
        }
        UploadOptions opts = options == null ? new UploadOptions(null, null, false, null, null) : options;
        upload(RequestBody.create(MediaType.parse(opts.mimeType), file), file.getName(), key, token, handler, opts);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (data == null) {
            fail(key, handler, ResponseInfo.InvalidArgument, "no data");
            return;
        }
        UploadOptions opts = options == null ? new UploadOptions(null, null, false, null, null) : options;
        upload(RequestBody.create(MediaType.parse(opts.mimeType), data), key == null ? "?" : key, key, token, handler, opts);
    }

    private void upload(RequestBody content, String fileName, String key, String token,
                        UpCompletionHandler handler, UploadOptions opts) {
        if (token == null || token.isEmpty()) {
            fail(key, handler, ResponseInfo.InvalidToken, "no token");
            return;
        }
        if (opts.cancelled()) {
            fail(key, handler, ResponseInfo.Cancelled, "cancelled by user");
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> param : opts.params.entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        // No crc32 field is sent, even when opts.checkCrc is set. The Qiniu SDK adds the data's
        // CRC32 to the form in that case.
        form.addFormDataPart("file", fileName, content);
        String host = config.zone.uploadHost();
        Request request = new Request.Builder().url(host + "/")
                .post(new ProgressBody(form.build(), key, opts)).build();
        long start = System.currentTimeMillis();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int status = opts.cancelled() ? ResponseInfo.Cancelled : ResponseInfo.NetworkError;
                complete(key, handler, new ResponseInfo(status, String.valueOf(e.getMessage()), null, host,
                        System.currentTimeMillis() - start), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    json = text.isEmpty() ? null : new JSONObject(text);
                } catch (JSONException ignored) {
                    // not JSON: the text goes into the error below
                }
                String error = null;
                if (response.code() != 200) {
                    error = json != null && json.has("error") ? json.optString("error") : text;
                } else if (json == null) {
                    error = "unexpected answer: " + text;
                }
                complete(key, handler, new ResponseInfo(response.code(), error, response.header("X-Reqid"), host,
                        System.currentTimeMillis() - start), json);
            }
        });
    }

    private void fail(String key, UpCompletionHandler handler, int status, String error) {
        complete(key, handler, new ResponseInfo(status, error, null, null, 0), null);
    }

    private void complete(String key, UpCompletionHandler handler, ResponseInfo info, JSONObject json) {
        if (handler != null) {
            main.post(() -> handler.complete(key, info, json));
        }
    }

    /** Counts the bytes written and reports the share sent; stops when the signal says so. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final String key;
        private final UploadOptions opts;

        ProgressBody(RequestBody body, String key, UploadOptions opts) {
            this.body = body;
            this.key = key;
            this.opts = opts;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    if (opts.cancelled()) {
                        throw new IOException("cancelled by user");
                    }
                    super.write(source, byteCount);
                    written += byteCount;
                    if (opts.progressHandler != null && total > 0) {
                        final double percent = Math.min(1.0, written / (double) total);
                        main.post(() -> opts.progressHandler.progress(key, percent));
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }
}
