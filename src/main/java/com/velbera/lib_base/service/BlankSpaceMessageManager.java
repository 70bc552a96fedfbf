/*
 * Collects a batch of socket messages for one operation and reports either a combined result or a
 * timeout. Each message is appended to a list and merged into a map, and the first message of a
 * batch starts a 60-second CountDownTimer on the UI thread. Reaching four messages sends the map
 * as JSON through notifySuccesPage, while expiry calls notifyFailurePage with the first message.
 * Either way, stopTimer cancels the timer and clears the list and map for the next batch.
 */
package com.velbera.lib_base.service;

import android.os.CountDownTimer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.WSResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlankSpaceMessageManager {
    private String TAG = "BlankSpaceMessageManager";

    /**
     * Timeout in milliseconds (60 s); the timer ticks once a second.
     */
    private static final int TIMEOUT_DURATION = 60 * 1000;
    /**
     * Number of received messages, of any type, that completes a batch.
     */
    private static final int TOTAL_MESSAGES = 4;
    private CountDownTimer timer;  // 声明一个计时器变量

    /**
     * Every message in arrival order; the first one is the carrier passed to both callbacks.
     */
    private List<WSResponseBean> receivedMessages = new ArrayList<>();

    /**
     * Merged payload: type-28 attachments go under "keyWords", and other content goes under the
     * message type as a string. A repeated type overwrites its entry but still counts toward the
     * total.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();

    // 通知页面回调
    private NotifyCallback mNotifyCallback;

    public void onMessageReceived(WSResponseBean message) {
        // 将接收到的消息添加到列表中
        receivedMessages.add(message);
        if (message.getMessageType() == 28) {
            // 处理特殊消息
            if (message != null && message.getAttachment() instanceof String) {
                String attachment = (String) message.getAttachment();
                hashMap.put("keyWords", attachment);
            }
        } else {
            // For example, a type 5 message stores its content under the key "5".
            hashMap.put(message.getMessageType() + "", message.getContent());
        }
        // 如果计时器未启动，启动计时器
        if (timer == null) {
            try {
                // 在UI线程中启动计时器
                startTimer();  // 调用启动计时器的方法
            } catch (Exception e) {
                LogUtils.e("MessageHandler", "Error starting timer: " + e.getMessage());
            }
        }
        // 检查是否收集到所有消息
        if (receivedMessages.size() == TOTAL_MESSAGES) {
            notifySucces("全部消息已接收");
            stopTimer(); // 如果所有消息都收到，停止计时器
        }
    }

    // 启动计时器的方法
    private void startTimer() {
        // 在UI线程执行
        ViewUtils.runOnUiThread(() -> {
            // 创建一个 CountDownTimer 对象
            timer = new CountDownTimer(TIMEOUT_DURATION, 1000) {
                @Override
                public void onTick(long l) {
                    // 每秒更新一次剩余时间
                    LogUtils.d(TAG, "-------------剩余时间：" + l);
                }

                @Override
                public void onFinish() {
                    // 当计时器时间用完时调用
                    // 如果消息未在指定时间内收到，通知失败
                    notifyFailure("超时未接收到所有消息");
                    // 停止计时器
                    stopTimer();
                }
            };

            // 启动计时器
            timer.start();
        });
    }

    // 停止计时器的方法
    private void stopTimer() {
        if (timer != null) {
            // 停止计时器
            timer.cancel();
            timer = null;
            // 清除接收到的消息列表和哈希表
            receivedMessages.clear();
            hashMap.clear();
        }
    }

    private void notifySucces(String message) {
        // 这里可以通知其他页面或处理接收到的消息
        if (mNotifyCallback != null && hashMap.size() > 0) {
            String json = new Gson().toJson(hashMap);
            if (receivedMessages.size() > 0) {
                WSResponseBean wsResponseBean = receivedMessages.get(0);
                // The first message is changed to carry the map as JSON and is sent together with
                // the same string.
                wsResponseBean.setAttachment(json);
                mNotifyCallback.notifySuccesPage(wsResponseBean, json);
            }
        }

    }

    private void notifyFailure(String message) {
        // 这里可以通知其他页面或处理接收到的消息
        LogUtils.d(TAG, "------------------" + message);
        // Without any received message there is no carrier, so no failure callback is made.
        if (mNotifyCallback != null && receivedMessages.size() > 0) {
            WSResponseBean wsResponseBean = receivedMessages.get(0);
            mNotifyCallback.notifyFailurePage(wsResponseBean);
        }
    }

    // 通知页面回调接口
    public interface NotifyCallback {
        void notifySuccesPage(WSResponseBean wsResponseBean, String attachment);

        void notifyFailurePage(WSResponseBean wsResponseBean);
    }

    // 添加设置方法
    public void setNotifyCallback(NotifyCallback callback) {
        this.mNotifyCallback = callback;
    }

}
