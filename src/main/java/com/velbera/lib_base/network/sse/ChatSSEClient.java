/*
 * Streams chat replies from a server-sent-event endpoint and republishes them as EventBus events.
 * connect turns one HTTP request into an RxJava stream of SSEEvent objects: first OPEN, then
 * SENT_SUCCESS for POSTs, then one MESSAGE or END_MESSAGE per non-empty "data:" line, and finally
 * ERROR and/or CLOSED. sendMessage, sendMessageYxb, sendMessageHMO and sendMessageBaby build a
 * JSON body and subscribe on the io scheduler. On the main thread they append each reply's
 * reasoning and answer text to that channel's buffers. A 40 ms Timer per channel drains those
 * buffers one char per event and posts "[stop]" once the stream has ended and both buffers are
 * empty. The main thread and the timer threads share the buffers, so every access after
 * construction holds this object's monitor; sendMessageFull, sendReadRecords and batchReadRecords
 * post straight to EventBus without a timer.
 */
package com.velbera.lib_base.network.sse;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.SSEBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds four independent typewriter channels (Yxb, AI, HMO, Baby) and several direct-post request
 * methods; one instance serves them all through one HTTP client and one sessionId.
 */
public class ChatSSEClient {
    /**
     * Used for both the connect and the read timeout, in seconds. A stream that sends nothing for
     * 300 s during reading ends with an IOException, which connect turns into an ERROR event.
     */
    private static final int CONNECT_TIMEOUT = 300; // seconds

    /**
     * One client serves every request this instance makes, so all streams share its connection
     * pool and timeouts.
     */
    private final OkHttpClient client;
    /**
     * Reassigned by each send and read method, so it refers only to the subscription started last.
     */
    private Disposable sseDisposable;
    /**
     * Sent as "sessionId" in every chat and stop body built by the send methods; it holds whatever
     * setSessionId stored last.
     */
    private String sessionId;

    /**
     * Reasoning text (the SSEBean content) waiting to be sent one char at a time by the Yxb timer;
     * the unsuffixed buffers belong to sendMessageYxb.
     */
    private StringBuilder strResponse = new StringBuilder();
    /**
     * Answer text (the SSEBean message) for the Yxb timer; it is only drained after strResponse is
     * empty.
     */
    private StringBuilder strAnswer = new StringBuilder();
    /**
     * java.util.Timer starts its thread when it is built, so each of the four timers here stays
     * null until its channel's stream opens and its start method builds it.
     */
    private Timer timerYxb;
    /**
     * Set by END_MESSAGE, CLOSED or ERROR on the main thread and read by the timer thread;
     * volatile makes that write visible there. It means the stream is over, not that the buffers
     * are empty.
     */
    private volatile boolean isYxbEnd = false;

    //ai聊天
    private StringBuilder strResponseAi = new StringBuilder();
    /**
     * Reasoning and answer buffers, timer and end flag of the sendMessage channel; they follow the
     * same rules as the Yxb set above.
     */
    private StringBuilder strAnswerAi = new StringBuilder();
    private Timer timerAi;
    private volatile boolean isAiEnd = false;

    /**
     * Same set of buffers, timer and end flag for sendMessageHMO, drained by startHmoTimer.
     */
    private StringBuilder strResponseHmo = new StringBuilder();
    private StringBuilder strAnswerHmo = new StringBuilder();
    private Timer timerHmo;
    private volatile boolean isHmoEnd = false;

    /**
     * Same set of buffers, timer and end flag for sendMessageBaby, drained by startBabyTimer.
     */
    private StringBuilder strResponseBaby = new StringBuilder();
    private StringBuilder strAnswerBaby = new StringBuilder();
    private Timer timerBaby;
    private volatile boolean isBabyEnd = false;

    /**
     * Receives every SSEEvent of a stream started through subscribe, on the main thread.
     */
    public interface OnSSEEvent {
        void onEvent(SSEEvent event);
    }

    /**
     * Receives only the Throwable's message, which can be null for a throwable created without
     * one.
     */
    public interface OnSSEError {
        void onError(String error);
    }

    /**
     * Builds the one OkHttp client that every request uses; retryOnConnectionFailure lets OkHttp
     * retry a failed connection before connect sees an IOException.
     */
    public ChatSSEClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY); // 打印请求和响应的正文
        client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Starts the Baby typewriter on each OPEN of sendMessageBaby. It first cancels any earlier
     * Baby timer, so only one task drains strResponseBaby and strAnswerBaby.
     */
    private void startBabyTimer() {
        if (timerBaby != null) {
            timerBaby.cancel();
            timerBaby.purge();
        }
        timerBaby = new Timer();
        // 每40毫秒执行一次 TimerTask 中的 run 方法，逐字推送
        timerBaby.schedule(new TimerTask() {
            @Override
            public void run() {
                // Takes the same monitor as the MESSAGE appends and setBabyStop, so a tick never
                // reads a buffer while the main thread appends to it or clears it.
                synchronized (ChatSSEClient.this) {
                // Each tick builds a fresh event and bean, so a subscriber that keeps one never
                // sees it changed by a later tick.
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.BABY_MESSAGE);
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                // Reasoning chars go first: while strResponseBaby has anything left, answer chars
                // wait even if they arrived earlier. Each tick sends one UTF-16 char, so a
                // character outside the Basic Multilingual Plane arrives as two events.
                if (strResponseBaby.length() > 0) {
                    aiChartMessageBean.setReasoningContent(String.valueOf(strResponseBaby.charAt(0)));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strResponseBaby.length() > 0) {
                        strResponseBaby.deleteCharAt(0);
                    }
                } else if (strAnswerBaby.length() > 0) {
                    char charAt = strAnswerBaby.charAt(0);
                    // Answer events carry an empty reasoning string, while reasoning events leave
                    // content unset.
                    aiChartMessageBean.setReasoningContent("");
                    aiChartMessageBean.setContent(String.valueOf(charAt));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strAnswerBaby.length() > 0) {
                        strAnswerBaby.deleteCharAt(0); // 删除已发送的字符
                    }
                } else {
                    // Both buffers are empty. Until the stream has ended, the tick does nothing
                    // and polling goes on; once isBabyEnd is set, it posts "[stop]" once and
                    // cancels itself. Text still queued when END_MESSAGE arrives is therefore all
                    // shown before the stop.
                    if (isBabyEnd) {
                        aiChartMessageBean.setContent("[stop]");
                        eventMessageBean.setObject(aiChartMessageBean);
                        EventBus.getDefault().post(eventMessageBean);
                        // Timer allows cancelling from inside its own task: the current run
                        // finishes and no later tick runs. The field keeps the cancelled timer
                        // until the next start method replaces it.
                        timerBaby.cancel();
                        timerBaby.purge();
                    }
                }
                }
            }
        }, 0, 40);
    }

    /**
     * Drops all queued Baby text, clears the end flag, stops the timer and posts "[stop]" at once.
     * Because it takes the monitor, a tick already in progress finishes first. The stream itself
     * stays open: later MESSAGE events still append, but nothing drains them until the next OPEN
     * starts a new timer. Calling it again only posts another "[stop]".
     */
    public synchronized void setBabyStop() {
        strResponseBaby.setLength(0);
        strAnswerBaby.setLength(0);
        isBabyEnd = false;
        if (timerBaby != null) {
            timerBaby.cancel();
            timerBaby.purge();
        }
        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.BABY_MESSAGE);
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setContent("[stop]");
        eventMessageBean.setObject(aiChartMessageBean);
        EventBus.getDefault().post(eventMessageBean);
    }

    /**
     * Same typewriter as startBabyTimer for the HMO channel; sendMessageHMO feeds it and it posts
     * HMO_MESSAGE events.
     */
    private void startHmoTimer() {
        if (timerHmo != null) {
            timerHmo.cancel();
            timerHmo.purge();
        }
        timerHmo = new Timer();
        // 每40毫秒执行一次 TimerTask 中的 run 方法，逐字推送
        timerHmo.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ChatSSEClient.this) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_MESSAGE);
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                if (strResponseHmo.length() > 0) {
                    aiChartMessageBean.setReasoningContent(String.valueOf(strResponseHmo.charAt(0)));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strResponseHmo.length() > 0) {
                        strResponseHmo.deleteCharAt(0);
                    }
                } else if (strAnswerHmo.length() > 0) {
                    char charAt = strAnswerHmo.charAt(0);
                    aiChartMessageBean.setReasoningContent("");
                    aiChartMessageBean.setContent(String.valueOf(charAt));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strAnswerHmo.length() > 0) {
                        strAnswerHmo.deleteCharAt(0); // 删除已发送的字符
                    }
                } else {
                    if (isHmoEnd) {
                        aiChartMessageBean.setContent("[stop]");
                        eventMessageBean.setObject(aiChartMessageBean);
                        EventBus.getDefault().post(eventMessageBean);
                        timerHmo.cancel();
                        timerHmo.purge();
                    }
                }
                }
            }
        }, 0, 40);
    }

    /**
     * Clears and stops the HMO channel the way setBabyStop does for Baby; sendMessageHMO calls it
     * when a chat request fails.
     */
    public synchronized void setHmpStop() {
        strResponseHmo.setLength(0);
        strAnswerHmo.setLength(0);
        isHmoEnd = false;
        if (timerHmo != null) {
            timerHmo.cancel();
            timerHmo.purge();
        }
        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.HMO_MESSAGE);
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setContent("[stop]");
        eventMessageBean.setObject(aiChartMessageBean);
        EventBus.getDefault().post(eventMessageBean);
    }

    /**
     * Typewriter for the channel fed by sendMessageYxb. It drains the unsuffixed strResponse and
     * strAnswer and posts YXB_MESSAGE events.
     */
    private void startYxbTimer() {
        if (timerYxb != null) {
            timerYxb.cancel();
            timerYxb.purge();
        }
        timerYxb = new Timer();
        // 每40毫秒执行一次 TimerTask 中的 run 方法，逐字推送
        timerYxb.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ChatSSEClient.this) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.YXB_MESSAGE);
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                if (strResponse.length() > 0) {
                    aiChartMessageBean.setReasoningContent(String.valueOf(strResponse.charAt(0)));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strResponse.length() > 0) {
                        strResponse.deleteCharAt(0);
                    }
                } else if (strAnswer.length() > 0) {
                    char charAt = strAnswer.charAt(0);
                    aiChartMessageBean.setReasoningContent("");
                    aiChartMessageBean.setContent(String.valueOf(charAt));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strAnswer.length() > 0) {
                        strAnswer.deleteCharAt(0); // 删除已发送的字符
                    }
                } else {
                    if (isYxbEnd) {
                        aiChartMessageBean.setContent("[stop]");
                        eventMessageBean.setObject(aiChartMessageBean);
                        EventBus.getDefault().post(eventMessageBean);
                        timerYxb.cancel();
                        timerYxb.purge();
                    }
                }
                }
            }
        }, 0, 40);
    }

    /**
     * Clears and stops the Yxb channel the way setBabyStop does; sendMessageYxb calls it when a
     * chat request fails.
     */
    public synchronized void setYxbStop() {
        strResponse.setLength(0);
        strAnswer.setLength(0);
        isYxbEnd = false;
        if (timerYxb != null) {
            timerYxb.cancel();
            timerYxb.purge();
        }
        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.YXB_MESSAGE);
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setContent("[stop]");
        eventMessageBean.setObject(aiChartMessageBean);
        EventBus.getDefault().post(eventMessageBean);
    }

    /**
     * Typewriter for sendMessage, posting AI_MESSAGE events; sendMessageFull posts the same event
     * code without going through it.
     */
    private void startAiTimer() {
        if (timerAi != null) {
            timerAi.cancel();
            timerAi.purge();
        }
        timerAi = new Timer();
        // 每40毫秒执行一次 TimerTask 中的 run 方法，逐字推送
        timerAi.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ChatSSEClient.this) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.AI_MESSAGE);
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                if (strResponseAi.length() > 0) {
                    aiChartMessageBean.setReasoningContent(String.valueOf(strResponseAi.charAt(0)));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    // No second length check is needed here. The length was tested under the
                    // monitor that appends and clears also take, so the buffer still holds at
                    // least one char.
                    strResponseAi.deleteCharAt(0);
                } else if (strAnswerAi.length() > 0) {
                    char charAt = strAnswerAi.charAt(0);
                    aiChartMessageBean.setReasoningContent("");
                    aiChartMessageBean.setContent(String.valueOf(charAt));
                    eventMessageBean.setObject(aiChartMessageBean);
                    EventBus.getDefault().post(eventMessageBean);
                    if (strAnswerAi.length() > 0) {
                        strAnswerAi.deleteCharAt(0); // 删除已发送的字符
                    }
                } else {
                    if (isAiEnd) {
                        aiChartMessageBean.setContent("[stop]");
                        eventMessageBean.setObject(aiChartMessageBean);
                        EventBus.getDefault().post(eventMessageBean);
                        timerAi.cancel();
                        timerAi.purge();
                    }
                }
                }
            }
        }, 0, 40);
    }

    /**
     * Clears and stops the AI channel; sendMessage calls it when a chat request fails.
     */
    public synchronized void setAiStop() {
        strResponseAi.setLength(0);
        strAnswerAi.setLength(0);
        isAiEnd = false;
        if (timerAi != null) {
            timerAi.cancel();
            timerAi.purge();
        }
        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.AI_MESSAGE);
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setContent("[stop]");
        eventMessageBean.setObject(aiChartMessageBean);
        EventBus.getDefault().post(eventMessageBean);
    }

    /**
     * Generic entry for callers that handle events themselves: the request runs on the io
     * scheduler and both callbacks run on the main thread. The returned Disposable is the only
     * handle to this stream; sseDisposable is left as it was.
     */
    public Disposable subscribe(String url, RequestBody body, OnSSEEvent eventCallback, OnSSEError errorCallback) {
        return connect(url, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(eventCallback::onEvent, t -> errorCallback.onError(t.getMessage()));
    }


    /**
     * Sends a chat or stop request to the AI endpoints and feeds the reply through the AI
     * typewriter. Stop requests go through the same handler as chat requests, so their events
     * drive the same AI flag and timer.
     */
    public void sendMessage(AiChartMessageBean aiChartMessageBean) {
        // A raw map lets values of different types share one body: modelType is an Integer, while
        // the other values are strings or attachment values. Gson writes each value by its runtime
        // type.
        Map map = new HashMap<String, String>();

        String url = "";
        // functionId 2 is a stop request, which carries only sessionId.
        if (aiChartMessageBean.getFunctionId() == 2) {//停止
            map.put("sessionId", sessionId);
            url = "https://api.chat-service.example/sse/stopEndpoint2";
        } else {
            map.put("sessionId", sessionId);
            map.put("content", aiChartMessageBean.getContent());
            map.put("role", "user");
            // On this endpoint modelType is 1 when isAiModel is true and 0 otherwise; the
            // sseCommon methods send 2 instead of 0.
            map.put("modelType", (aiChartMessageBean.isAiModel() ? 1 : 0));
            if (aiChartMessageBean.getAttachment() == null) {
                map.put("type", "text");
            } else {
                // The attachment must be a Map. Its "filetype" value is sent unchanged as type,
                // and its "url" value as fileUrl.
                Map attachmentMap = (Map) aiChartMessageBean.getAttachment();
                map.put("type", (String) attachmentMap.get("filetype"));
                map.put("fileUrl", attachmentMap.get("url"));
            }
            url = "https://api.chat-service.example/sse/endpoint2";
        }
        Gson gson = new Gson();
        // Example: content "hi", no attachment and isAiModel false give a JSON object with
        // sessionId, content "hi", role "user", modelType 0 and type "text". HashMap fixes no key
        // order.
        String requestBodyJson = gson.toJson(map);
        LogUtils.d("requestBodyJson-------", requestBodyJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJson);
        // connect runs on an io thread and events are observed on the main thread. The switch
        // below and the buffer appends therefore run there, while the timer drains the buffers on
        // its own thread.
        sseDisposable = connect(url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                // OPEN precedes any MESSAGE on every successful response, so the
                                // timer is running and the end flag is cleared before text
                                // arrives.
                                case OPEN:
                                    isAiEnd = false;
                                    startAiTimer();
                                    LogUtils.d("SSE", "SSE Connected");
                                    break;
                                case MESSAGE:
                                    if (!StringUtils.isEmpty(event.getData())) {
                                        // Each MESSAGE's data is parsed again as SSEBean. Example:
                                        // content "ab" and message "Hi" queue "ab" and "Hi", which
                                        // the timer sends as a, b, H, i over four ticks 40 ms
                                        // apart. Null or empty fields append nothing, and text
                                        // carried by an END_MESSAGE line is not appended because
                                        // that case only sets the flag.
                                        SSEBean sseBean = gson.fromJson(event.getData(), SSEBean.class);
                                        synchronized (ChatSSEClient.this) {
                                            if (!StringUtils.isEmpty(sseBean.getContent())) {
                                                strResponseAi.append(sseBean.getContent());
                                            }
                                            if (!StringUtils.isEmpty(sseBean.getMessage())) {
                                                strAnswerAi.append(sseBean.getMessage());
                                            }
                                        }
                                    }
                                    break;
                                // The LINKID data is forwarded unchanged as the message of an
                                // SSE_MESSAGE_LINKID event, posted from the main thread.
                                case LINKID:
                                    String id = event.getData();
                                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.SSE_MESSAGE_LINKID);
                                    eventMessageBean.setMessage(id);
                                    EventBus.getDefault().post(eventMessageBean);
                                    break;
                                // All three cases mark the stream as over, and the timer still
                                // drains what is queued before it posts "[stop]". A normal end can
                                // deliver END_MESSAGE and then CLOSED, which only sets the flag
                                // twice. SENT_SUCCESS matches no case and is ignored.
                                case END_MESSAGE:
                                case CLOSED:
                                case ERROR:
                                    isAiEnd = true;
                                    break;
                            }
                        },
                        throwable -> {
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage());
                                // A failed stop request has no reply to end: the screen stopped before sending it.
                                if (aiChartMessageBean.getFunctionId() != 2) {
                                    setAiStop();
                                }
                        }
                );
    }

    /**
     * Sends the same bodies as sendMessage but without the typewriter: each MESSAGE is posted
     * whole as one AI_MESSAGE event. Errors are only logged, so no "[stop]" is posted when the
     * request itself fails.
     */
    public void sendMessageFull(AiChartMessageBean aiChartMessageBean) {
        Map map = new HashMap<String, String>();

        String url = "";
        if (aiChartMessageBean.getFunctionId() == 2) {//停止
            map.put("sessionId", sessionId);
            url = "https://api.chat-service.example/sse/stopEndpoint2";
        } else {
            map.put("sessionId", sessionId);
            map.put("content", aiChartMessageBean.getContent());
            map.put("role", "user");
            map.put("modelType", (aiChartMessageBean.isAiModel() ? 1 : 0));
            if (aiChartMessageBean.getAttachment() == null) {
                map.put("type", "text");
            } else {
                Map attachmentMap = (Map) aiChartMessageBean.getAttachment();
                map.put("type", (String) attachmentMap.get("filetype"));
                map.put("fileUrl", attachmentMap.get("url"));
            }
            url = "https://api.chat-service.example/sse/endpoint2";
        }
        Gson gson = new Gson();
        String requestBodyJson = gson.toJson(map);
        LogUtils.d("requestBodyJson-------", requestBodyJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJson);
        sseDisposable = connect(url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                case OPEN:
                                    LogUtils.d("SSE", "SSE Connected");
                                    break;
                                case MESSAGE:
                                    if (!StringUtils.isEmpty(event.getData())) {
                                        SSEBean sseBean = gson.fromJson(event.getData(), SSEBean.class);
                                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.AI_MESSAGE);
                                        AiChartMessageBean messageBean = new AiChartMessageBean();
                                        // The reasoning and answer text of one chunk travel in a
                                        // single event with functionId 0. Null fields are passed
                                        // on as null, not skipped.
                                        messageBean.setReasoningContent(sseBean.getContent());
                                        messageBean.setContent(sseBean.getMessage());
                                        messageBean.setFunctionId(0);
                                        eventMessageBean.setObject(messageBean);
                                        EventBus.getDefault().post(eventMessageBean);
                                    }
                                    break;
                                case LINKID:
                                    String id = event.getData();
                                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.SSE_MESSAGE_LINKID);
                                    eventMessageBean.setMessage(id);
                                    EventBus.getDefault().post(eventMessageBean);
                                    break;
                                // Each of these cases posts its own "[stop]", so a stream that
                                // sends an END_MESSAGE line and then closes yields two stop
                                // events. The text of an END_MESSAGE chunk is not posted.
                                case END_MESSAGE:
                                case CLOSED:
                                case ERROR:
                                    EventMessageBean eventMessageBean_1 = new EventMessageBean(EventBusCode.AI_MESSAGE);
                                    AiChartMessageBean aiChartMessageBean_1 = new AiChartMessageBean();
                                    aiChartMessageBean_1.setContent("[stop]");
                                    aiChartMessageBean_1.setFunctionId(0);
                                    eventMessageBean_1.setObject(aiChartMessageBean_1);
                                    EventBus.getDefault().post(eventMessageBean_1);
                                    break;
                            }
                        },
                        throwable ->
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage())
                );
    }

    /**
     * Chat or stop request for the sseCommon endpoint, fed through the Yxb typewriter. functionId
     * -1 marks a stop request that carries only sessionId; any other value is sent as functionId.
     */
    public void sendMessageYxb(AiChartMessageBean aiChartMessageBean) {
        Map map = new HashMap<String, String>();
        String url = "";
        if (aiChartMessageBean.getFunctionId() == -1) {//停止
            map.put("sessionId", sessionId);
            url = "https://api.chat-service.example/sseCommon/stopEndpoint";
        } else {
            map.put("sessionId", sessionId);
            map.put("content", aiChartMessageBean.getContent());
            map.put("functionId", aiChartMessageBean.getFunctionId());
            // profileId is left out when getProId is null or empty, because StringUtils.isEmpty
            // treats both as empty.
            if (!StringUtils.isEmpty(aiChartMessageBean.getProId())) {
                map.put("profileId", aiChartMessageBean.getProId());
            }
            map.put("role", "user");
            // modelType is 1 or 2 here. With an attachment, the put below replaces it with 2,
            // since a HashMap keeps one value per key.
            map.put("modelType", (aiChartMessageBean.isAiModel() ? 1 : 2));
            map.put("messageType", aiChartMessageBean.getMessageType());
            if (aiChartMessageBean.getAttachment() == null) {
                map.put("type", "text");
            } else {
                //有附件时模型固定为2
                map.put("modelType", 2);
                // The attachment map must hold a non-null "filetype" string, because equals is
                // called on it.
                Map attachmentMap = (Map) aiChartMessageBean.getAttachment();
                String fileType = (String) attachmentMap.get("filetype");
                // Only the exact uppercase JPG, PNG or JPEG count as an image; values such as
                // "jpg" or "GIF" are sent as type "file". The unchanged string is still sent as
                // fileType.
                if (fileType.equals("JPG") || fileType.equals("PNG") || fileType.equals("JPEG")) {
                    map.put("type", "image");
                } else {
                    map.put("type", "file");
                }

                map.put("fileUrl", attachmentMap.get("url"));
                // fileSize and fileName are copied as the attachment map holds them; absent keys
                // give null values.
                map.put("fileSize", attachmentMap.get("fileSize"));
                map.put("fileName", attachmentMap.get("fileName"));
                map.put("fileType", fileType);
            }
            url = "https://api.chat-service.example/sseCommon/endpoint";
        }
        Gson gson = new Gson();
        String requestBodyJson = gson.toJson(map);
        LogUtils.d("requestBodyJson-------", requestBodyJson, url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJson);
        sseDisposable = connect(url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                // As in sendMessage, OPEN clears the Yxb end flag and restarts its
                                // timer before any text arrives.
                                case OPEN:
                                    isYxbEnd = false;
                                    startYxbTimer();
                                    LogUtils.d("SSE", "SSE Connected");
                                    break;
                                case MESSAGE:
                                    if (!StringUtils.isEmpty(event.getData())) {
                                        SSEBean sseBean = gson.fromJson(event.getData(), SSEBean.class);
                                        synchronized (ChatSSEClient.this) {
                                            if (!StringUtils.isEmpty(sseBean.getContent())) {
                                                strResponse.append(sseBean.getContent());
                                            }
                                            if (!StringUtils.isEmpty(sseBean.getMessage())) {
                                                strAnswer.append(sseBean.getMessage());
                                            }
                                        }
                                    }
                                    break;
                                case LINKID:
                                    String id = event.getData();
                                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.SSE_MESSAGE_LINKID);
                                    eventMessageBean.setMessage(id);
                                    EventBus.getDefault().post(eventMessageBean);
                                    break;
                                case END_MESSAGE:
                                case CLOSED:
                                case ERROR:
                                    isYxbEnd = true;
                                    break;
                            }
                        },
                        throwable -> {
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage());
                                // A failed chat request clears the Yxb channel and posts "[stop]";
                                // a failed stop request (functionId -1) is only logged.
                                if (aiChartMessageBean.getFunctionId() != -1) {
                                    setYxbStop();
                                }
                        }
                );
    }

    /**
     * Same body rules as sendMessageYxb, fed through the HMO typewriter and its buffers.
     */
    public void sendMessageHMO(AiChartMessageBean aiChartMessageBean) {
        Map map = new HashMap<String, String>();
        // sessionId is put before the branch, so both stop and chat bodies carry it, as in
        // sendMessageYxb.
        map.put("sessionId", sessionId);
        String url = "";
        if (aiChartMessageBean.getFunctionId() == -1) {//停止
            url = "https://api.chat-service.example/sseCommon/stopEndpoint";
        } else {
            //聊天
            map.put("functionId", aiChartMessageBean.getFunctionId());
            map.put("content", aiChartMessageBean.getContent());
            if (!StringUtils.isEmpty(aiChartMessageBean.getProId())) {
                map.put("profileId", aiChartMessageBean.getProId());
            }
            map.put("role", "user");
            map.put("modelType", (aiChartMessageBean.isAiModel() ? 1 : 2));
            map.put("messageType", aiChartMessageBean.getMessageType());
            if (aiChartMessageBean.getAttachment() == null) {
                map.put("type", "text");
            } else {
                //有附件时模型固定为2
                map.put("modelType", 2);
                Map attachmentMap = (Map) aiChartMessageBean.getAttachment();
                String fileType = (String) attachmentMap.get("filetype");
                if (fileType.equals("JPG") || fileType.equals("PNG") || fileType.equals("JPEG")) {
                    map.put("type", "image");
                } else {
                    map.put("type", "file");
                }

                map.put("fileUrl", attachmentMap.get("url"));
                map.put("fileSize", attachmentMap.get("fileSize"));
                map.put("fileName", attachmentMap.get("fileName"));
                map.put("fileType", fileType);
            }
            url = "https://api.chat-service.example/sseCommon/endpoint";
        }
        Gson gson = new Gson();
        String requestBodyJson = gson.toJson(map);
        LogUtils.d("requestBodyJson-------", requestBodyJson, url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJson);
        sseDisposable = connect(url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                // OPEN clears isHmoEnd and restarts the HMO timer before any
                                // MESSAGE is appended.
                                case OPEN:
                                    isHmoEnd = false;
                                    startHmoTimer();
                                    LogUtils.d("SSE", "HMO SSE Connected");
                                    break;
                                case MESSAGE:
                                    if (!StringUtils.isEmpty(event.getData())) {
                                        SSEBean sseBean = gson.fromJson(event.getData(), SSEBean.class);
                                        synchronized (ChatSSEClient.this) {
                                            if (!StringUtils.isEmpty(sseBean.getContent())) {
                                                strResponseHmo.append(sseBean.getContent());
                                            }
                                            if (!StringUtils.isEmpty(sseBean.getMessage())) {
                                                strAnswerHmo.append(sseBean.getMessage());
                                            }
                                        }
                                    }
                                    break;
                                case LINKID:
                                    String id = event.getData();
                                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.SSE_MESSAGE_LINKID);
                                    eventMessageBean.setMessage(id);
                                    EventBus.getDefault().post(eventMessageBean);
                                    break;
                                case END_MESSAGE:
                                case CLOSED:
                                case ERROR:
                                    isHmoEnd = true;
                                    break;
                            }
                        },
                        throwable -> {
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage());
                                // A failed chat request clears the HMO channel through setHmpStop;
                                // a failed stop request is only logged.
                                if (aiChartMessageBean.getFunctionId() != -1) {
                                    setHmpStop();
                                }
                        }
                );
    }

    /**
     * Same body rules as sendMessageHMO, fed through the Baby typewriter and its buffers.
     */
    public void sendMessageBaby(AiChartMessageBean aiChartMessageBean) {
        Map map = new HashMap<String, String>();
        map.put("sessionId", sessionId);
        String url = "";
        if (aiChartMessageBean.getFunctionId() == -1) {//停止
            url = "https://api.chat-service.example/sseCommon/stopEndpoint";
        } else {
            //聊天
            map.put("functionId", aiChartMessageBean.getFunctionId());
            map.put("content", aiChartMessageBean.getContent());
            if (!StringUtils.isEmpty(aiChartMessageBean.getProId())) {
                map.put("profileId", aiChartMessageBean.getProId());
            }
            map.put("role", "user");
            map.put("modelType", (aiChartMessageBean.isAiModel() ? 1 : 2));
            map.put("messageType", aiChartMessageBean.getMessageType());
            if (aiChartMessageBean.getAttachment() == null) {
                map.put("type", "text");
            } else {
                //有附件时模型固定为2
                map.put("modelType", 2);
                Map attachmentMap = (Map) aiChartMessageBean.getAttachment();
                String fileType = (String) attachmentMap.get("filetype");
                if (fileType.equals("JPG") || fileType.equals("PNG") || fileType.equals("JPEG")) {
                    map.put("type", "image");
                } else {
                    map.put("type", "file");
                }

                map.put("fileUrl", attachmentMap.get("url"));
                map.put("fileSize", attachmentMap.get("fileSize"));
                map.put("fileName", attachmentMap.get("fileName"));
                map.put("fileType", fileType);
            }
            url = "https://api.chat-service.example/sseCommon/endpoint";
        }
        Gson gson = new Gson();
        String requestBodyJson = gson.toJson(map);
        LogUtils.d("requestBodyJson-------", requestBodyJson, url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBodyJson);
        sseDisposable = connect(url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                case OPEN:
                                    isBabyEnd = false;
                                    startBabyTimer();
                                    LogUtils.d("SSE", "HMO SSE Connected");
                                    break;
                                case MESSAGE:
                                    if (!StringUtils.isEmpty(event.getData())) {
                                        SSEBean sseBean = gson.fromJson(event.getData(), SSEBean.class);
                                        synchronized (ChatSSEClient.this) {
                                            if (!StringUtils.isEmpty(sseBean.getContent())) {
                                                strResponseBaby.append(sseBean.getContent());
                                            }
                                            if (!StringUtils.isEmpty(sseBean.getMessage())) {
                                                strAnswerBaby.append(sseBean.getMessage());
                                            }
                                        }
                                    }
                                    break;
                                case LINKID:
                                    String id = event.getData();
                                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.SSE_MESSAGE_LINKID);
                                    eventMessageBean.setMessage(id);
                                    EventBus.getDefault().post(eventMessageBean);
                                    break;
                                case END_MESSAGE:
                                case CLOSED:
                                case ERROR:
                                    isBabyEnd = true;
                                    break;
                            }
                        },
                        throwable -> {
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage());
                                // A failed chat request clears the Baby channel through
                                // setBabyStop and posts "[stop]"; a failed stop request is only
                                // logged.
                                if (aiChartMessageBean.getFunctionId() != -1) {
                                    setBabyStop();
                                }
                        }
                );
    }

    /**
     * 请求检测报告解读
     *
     * @param proFileId 报告ID
     */
    public void sendReadRecords(String proFileId) {
        String url = "";
        // GET request: the body is null, so connect sends no Content-Type and emits no
        // SENT_SUCCESS. proFileId is appended to the query as given.
        url = "https://api.chat-service.example/linkSse/unscramble" + "?id=" + proFileId;
        LogUtils.d("requestBodyJson-------", url);
        sseDisposable = connect(url, null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                // Only MESSAGE is handled, so a data line whose isEnd is non-zero
                                // arrives as END_MESSAGE and is never checked for "&". A MESSAGE's
                                // data is never empty, because connect skips empty payloads.
                                case MESSAGE:
                                    //先判断这一段是否是结束了，是就请求获取报告，不是就什么消息不处理
                                    //如果有&就是结束了
                                    if (event.getData().indexOf("&") > -1) {
                                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.CREATE_HEALTH_END);
                                        EventBus.getDefault().post(eventMessageBean);
                                    }
                                    break;
                            }
                        },
                        throwable ->
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage())
                );
    }

    /**
     * 请求检测报告(AI)解读(一次性解析所有的报告)
     *
     * @param body 请求体
     */
    public void batchReadRecords(RequestBody body) {
        String url = "";
        url = "https://api.chat-service.example/health-records/unscrambleList";
        // body must not be null, because its toString is called here before the request is made.
        LogUtils.d("requestBodyJson-------", url, body.toString());
        sseDisposable = connect(url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // 处理事件
                            switch (event.getType()) {
                                case MESSAGE:
                                    //先判断这一段是否是结束了，是就请求获取报告，不是就什么消息不处理
                                    //如果有&就是结束了
                                    if (event.getData().contains("&")) {
                                        // The "&" test runs on the raw data line, but the value
                                        // posted comes from the parsed message, which must then be
                                        // non-null.
                                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.COMPARE_MESSAGE_END);
                                        SSEBean sseBean = new Gson().fromJson(event.getData(), SSEBean.class);
                                        // The part of the message after the first "&" becomes the
                                        // event object. Example: "report&42" gives "42". If the
                                        // "&" appeared only outside the message, indexOf returns
                                        // -1 and the whole message is sent.
                                        eventMessageBean.setObject(sseBean.getMessage().substring(sseBean.getMessage().indexOf("&") + 1));
                                        EventBus.getDefault().post(eventMessageBean);
                                    }
                                    break;
                            }
                        },
                        throwable ->
                                // 处理错误
                                LogUtils.e("SSE", "Error: " + throwable.getMessage())
                );
    }


    /**
     * Cold Observable: each subscription runs its own blocking HTTP call on the subscribing
     * thread. It then reads the body line by line until the body ends or the subscriber disposes.
     */
    public Observable<SSEEvent> connect(String url, RequestBody body) {
        return Observable.create(emitter -> {
            // The token is read from the "userInfo" preferences on each subscription, so a token
            // saved later applies to the next request.
            final String token = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "userInfo", "token", null);
            // The fixed base at the start of each URL is swapped for the system property
            // jieyi.sse.base when that is set; otherwise the replace leaves the URL as it is. With
            // the property set to a base B ending in "/", the common chat URL becomes B followed
            // by "sseCommon/endpoint".
            Request.Builder request_body = new Request.Builder()
                    .addHeader("Token", token)
                    .url(url.replace("https://api.chat-service.example/", System.getProperty("jieyi.sse.base", "https://api.chat-service.example/")));
            // A body means POST with a JSON Content-Type header; null means GET, which
            // sendReadRecords relies on.
            if (body != null) {
                request_body.post(body)
                        .addHeader("Content-Type", "application/json");
            } else {
                request_body.get();
            }
            final Request request = request_body.build();

            Call call = client.newCall(request);
            Response response;

            try {
                // execute blocks the subscribing thread (the io scheduler here) until the status
                // line and headers arrive or a timeout fires. A failure at this point reaches the
                // subscriber through onError.
                response = call.execute();
            } catch (IOException e) {
                emitter.onError(new IOException("Request failed: " + e.getMessage()));
                return;
            }

            ResponseBody responseBody = response.body();

            // Only a 2xx status with a body starts the event stream; anything else goes to onError
            // below.
            if (response.isSuccessful() && responseBody != null) {
                // OPEN is always the first event of a stream, and the typewriter handlers use it
                // to start their timer.
                emitter.onNext(new SSEEvent(SSEEvent.EventType.OPEN, null, null));
                // SENT_SUCCESS follows OPEN only for POST requests; none of the handlers in this
                // class act on it.
                if (body != null && response.isSuccessful()) {
                    // 如果有请求体（POST请求），处理响应
                    emitter.onNext(new SSEEvent(SSEEvent.EventType.SENT_SUCCESS, null, "Message sent successfully!"));
                }

                try {
                    // Disposal is checked once per line. A read blocked in readUtf8Line keeps
                    // waiting until the next line arrives, the stream ends or the read timeout
                    // fires.
                    while (!emitter.isDisposed()) {
                        String line = responseBody.source().readUtf8Line();

                        // null marks the end of the stream; the finally block then emits CLOSED
                        // and completes.
                        if (line == null) {
                            // 连接已自行关闭
                            break;
                        }

                        if (!StringUtils.isEmpty(line)) {
                            // Only "data:" lines become events; event:, id: and comment lines are
                            // skipped. The first five chars are dropped and the rest is trimmed,
                            // so "data: {...}" and "data:{...}" give the same payload.
                            if (line.startsWith("data:")) {
                                String data = line.substring(5).trim();
                                if (!StringUtils.isEmpty(data)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // A JSON payload with isEnd 0 becomes a MESSAGE, and any
                                        // other integer an END_MESSAGE. Example:
                                        // {"isEnd":1,"message":"ok"} gives END_MESSAGE with that
                                        // whole JSON text as its data.
                                        SSEEvent.EventType type = jsonObject.getInt("isEnd") == 0 ? SSEEvent.EventType.MESSAGE : SSEEvent.EventType.END_MESSAGE;
                                        LogUtils.e("SSE", "data: " + data);
                                        emitter.onNext(new SSEEvent(type, null, data));
                                    } catch (Exception e) {
                                        // Payloads that are not JSON, or whose isEnd can't be read
                                        // as an int, are still passed on as MESSAGE with the raw
                                        // text.
                                        emitter.onNext(new SSEEvent(SSEEvent.EventType.MESSAGE, null, data));
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read error such as the read timeout becomes an ERROR event, not onError,
                    // so the stream still ends with CLOSED and onComplete.
                    LogUtils.e("Error: " + e.getMessage());
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new SSEEvent(SSEEvent.EventType.ERROR, null, e.toString()));
                    }
                } finally {
                    // Closing the body releases the connection whether the loop ended normally,
                    // failed or was disposed.
                    responseBody.close();
                    // After disposal, no CLOSED event or completion is sent, since nobody is
                    // listening.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new SSEEvent(SSEEvent.EventType.CLOSED, null, null));
                        emitter.onComplete();
                    }
                }
            } else {
                // A non-2xx status goes to onError, not to an ERROR event. The typewriter handlers
                // in this class call their stop method on it for a chat request; the others only
                // log it.
                if (responseBody != null) {
                    responseBody.close();
                }
                // response.message() is the HTTP reason phrase, which can be empty, for example
                // over HTTP/2.
                emitter.onError(new IOException("Connection failed: " + response.message()));
            }
        });
    }

    /**
     * Stores the id that every request body built afterwards sends as sessionId; requests already
     * built keep the value they read.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
