/*
 * Checks the network layer against the test server. Answers, error answers and an unreachable
 * backend all reach BaseObserver.onAccept on the main thread. The Token header is sent only after
 * signIn. The SSE client delivers a stream event by event, and a failed upload is reported to its
 * listener and lets the helper take the next job. The accept helper subscribes one observer and
 * records the result, the message and whether the call ran on the main looper as three entries.
 * Each test reads them by index 0, 1 and 2.
 */
package com.velbera.lib_base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velbera.jieyi.AppTest;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.lib_base.network.qiniu.UploadFileHelper;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.network.sse.SSEEvent;

import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Answers, error answers and SSE streams reach their callers on the main thread. */
public class DataPathTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/base";
    }

    /** What a BaseObserver was handed: result, message, and whether on the main thread. */
    private <T> List<Object> accept(Observable<T> call) {
        List<Object> got = new ArrayList<>();
        call.subscribe(new BaseObserver<T>() {
            @Override
            public void onAccept(T result, String message) {
                got.add(result);
                got.add(message);
                // The main-thread check compares loopers inside the callback, so it records the
                // thread that delivered the answer.
                got.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Returns once the first onAccept has added its entries. A later call would append beyond
        // index 2, where no test reads.
        waitFor("onAccept", () -> !got.isEmpty());
        return got;
    }

    @Test
    public void answerArrivesInOnAcceptOnTheMainThread() {
        List<Object> got = accept(HttpClient.getInstance().getUserInfo());
        assertEquals("王小明", ((UserBean) got.get(0)).getData().getName());
        assertEquals("ok", got.get(1));
        assertEquals(true, got.get(2));
        // The user-info call must go out as a POST.
        assertEquals("POST", request("/user/getUserInfo").method);
    }

    @Test
    public void errorAnswersReachOnAcceptWithNoResult() {
        List<Object> missing = accept(HttpClient.getInstance().getPatientBehaviorList());
        assertNull(missing.get(0));
        // A 404 answer gives a null result and a message that names the status code.
        assertEquals("服务器异常(404)", missing.get(1));
        assertEquals(true, missing.get(2));
        // A body that does not fit the bean: its code/message are handed on without a result.
        List<Object> unreadable = accept(HttpClient.getInstance().feedBack());
        assertNull(unreadable.get(0));
        assertEquals("参数错误", unreadable.get(1));
        // No backend at all.
        server.stop();
        // With the server stopped, the same call ends in onAccept with no result and the
        // network-error message.
        List<Object> down = accept(HttpClient.getInstance().getUserInfo());
        assertNull(down.get(0));
        assertEquals("网络异常，请检查网络", down.get(1));
    }

    @Test
    public void tokenHeaderIsSentOnlyWhenSignedIn() throws Exception {
        // Synchronized because the HttpServer handler adds from its own threads while the test
        // thread reads.
        List<String> tokens = java.util.Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, read back below through getAddress.
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        capture.createContext("/", ex -> {
            // String.valueOf turns a missing header into "null", which is what the first, unsigned
            // call records.
            tokens.add(String.valueOf(ex.getRequestHeaders().getFirst("Token")));
            byte[] body = "{\"code\":0,\"msg\":\"ok\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        capture.start();
        // The calls below rely on RetrofitManager reading this property after it has been set, so
        // the requests reach the capture server.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + capture.getAddress().getPort() + "/");
        try {
            accept(HttpClient.getInstance().getUserInfo());
            signIn();
            accept(HttpClient.getInstance().getUserInfo());
            // The order matters: the unsigned call sends no token, and the call after signIn sends
            // the test token.
            assertEquals(List.of("null", "test-token"), tokens);
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            capture.stop(0);
        }
    }

    @Test
    public void sseStreamArrivesPieceByPiece() {
        signIn();
        // The delay spaces out the pieces. The check on the first MESSAGE can then tell a streamed
        // answer from one held back until the end.
        server.sseDelayMillis(300);
        List<SSEEvent> events = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        ChatSSEClient client = new ChatSSEClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"content\":\"hi\"}");
        List<Boolean> onMain = new ArrayList<>();
        client.subscribe("https://api.chat-service.example/sse/endpoint2", body, e -> {
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            events.add(e);
        }, errors::add);
        waitFor("first piece", () -> events.stream().anyMatch(e -> e.getType() == SSEEvent.EventType.MESSAGE));
        assertTrue("the rest of the stream came at once", events.stream().noneMatch(e -> e.getType() == SSEEvent.EventType.CLOSED));
        waitFor("end", () -> events.stream().anyMatch(e -> e.getType() == SSEEvent.EventType.CLOSED));
        List<String> pieces = new ArrayList<>();
        for (SSEEvent e : events) {
            // Each event becomes its type, plus ":" and the value of "message" when the data holds
            // that key. For example, a MESSAGE whose data has "message":"早休息。" becomes
            // "MESSAGE:早休息。", and an END_MESSAGE with an empty message becomes "END_MESSAGE:".
            pieces.add(e.getType() + (e.getData() == null || !e.getData().contains("message") ? "" : ":" + e.getData().replaceAll(".*\"message\":\"([^\"]*)\".*", "$1")));
        }
        assertEquals(List.of("OPEN", "SENT_SUCCESS", "MESSAGE:多喝水，", "MESSAGE:早休息。", "END_MESSAGE:", "CLOSED"), pieces);
        assertTrue(request("/sse/endpoint2").body.contains("hi"));
        // Every event callback must have run on the main looper.
        assertTrue(onMain.stream().allMatch(b -> b));

        // No stream at this path: the error callback hears of it, no event comes.
        events.clear();
        // The same client is reused for a path with no stream: the error callback fires and no
        // event arrives.
        client.subscribe("https://api.chat-service.example/sse/none", body, events::add, errors::add);
        waitFor("error", () -> !errors.isEmpty());
        assertTrue(errors.get(0), errors.get(0).startsWith("Connection failed"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void aFailedUploadIsReportedAndFreesTheHelper() throws Exception {
        signIn();
        File photo = File.createTempFile("visit", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        List<String> heard = new ArrayList<>();
        UploadFileHelper helper = new UploadFileHelper(app());
        UploadFileHelper.UploadFileListener listener = new UploadFileHelper.UploadFileListener() {
            @Override public void uploadSuccess(String path) { heard.add("ok"); }
            @Override public void uploadParsingSuccess(String path) { }
            @Override public void uploadProgress(double progress) { }
            @Override public void uploadFailed(String msg, int requestCode) { heard.add(requestCode + " " + msg); }
        };
        // The storage host has no answer for this upload (no index.json): the listener hears of it.
        helper.uploadFile(5, photo.getPath(), listener);
        // Started while upload 5 is still running, upload 6 is refused at once. Its busy message
        // is therefore heard first, before 5's 404 failure.
        helper.uploadFile(6, photo.getPath(), listener);
        waitFor("failure", () -> heard.size() == 2);
        assertEquals("6 当前正在执行上传任务", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("5 ") && heard.get(1).contains("404"));
        // The upload request to the storage host must carry the upload token in its body.
        assertTrue(request("/").body.contains("qn-token"));
        // A third upload after the failure is taken on and fails under its own code 7, which shows
        // the helper was freed.
        helper.uploadFile(7, photo.getPath(), listener);
        waitFor("second failure", () -> heard.size() == 3);
        assertTrue(heard.get(2), heard.get(2).startsWith("7 ") && heard.get(2).contains("404"));
    }
}
