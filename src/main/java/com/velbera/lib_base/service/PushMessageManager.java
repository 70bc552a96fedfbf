/*
 * Routes raw push-socket text to EventBus. handleMessage unwraps a JSON envelope, Gson turns its
 * inner message string into a WSResponseBean, and handleFunctionId picks an event code from the
 * function id and attaches an AiChartMessageBean built from that message. An event is posted only
 * when it carries such a bean. Blank-spot mining messages (function 312) are filtered by message
 * type and may feed a lazily created BlankSpaceMessageManager held by this singleton. That
 * manager's callbacks post their own success or failure events when four messages arrive or the
 * timeout passes.
 */
package com.velbera.lib_base.service;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.WSResponseBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageManager {

    private final String TAG = "PushMessageManager";
    /**
     * Plain text that is ignored instead of being parsed as JSON.
     */
    private final String CONNECTION_SUCCESS = "连接成功";

    // 单例模式
    private static PushMessageManager instance;

    /**
     * Created on the first type-28 blank-spot message and kept for the singleton's lifetime, so
     * its batch state spans separate calls.
     */
    private BlankSpaceMessageManager mBlankSpaceMessageManager;


    /**
     * Lazy creation checks for null both before and inside the class lock, so the first caller
     * that gets the lock constructs the instance.
     */
    public static PushMessageManager getInstance() {
        if (instance == null) {
            synchronized (PushMessageManager.class) {
                if (instance == null) {
                    instance = new PushMessageManager();
                }
            }
        }
        return instance;
    }

    public void handleMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        // 如果message为连接成功
        if (message.equals(CONNECTION_SUCCESS)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message);
            // 缺少 type 字段时按解析错误处理
            jsonObject.getString("type");
            // The inner "message" field is itself a JSON string. A missing field throws
            // JSONException, which is only logged.
            handleAiChatMessage(jsonObject.getString("message"));
        } catch (JSONException e) {
            LogUtils.e("PushMessageManager" + "JSON解析错误", e);
        }
    }

    /**
     * 系统通知处理
     */
    private void handleSystemMessage(String message) {
    }

    private void handleChineseTranslationMessage(String message) {
    }

    private void handleFullTranslatedMessage(String message) {
    }

    private void handlePPTMessage(String message) {
    }

    /**
     * 处理ai聊天消息
     */
    private void handleAiChatMessage(String message) {
        // 如果message为空，则不处理
        if (StringUtils.isEmpty(message)) {
            return;
        }
        // 解析message
        WSResponseBean chatMessageBean = new Gson().fromJson(message, WSResponseBean.class);
        if (chatMessageBean == null) {
            return;
        }
        EventMessageBean bean = handleFunctionId(chatMessageBean);
        // A null object means the message was absorbed; for example, a non-28 blank-spot message
        // handed to the aggregator is never posted on its own.
        if (bean.getObject() != null) {
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * 处理功能ID
     */
    private EventMessageBean handleFunctionId(WSResponseBean chatMessageBean) {
        EventMessageBean bean;
        AiChartMessageBean chatMessageBean1 = null;
        // Function 113 gets the PDF chat code, 114 and 1151 get an event without a bean, and every
        // other id gets the smart-assistant code.
        switch (chatMessageBean.getFunctionId()) {
            case 113: // 对话PDF
                bean = new EventMessageBean(null, EventBusCode.AI_CHART_PDF);
                chatMessageBean1 = createChatMessageBean(chatMessageBean);
                if (chatMessageBean1 != null) {
                    bean.setObject(chatMessageBean1);
                }
                break;
            case 114:
            case 1151:
                bean = handleSpeedReadingOrInterpretation(chatMessageBean, chatMessageBean.getFunctionId());
                break;
            default:
                bean = new EventMessageBean(null, EventBusCode.SMART_ASSISTANT);
                chatMessageBean1 = createChatMessageBean(chatMessageBean);
                if (chatMessageBean1 != null) {
                    bean.setObject(chatMessageBean1);
                }
                break;
        }
        return bean;
    }

    /**
     * 处理速读或者精读的特殊情况
     */
    private EventMessageBean handleSpeedReadingOrInterpretation(WSResponseBean chatMessageBean, int functionId) {
        // 1151 maps to the speed-reading success code, while 114 is used directly as the event
        // code.
        return new EventMessageBean(null, (functionId == 1151 ? EventBusCode.AI_CHAT_SPEED_READING_SUCCESS : 114));
    }

    /**
     * 创建聊天消息bean
     */
    private AiChartMessageBean createChatMessageBean(WSResponseBean chatMessageBean) {
        AiChartMessageBean messageBean = new AiChartMessageBean();
        // Fields are copied from the socket message; the title and avatar URL are looked up from
        // the function id.
        messageBean.setTitle(getTitleForFunctionId(chatMessageBean.getFunctionId()));
        messageBean.setFunctionId(chatMessageBean.getFunctionId());
        messageBean.setMessageType(chatMessageBean.getMessageType());
        messageBean.setTs(chatMessageBean.getTs() + "");
        messageBean.setAttachment(chatMessageBean.getAttachment());
        messageBean.setHeadUrl(AIChatManager.getHeadUrl(chatMessageBean.getFunctionId()));

        // Content is kept only for the message types listed in parseContentBasedOnType and is null
        // otherwise.
        Object parsedContent = parseContentBasedOnType(chatMessageBean);

        messageBean.setFunctionType(setFunctionType(chatMessageBean));
        messageBean.setContent(parsedContent);
        messageBean.setReasoningContent(chatMessageBean.getReasoningContent());

        // 空白点挖掘
        if (chatMessageBean.getFunctionId() == 312) {
            return handleBlnks(chatMessageBean, messageBean);
        }
        return messageBean;
    }

    /**
     * 处理空白点
     */
    private AiChartMessageBean handleBlnks(WSResponseBean chatMessageBean, AiChartMessageBean chatMessageBean1) {
        // 消息类型为 8 时直接返回
        if (chatMessageBean.getMessageType() == 8) {
            return chatMessageBean1;
        }
        // A type 28 message starts or joins an aggregation batch and is also returned for
        // immediate display. The aggregator is created only once, with callbacks that post to
        // EventBus.
        if (chatMessageBean.getMessageType() == 28) {
            if (mBlankSpaceMessageManager == null) {
                mBlankSpaceMessageManager = new BlankSpaceMessageManager();
                // 设置通知回调
                mBlankSpaceMessageManager.setNotifyCallback(new BlankSpaceMessageManager.NotifyCallback() {
                    @Override
                    public void notifySuccesPage(WSResponseBean wsResponseBean, String attachment) {
                        AiChartMessageBean chatMessageBean = new AiChartMessageBean();
                        chatMessageBean.setTitle(getTitleForFunctionId(wsResponseBean.getFunctionId()));
                        chatMessageBean.setFunctionId(wsResponseBean.getFunctionId());
                        chatMessageBean.setContent("成功");
                        chatMessageBean.setMessageType(28);
                        chatMessageBean.setFunctionType(AiChartConstant.FROM_USER_BLANK_SPOT_LOADING);
                        chatMessageBean.setTs(wsResponseBean.getTs() + "");
                        chatMessageBean.setAttachment(wsResponseBean.getAttachment());
                        chatMessageBean.setHeadUrl(AIChatManager.getHeadUrl(wsResponseBean.getFunctionId()));
                        // This call overrides the function type set above with one derived from
                        // the carrier's message type; for a type-28 carrier both give the
                        // blank-spot loading value.
                        chatMessageBean.setFunctionType(setFunctionType(wsResponseBean));

                        EventMessageBean bean = new EventMessageBean(null, EventBusCode.SMART_ASSISTANT);
                        bean.setObject(chatMessageBean);
                        EventBus.getDefault().post(bean);


                        EventMessageBean jsonBean = new EventMessageBean(null, EventBusCode.AI_CHAT_BLANK_POINT_MINING);
                        jsonBean.setObject(attachment);
                        EventBus.getDefault().post(jsonBean);

                    }

                    @Override
                    public void notifyFailurePage(WSResponseBean wsResponseBean) {
                        AiChartMessageBean chatMessageBean = new AiChartMessageBean();
                        chatMessageBean.setTitle(getTitleForFunctionId(wsResponseBean.getFunctionId()));
                        chatMessageBean.setFunctionId(wsResponseBean.getFunctionId());
                        chatMessageBean.setContent("失败");
                        chatMessageBean.setMessageType(28);
                        chatMessageBean.setFunctionType(AiChartConstant.FROM_USER_BLANK_SPOT_LOADING);
                        chatMessageBean.setTs(wsResponseBean.getTs() + "");
                        chatMessageBean.setAttachment(wsResponseBean.getAttachment());
                        chatMessageBean.setHeadUrl(AIChatManager.getHeadUrl(wsResponseBean.getFunctionId()));
                        chatMessageBean.setFunctionType(setFunctionType(wsResponseBean));

                        EventMessageBean bean = new EventMessageBean(null, EventBusCode.SMART_ASSISTANT);
                        bean.setObject(chatMessageBean);
                        EventBus.getDefault().post(bean);

                        EventBus.getDefault().post(new EventMessageBean(null, EventBusCode.AI_CHAT_BLANK_POINT_MINING_ANALYSIS_FAILURE));
                    }
                });
            }
            mBlankSpaceMessageManager.onMessageReceived(chatMessageBean);
            return chatMessageBean1;
        } else {
            // 其他类型只交给汇总管理，不单独发送
            if (mBlankSpaceMessageManager != null) {
                // Before any type 28 message has arrived, the aggregator is null and these
                // messages are dropped. Returning null keeps them from being posted individually.
                mBlankSpaceMessageManager.onMessageReceived(chatMessageBean);
            }
        }
        return null;
    }

    /**
     * 根据类型解析内容
     */
    private Object parseContentBasedOnType(WSResponseBean chatMessageBean) {
        Gson gson = new Gson();
        Object parsedContent = null;
        // Types 1, 7, 8 and 28 pass their content through unchanged; other types yield null
        // content.
        switch (chatMessageBean.getMessageType()) {
            case 1:
            case 28:
            case 7:
            case 8:
                parsedContent = chatMessageBean.getContent();
                break;
        }
        return parsedContent;
    }

    /**
     * 设置功能类型
     */
    private int setFunctionType(WSResponseBean chatMessageBean) {
        // Maps the message type to the chat bean's function type. Types 2, 6 and 9 to 23 share the
        // list value, and unlisted types such as 4 fall back to the plain message value.
        switch (chatMessageBean.getMessageType()) {
            case 1:
                return AiChartConstant.FROM_USER_MSG;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return AiChartConstant.FROM_USER_LIST;
            case 2:
            case 6:
                return AiChartConstant.FROM_USER_LIST;
            case 3:
                return AiChartConstant.FROM_USER_LITERATURE_PDF;
            case 5:
                return AiChartConstant.FROM_USER_JOURNAL_LIST;
            case 7:
                return AiChartConstant.FROM_USER_PPT_SHOW;
            case 28:
                return AiChartConstant.FROM_USER_BLANK_SPOT_LOADING;
        }
        return AiChartConstant.FROM_USER_MSG;
    }

    /**
     * Display title for each function id; ids not listed, such as 114 or 1151, get the default
     * title.
     */
    private String getTitleForFunctionId(int functionId) {
        switch (functionId) {
            case 0: return "全能助手";
            case 111: return "文献搜索";
            case 112: return "万能翻译";
            case 113: return "对话PDF";
            case 116: return "生成PPT";

            case 211: return "论文润色";
            case 212: return "投稿助手";
            case 214: return "综述撰写";

            case 311: return "国自然基金搜索";
            case 312: return "空白点挖掘";
            case 313: return "基金撰写";
            case 314: return "查新评估";
            case 315: return "数据分析方法";
            case 316: return "数据处理与分析";

            case 411: return "智能诊断";
            case 412: return "疾病谱";
            case 413:
            case 414:
            case 416: return "前沿进展";
            case 415: return "临床指南";

            case 511: return "药品说明书";
            case 515: return "全球新药";

            case 612: return "课程学习";
            case 614: return "规培考试";
            case 615: return "职称考试";
            case 616: return "临床操作视频";

            case 811: return "国际会议议程";
            case 812: return "会议创新";
            case 813: return "会议PPT";
            case 814: return "会议摘要";
            case 821: return "实时资讯";
            case 831: return "ASCO指南";
            case 832: return "实时资讯";
            case 833: return "医药研发";
            case 834: return "全球洞察";
            case 835: return "国家政策";
            case 841: return "上市药品";
            case 842: return "FDA药品";
            default: return "智能助手";
        }
    }

}
