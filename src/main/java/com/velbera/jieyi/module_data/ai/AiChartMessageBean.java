package com.velbera.jieyi.module_data.ai;

import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * AI 会话消息
 */
@Data
@NoArgsConstructor
public class AiChartMessageBean implements Serializable {

    private int functionId;//类型

    //0：文本(String)
    //1：图片(数组)
    //2：视频（对象）
    //3：文件(数组)
    //4：聊天记录（数组）
    //5: 文本(String-历史记录)
    //6: 文本-推荐医生(String-历史记录)
    //7：文本-问答（对象）
    private int functionType;

    private int messageType;//消息类型 0：C端发，1：AI端发
    private String ts;//消息时间
    private String title;//消息标题
    private String headUrl;//消息头像

    /**
     * The runtime type follows functionType: a String for 0, 5 and 6, an array for 1, 3 and 4, and
     * an object for 2 and 7. Serializing fails if this or attachment holds a non-serializable
     * value.
     */
    private Object content;//会话内容
    private Object attachment;//会话内容-附件
    private int userId;//用户Id
    private int isNew;//是否是新会话
    /**
     * Lombok drops the "is" prefix here, giving setClickable() and isClickable().
     */
    private boolean isClickable;//是否可点击

    //是否停止
    private boolean isStop;

    //动态思考数据
    private String reasoningContent;

    private boolean aiModel;

    //AI 推荐的问选题
    private List<String> answerRecommendContent;
    //AI 推荐的医生
    private List<DoctorListBean.DataBean> answerRecommendDoctor;

    private String lastContent;//上次发送异常

    private String proId;
    private String prompt;

}
