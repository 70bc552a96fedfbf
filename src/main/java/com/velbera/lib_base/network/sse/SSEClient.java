/*
 * Streams server-sent events over one blocking OkHttp call and exposes them as an RxJava
 * Observable. connect builds the request, reads the response body line by line and emits OPEN,
 * optionally SENT_SUCCESS, one MESSAGE per data line, then CLOSED when the stream ends normally.
 * subscribe runs that work on the io scheduler and hands results to main-thread callbacks. Every
 * call shares one OkHttpClient, built once per instance with the caller's timeouts.
 */
package com.velbera.lib_base.network.sse;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.BufferedSource;

public class SSEClient {
    /**
     * Its read timeout limits the wait between streamed bytes, so a long quiet gap ends the stream
     * with an IOException.
     */
    private final OkHttpClient client;

    public SSEClient(long connectTimeOutSecons, long readTimeOutSecons) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        
        // Both timeouts are in seconds, and in OkHttp zero means no timeout.
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeOutSecons, TimeUnit.SECONDS)
                .readTimeout(readTimeOutSecons, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }
    public Disposable subscribe(String url, String token, RequestBody requestBody, OnSSEEvent onSSEEvent, OnSSEError onSSEError) {
        // Errors reach onSSEError only as their message text, which can be null.
        return connect(url, token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        onSSEEvent::onEvent,
                        throwable -> onSSEError.onError(throwable.getMessage()));
    }

    public interface OnSSEEvent{
        void onEvent(SSEEvent sseEvent);
    }
    public interface OnSSEError{
        void onError(String errorMsg);
    }
    /**
     * Cold Observable: each subscription makes its own request. A non-null body makes it a POST,
     * otherwise a GET.
     */
    public Observable<SSEEvent> connect(String url, String token, RequestBody requestBody) {
        return Observable.create(emitter -> {
            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", token)
                    .addHeader("Content-Type", "application/json") // 添加内容类型
                    .url(url);
            if (requestBody != null) {
                builder.post(requestBody);
            }
            Request request = builder.build();
            Call call = client.newCall(request);
            LogUtils.e("Request Method: " + request.method());
            LogUtils.e("Request URL: " + request.url());
            // Logs a copy of the headers with the token removed.
            LogUtils.e("Request Headers: " + request.headers().newBuilder().removeAll("Authorization").build());
            LogUtils.e("Request BOBY: " + request.body());

            // try-with-resources closes body and response when reading stops, whether by end of
            // stream, disposal or error.
            try (Response response = call.execute(); ResponseBody responseBody = response.body()) {
                if (response.isSuccessful() && responseBody != null) {
                    emitter.onNext(new SSEEvent(SSEEvent.EventType.OPEN, null, null)); // 通知 UI 连接已建立

                    if (requestBody != null && response.isSuccessful()) {
                        emitter.onNext(new SSEEvent(SSEEvent.EventType.SENT_SUCCESS, null, "Message sent successfully!"));
                    }

                    BufferedSource source = responseBody.source();
                    String line;
                    String event = null;

                    // Disposal is noticed only between lines, so a blocked read waits until a line
                    // arrives or the read timeout fires.
                    while (!emitter.isDisposed() && (line = source.readUtf8Line()) != null) {
                        if (line.startsWith("event:")) {
                            // Keeps the latest event name until a blank line, e.g. "event: delta"
                            // gives "delta" for the data lines after it.
                            event = line.substring(6).trim();
                        } else if (line.startsWith("data:")) {
                            String data = line.substring(5).trim();
                            // Each data line is emitted on its own, not joined with others; lines
                            // such as "id:" or ":" comments are ignored.
                            emitter.onNext(new SSEEvent(SSEEvent.EventType.MESSAGE, event, data));
                        } else if (line.isEmpty()) {
                            // 空行结束当前事件，重置事件名
                            event = null;
                        }
                    }
                } else {
                    // After onError the emitter counts as disposed, so the finally block sends no
                    // CLOSED event on this path.
                    emitter.onError(new IOException("Connection failed: " + response.message()));
                }
            } catch (IOException e) {
                // Errors after disposal are dropped, since no observer is left to receive them.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                if (!emitter.isDisposed()) {
                    // CLOSED comes before onComplete so the observer sees the end of the stream as
                    // an event.
                    emitter.onNext(new SSEEvent(SSEEvent.EventType.CLOSED, null, null));
                    emitter.onComplete();
                }
            }
        });
    }
}
