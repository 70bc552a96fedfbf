/*
 * Builds the opening hint messages for an AI chat screen and packages outgoing chat requests. The
 * conversation type read from the hosting Activity's intent selects a list of hint and
 * sample-question entries. getSendMessageData turns each entry into an AiChartMessageBean carrying
 * the stored user id, a timestamp and an avatar URL chosen by getHeadUrl. sendApiMessage takes a
 * JSON string, strips display-only keys, wraps the rest in an AiChartRequestMessageBean and posts
 * it as JSON on the default EventBus. The isNew flag links these paths: hints are stamped with its
 * current value, sendApiMessage clears it, and setIsNew sets it back to 1.
 */
package com.velbera.lib_base.ai;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiChartRequestMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one chat screen: the Context, the isNew flag and the list of hint messages
 * handed back to callers. Instance methods that read the intent cast the Context to Activity.
 */
public class AIChatManager {
    private final Context context;
    /**
     * Starts at 1 and stays 1 until sendApiMessage runs, which sets it to 0; setIsNew is the only
     * way back to 1. Every hint bean built by getHandleConversationType receives the value it
     * holds at that moment.
     */
    private int isNew = 1;
    /**
     * Never cleared in this class; each getHandleConversationType call appends to it and returns
     * this same object, so two calls for type 111 leave four beans in it.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    /**
     * Same literal that removePptOutline's pattern matches, where the opening bracket is escaped.
     */
    public static final String ppt_outline = "[ppt-outline]";

    /**
     * The Context must be an Activity for getTitle, getCurrentConversationType and
     * getHandleConversationType, which cast it and would otherwise throw ClassCastException;
     * getSendMessageData only uses it to read shared preferences.
     */
    public AIChatManager(Context context) {
        this.context = context;
    }

    /**
     * Yields null when the intent has no "title" extra; the value is copied into every hint bean
     * as its title.
     */
    public String getTitle() {
        return ((Activity) context).getIntent().getStringExtra("title");
    }

    /**
     * Both branches give the same result as getIntExtra("type", 0): a missing extra gives 0 and an
     * extra of 313 gives 313. The value is the key looked up in getHandleConversationType's map.
     */
    public int getCurrentConversationType() {
        if (((Activity) context).getIntent().getIntExtra("type", 0) == 0) {
            return 0;
        } else {
            return ((Activity) context).getIntent().getIntExtra("type", 0);
        }
    }

    /**
     * Rebuilds the whole id-to-entries map on every call, then looks up the current conversation
     * type and converts its entries in order. A type with no entry, such as 40, 113 or 821 (which
     * do have avatars in getHeadUrl), adds nothing and returns the list as it already stands.
     * Greetings are taken from the clock at the moment this runs.
     */
    public List<AiChartMessageBean> getHandleConversationType() {
        // Keys are conversation type ids matched against the intent's "type" extra. Each value
        // holds a FROM_USER_HINT entry first, and for most ids a FROM_USER_QUESTION entry second.
        Map<Integer, List<MessageData>> messageMap = new HashMap<>();
        // Types 0, 1 and 80 have a single hint entry whose text starts with getGreeting(). At
        // 09:00 it starts with the morning greeting, at 20:00 with the evening one.
        messageMap.put(0, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        getGreeting() + "我是你的医学全能助手，你在医学领域遇到任何问题都可以问我。", null)));

        messageMap.put(1, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        getGreeting() + "我是你的科研学术对话助手。你在科研上遇到任何问题，都可以问我。", null)));

        // In two-entry lists the hint passes null for clickability, which getSendMessageData turns
        // into false. The question text packs several sample prompts separated by '$', and its
        // last argument decides whether that bean is marked clickable.
        messageMap.put(111, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我想搜索的内容【例如：文献标题、关键词、作者、DOI】，我将帮你从文献数据库中查找", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$艾司氯胺酮对颅内压的影响；按相关性排序，最新的5篇$动脉粥样硬化相关文献；按相关性排序，被引用次数最高的10篇", true)));

        // The question entry here passes false, so unlike type 111 its bean is not clickable.
        messageMap.put(112, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是医学领域专业的翻译助手，你可以输入文本内容，让我帮你翻译成任何语言。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着按以下格式发送内容给我：$翻译成中文+【输入你的文本】$翻译成英文+【输入你的文本】", false)));

        messageMap.put(116, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是医学领域的PPT助手，你可以告诉我研究主题，采用的方法以及结论，我会帮你生成一份PPT。你描述的越详细，我为你生成的越丰富。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$研究主题“罕见疾病的基因治疗”$" +
                                "研究主题“罕见疾病的基因治疗”,从研究背景、实验方法、研究结果等角度，生成一份PPT$" +
                                "1. 研究主题是罕见疾病的基因治疗\n" +
                                "2.采用体外实验（细胞实验）其中包括基因编辑技术、病人来源细胞模型、细胞转染等技术\n" +
                                " 3.基于体外实验（细胞实验）的研究结果，基因编辑技术（如CRISPR-Cas9）显示出在恢复罕见疾病相关基因功能和安全性的潜力，同时为进一步的体内实验和临床转化提供了有力依据。", true)));

        messageMap.put(211, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，你可以输入内容，我将会为你润色。同时可以对我提一些要求，我会按照你的要求润色。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样要求我：$" +
                                "请帮我扩写/改写/缩写/续写/仿写：【输入你的文本】$" +
                                "请帮我扩写；用书面语风格/口头语风格：【输入你的文本】", false)));

        messageMap.put(212, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的论文投稿助手，我可以为你提供“修改意见”、“审稿回复”、“智能选刊”功能。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以尝试按照以下格式发送内容给我：$【修改意见】点击下方“修改意见”，上传文档或输入内容。$【审稿回复】点击下方“审稿回复”，上传文档，输入评审意见。$【智能选刊】在下方输入研究领域；论文标题等，帮您推荐期刊", false)));

        messageMap.put(311, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，你可以告诉我项目名称、项目负责人、执行时间、项目编号等，我帮你搜索国自然基金项目。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$医学免疫学", true)));

        messageMap.put(313, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的基金撰写助手，你可以告诉我“研究方向”以及更多详细信息，我帮你撰写一份国自然基金计划书。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$新型抗高血压药物的发现与机制研究$多组学整合分析在2型糖尿病早期诊断和个性化治疗中的应用", true)));

        messageMap.put(314, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的查新评估助手，你可以告诉我“研究方向”、“研究的目的及意义”、”研究目标”等，我会帮你生成一份查新报告示例。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$研究主题：\n" +
                                "基于移动健康技术的糖尿病患者自我管理系统的设计与评估\n" +
                                "研究目标：\n" +
                                "开发包含血糖监测、用药提醒、饮食和运动指导功能的自我管理系统；评估系统的用户体验和效果。\n" +
                                "研究意义：\n" +
                                "提高患者自我管理能力，降低医疗成本，推进移动健康技术在慢性病管理中的应用，探索个性化健康服务。", true)));

        messageMap.put(213, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的论文撰写助手，你可以告诉我“研究主题”，我将帮你撰写论文。你可以选择模板，我将按模版为你撰写论文。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$高血压的最新治疗$糖尿病患者血糖管理的创新策略及其临床效果评估", true)));

        messageMap.put(214, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的文献综述撰写助手，你可以告诉我“关键词”，我将帮你撰写文献综述。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$颅内动脉瘤、治疗$手术血小板、减少$胰腺癌、深度学习", true)));

        messageMap.put(312, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，你可以告诉我研究的主题的关键词，我会生成一份研究分析报告。助力你了解研究主题的趋势。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$阿尔兹海默症$肺癌$胃炎", true)));

        messageMap.put(315, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的数据分析方法助手，你可以输入“数据或上传数据文档”；\n" +
                                "也可以“描述你的数据情况”，我将帮你推荐分析方法及具体操作步骤。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$（样品A，20.2，正常），（样品B，18.7，偏低），（样品C，22.5，正常），（样品D，17.3，偏低），（样品E，23.8，偏高）$测定5种植物样品（A、B、C、D、E）的生长高度，每种样品重复测量5次。数据为：A（10.2, 9.8, 10.5, 10.1, 10.0）cm，B（8.5, 8.0, 8.3, 8.6, 8.4）cm等。研究目的是比较生长高度差异。", true)));

        messageMap.put(316, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好 ，我是你的数据处理与分析助手，你可以输入“数据或上传数据文档”，我将帮你整理数据并分析。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$(时间（h），样本1，样本2，样本3，样本4，样本5，平均值)：\n" +
                                "(0，5.1，5.0，4.8，5.2，5.1，5.04)\n" +
                                "(24，7.5，7.8，7.4，7.6，7.7，7.6)$温度（℃）：22、24、26、28 pH值：7.2、6.8、7.0、7.4 浓度（mg/L）：5、10、15、20 反应时间（min）：10、20、30、40", true)));

        messageMap.put(80, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        getGreeting() + "我是你的医学领域的全能助手，在医学领域遇到任何问题都可以问我", null)));

        // Types 411 and 416 pass false rather than null for the hint entry; getSendMessageData
        // maps both to false, so the resulting beans are the same.
        messageMap.put(411, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的智能诊断助手，你可以告诉我患者的症状，我帮你做可能性诊断。", false),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$患者主诉咳嗽，并伴随发热（体温38.5摄氏度）、呼吸急促、全身乏力$患者主诉腹痛，并伴随恶心呕吐、腹泻、食欲不振$者主诉胸痛，并伴随呼吸急促、出汗、恶心、左臂疼痛、头晕", true)));

        messageMap.put(416, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的病例报告助手，你可以告诉我症状或疾病名称，我为你检索病例报告；帮助你了解既往真实病例，辅助你做临床决策。", false),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$慢性阻塞性肺疾病（COPD）$kcnq2 突变$假性软骨发育不全", true)));

        // Both entries of type 417 pass false, so neither bean is clickable.
        messageMap.put(417, Arrays.asList(new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(),
                getHeadUrl(getCurrentConversationType()), "你好，我是你的检查解读助手，你可以拍照或上传检查结果（化验单、检查报告、影像片子等），我会帮你解读分析。", false),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以尝试按照以下格式发送内容给我：$点击下方“+”号拍照或上传检查结果", false)));

        messageMap.put(412, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我疾病名称，我帮你检索最近5年该疾病治疗的相关文献", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$子宫内膜癌$胰腺癌；最新的$骨髓瘤；1篇；被引用次数最高", true)));

        messageMap.put(413, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我疾病名称，我帮你检索出疾病知识；\n或告诉我科室名称，我帮你检索科室下的所有疾病。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$结核性脑膜炎$滑囊炎$神经内科所有疾病", true)));

        messageMap.put(414, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的前沿进展助手，你可以告诉我疾病名称或症状，我帮你查找相关研究进展情况、近5年相关治疗方法、以及病例报告。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$脓毒症心肌病$肝癌$默认为您提供“研究进展”，点击下方“最新疗法”或“病例报告”，输入内容，将为您提供相应的服务。", true)));

        messageMap.put(415, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我关键词，我帮你搜索相关指南；或告诉我科室名称，我为你查找该科室下所有指南", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$心脏病$给我一篇心血管内科的最新指南$神经内科所有指南", true)));

        messageMap.put(515, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的全球新药助手，你可以在这里查看全球新药数据；也可以告诉我药品/企业/适应症/靶点，我帮你检索。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$ND1251", true)));

        messageMap.put(511, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我药品名称或药品首字母缩写，我会帮你找到药品说明书。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$马来酸曲美布汀片$瑞香素胶囊", true)));

        messageMap.put(512, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我想了解的相互作用的药品名，我帮你分析是否有相互作用", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$阿莫西林胶囊 和 布洛芬$阿托伐他汀、奥美拉唑、阿莫西林$阿托伐他汀", true)));

        messageMap.put(513, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我想了解的配伍禁忌的药品名，我帮你分析是否有配伍禁忌", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$卡托普利、阿司匹林$阿托伐他汀、洛伐他汀$洛拉米特定", true)));

        messageMap.put(514, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我药物名称，我帮你提供该药物的专论", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$阿司匹林$阿托伐他汀$二甲双胍", true)));

        messageMap.put(614, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "选择要练习的科目后，可以让我帮你搜索题目或者随机组题", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$随机5道题目$模拟考场$答题统计$或者告诉我关键词：比如食管癌相关的题目", true)));

        messageMap.put(615, Arrays.asList(new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(),
                getHeadUrl(getCurrentConversationType()), "选择要练习的科目后，可以让我帮你搜索题目或者随机组题", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$随机10道题目$模拟考场$答题统计", true)));

        messageMap.put(616, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的临床操作视频助手，你可以在这里查看国外临床检查或手术操作等类型的视频；也可以告诉我“关键词”，我帮你检索相关视频。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$面神经检查", true)));

        messageMap.put(612, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我【科室名称】，我将为你推荐相关课程。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$神经内科$心血管内科", true)));

        messageMap.put(712, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以告诉我一些信息，（比如主题或疾病名称等）我会帮你生成一份易于患者理解的材料。\n你告诉我的越详细，我帮你生成的越丰富。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$冠心病$慢性阻塞性肺疾病，生成一份500字的材料$高胆固醇血症", true)));

        messageMap.put(811, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的会议议程助手，你可以在这里查看ASCO或世界各地其他组织的肿瘤学相关的会议议程\n你也可以告诉我“会议名称、关键词”或“会议日期”，我将帮你检索相关的会议", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$2024年肿瘤学研讨会$2024年9月癌症大会", true)));

        messageMap.put(812, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的会议创新助手，我可以通过阅读你给我的文献或医学文件，帮你解读文献、生成会议话题、话题材料支撑、策划会议方案", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以按照以下格式给我内容：$输入中英文关键词、英文标题、DOI、PMID：帮你检索数据库中的文献$【上传你的文档】", false)));

        // This hint text begins with a newline, which is carried into the bean's content
        // unchanged.
        messageMap.put(813, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                             "\n你好，我是你的会议PPT生成助手，你可以让我帮你检索文献并根据你选择的文献生成PPT；\n" +
                             " 也可以根据你上传的医学领域的文档或输入的主题，帮你生成PPT。", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以按照以下格式给我内容：$输入中英文关键词、英文标题、DOI、PMID：帮你检索数据库中的文献$【上传你的文档】$帮我生成一份关于胰腺癌治疗的最新方法研究的PPT", true)));

        messageMap.put(814, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的ASCO国际会议摘要助手，你可以查看历年ASCO会议的摘要。也可以告诉我“时间或会议标题的关键词”，我将帮你检索相关的会议", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着这样问我：$2024年$ A GlobalSummit for OncologyInnovators", true)));

        messageMap.put(831, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的ASCO指南助手，你可以在这里查看ASCO临床实践指南。\n你也可以告诉我“指南标题/关键词”或“发表时间”，我将帮你检索相关的指南", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$头颈癌$最近1个月指南", true)));

        messageMap.put(832, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的实时资讯小助手，你可以在这里实时阅读资讯，\n你也可以告诉我“关键词”，我将帮你检索相关的资讯", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$创新药", true)));

        messageMap.put(833, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的医药研发资讯助手，你可以在这里阅读医药研发相关资讯，\n你也可以告诉我“关键词”，我将帮你检索相关资讯", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$胰岛素$阿斯利康", true)));

        messageMap.put(834, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的全球医药资讯助手，你可以在这里阅读全球医药相关资讯，\n你也可以告诉我“关键词”，我将帮你检索相关资讯", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$恒瑞医药$肿瘤", true)));

        messageMap.put(835, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的国家政策资讯助手，你可以在这里阅读我国医药政策相关资讯，\n你也可以告诉我“关键词”，我将帮你检索相关资讯", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$医保局$肿瘤", true)));

        messageMap.put(841, Arrays.asList(new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()), "你好，我是你的NMPA批准上市药品查询助手，你可以告诉我“药品名称”，我将帮你检索已上市药品", null), new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()), "你可以试着问我以下问题：$柏子养心丸$肝康颗粒", true)));

        messageMap.put(842, Arrays.asList(
                new MessageData(AiChartConstant.FROM_USER_HINT, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你好，我是你的FDA批准上市药品查询助手，你可以告诉“药品名称”，我将帮你检索相关药品", null),
                new MessageData(AiChartConstant.FROM_USER_QUESTION, getTitle(), getHeadUrl(getCurrentConversationType()),
                        "你可以试着问我以下问题：$ACULAR$CERVIDIL", true)));


        // 添加特定的发送消息
        List<MessageData> list = messageMap.get(getCurrentConversationType());
        // HashMap.get returns null for a type with no entry; in that case nothing is appended.
        if (list != null) {
            for (MessageData data : list) {
                // Every bean gets the current conversation type as functionId and the entry's hint
                // or question constant as functionType. The isNew field is passed as it stands, so
                // hints built after a send carry 0.
                chatMessageList.add(getSendMessageData(data.type, getCurrentConversationType(), data.title, data.headUrl, data.content, isNew, data.isClickable));
            }
        }

        // Returns the field itself, so changes a caller makes to this list are seen by later calls
        // and by anything else holding it.
        return chatMessageList;
    }


    /**
     * Builds its map on every call and returns null for any id without a key, for example 999.
     * Keys mix function ids with the avatar indexes 0–7 added at the end.
     */
    public static String getHeadUrl(int functionId) {
        // Put order matters: keys 0 and 1 are put again further down, and those later puts replace
        // these values. getHeadUrl(0) and getHeadUrl(1) therefore return the head_0 and head_1
        // avatar images, which also become the hint avatars for types 0 and 1.
        Map<Integer, String> headUrlMap = new HashMap<>();
        headUrlMap.put(0, "https://img.chatapp.example/hyt_icon_ai_head_menu.png");
        headUrlMap.put(1, "https://img.chatapp.example/hyt_icon_ai_head_menu.png");
        headUrlMap.put(111, "https://img.chatapp.example/icon_ai_chat_document_head.png");
        headUrlMap.put(112, "https://img.chatapp.example/icon_ai_chat_menu1.png");
        headUrlMap.put(113, "https://img.chatapp.example/icon_ai_chat_document_head.png");
        headUrlMap.put(116, "https://img.chatapp.example/icon_ai_chat_menu2.png");
        headUrlMap.put(211, "https://img.chatapp.example/icon_ai_chat_menu3.png");

        headUrlMap.put(213, "https://img.chatapp.example/icon_ai_chat_menu45.png");
        headUrlMap.put(214, "https://img.chatapp.example/icon_ai_chat_menu46.png");
        headUrlMap.put(212, "https://img.chatapp.example/icon_ai_chat_menu47.png");

        headUrlMap.put(311, "https://img.chatapp.example/icon_ai_chat_menu5.png");

        headUrlMap.put(313, "https://img.chatapp.example/icon_ai_chat_menu52.png");
        headUrlMap.put(314, "https://img.chatapp.example/icon_ai_chat_menu50.png");


        headUrlMap.put(312, "https://img.chatapp.example/icon_ai_chat_menu49.png");

        headUrlMap.put(315, "https://img.chatapp.example/icon_ai_chat_menu51.png");
        headUrlMap.put(316, "https://img.chatapp.example/icon_ai_chat_menu48.png");


        headUrlMap.put(40, "https://img.chatapp.example/hyt_icon_ai_head_menu.png");
        headUrlMap.put(411, "https://img.chatapp.example/icon_ai_chat_menu8.png");
        headUrlMap.put(416, "https://img.chatapp.example/icon_ai_chat_menu39.png");
        headUrlMap.put(417, "https://img.chatapp.example/hyt_icon_ai_head_menu.png");

        headUrlMap.put(412, "https://img.chatapp.example/icon_ai_chat_menu9.png");
        headUrlMap.put(413, "https://img.chatapp.example/icon_ai_chat_menu10.png");
        headUrlMap.put(414, "https://img.chatapp.example/icon_ai_chat_menu11.png");
        headUrlMap.put(415, "https://img.chatapp.example/icon_ai_chat_menu12.png");

        headUrlMap.put(515, "https://img.chatapp.example/icon_ai_chat_menu40.png");
        headUrlMap.put(511, "https://img.chatapp.example/icon_ai_chat_menu13.png");
        headUrlMap.put(512, "https://img.chatapp.example/icon_ai_chat_menu14.png");
        headUrlMap.put(513, "https://img.chatapp.example/icon_ai_chat_menu15.png");
        headUrlMap.put(514, "https://img.chatapp.example/icon_ai_chat_menu16.png");

        headUrlMap.put(614, "https://img.chatapp.example/icon_ai_chat_menu18.png");
        headUrlMap.put(615, "https://img.chatapp.example/icon_ai_chat_menu19.png");
        headUrlMap.put(616, "https://img.chatapp.example/icon_ai_chat_menu42.png");
        headUrlMap.put(612, "https://img.chatapp.example/icon_ai_chat_menu20.png");

        headUrlMap.put(712, "https://img.chatapp.example/icon_ai_chat_menu23.png");

        headUrlMap.put(80, "https://img.chatapp.example/hyt_icon_ai_head_menu.png");
        headUrlMap.put(811, "https://img.chatapp.example/icon_ai_chat_menu24.png");
        headUrlMap.put(812, "https://img.chatapp.example/icon_ai_chat_menu25.png");

        headUrlMap.put(813, "https://img.chatapp.example/icon_ai_chat_menu26.png");
        headUrlMap.put(814, "https://img.chatapp.example/icon_ai_chat_menu44.png");

        headUrlMap.put(821, "https://img.chatapp.example/icon_ai_chat_menu27.png");
        headUrlMap.put(831, "https://img.chatapp.example/icon_ai_chat_menu28.png");
        headUrlMap.put(832, "https://img.chatapp.example/icon_ai_chat_menu29.png");
        headUrlMap.put(833, "https://img.chatapp.example/icon_ai_chat_menu30.png");
        headUrlMap.put(834, "https://img.chatapp.example/icon_ai_chat_menu31.png");
        headUrlMap.put(835, "https://img.chatapp.example/icon_ai_chat_menu32.png");
        headUrlMap.put(841, "https://img.chatapp.example/icon_ai_chat_menu33.png");
        headUrlMap.put(842, "https://img.chatapp.example/icon_ai_chat_menu34.png");


        // These eight entries use the same image set that getHealthHead picks from, but here key n
        // selects image n, so getHealthHead(null, 3) gives the head_3 image.
        headUrlMap.put(0, "https://img.chatapp.example/hytios/icon_hmo_my_head_0.png");
        headUrlMap.put(1, "https://img.chatapp.example/hytios/icon_hmo_my_head_1.png");
        headUrlMap.put(2, "https://img.chatapp.example/hytios/icon_hmo_my_head_2.png");
        headUrlMap.put(3, "https://img.chatapp.example/hytios/icon_hmo_my_head_3.png");
        headUrlMap.put(4, "https://img.chatapp.example/hytios/icon_hmo_my_head_4.png");
        headUrlMap.put(5, "https://img.chatapp.example/hytios/icon_hmo_my_head_5.png");
        headUrlMap.put(6, "https://img.chatapp.example/hytios/icon_hmo_my_head_6.png");
        headUrlMap.put(7, "https://img.chatapp.example/hytios/icon_hmo_my_head_7.png");


        return headUrlMap.get(functionId);
    }


    /**
     * Picks an avatar URL either from getHeadUrl or from a numbered picture type. The two paths
     * number images differently.
     */
    public static String getHealthHead(Object pictureType, int headType) {
        // With no picture type the result depends on headType alone, following getHeadUrl's key
        // space; an unmapped headType gives null.
        if (pictureType == null) {

            return getHeadUrl(headType);
        }
        String headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_2.png";
        // The picture type is converted with Utils.safeConvertToInt, passing 0 as the fallback
        // argument; 0 lands in the default branch.
        int picType = Utils.safeConvertToInt(pictureType, 0);
        // Offset by one: picType n from 1 to 8 selects image n-1, so 3 gives head_2 and 8 gives
        // head_7. Every case assigns headImg, so the value set just above only matches what the
        // default branch assigns anyway.
        switch (picType) {
            case 1:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_0.png";
                break;
            case 2:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_1.png";
                break;
            case 3:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_2.png";
                break;
            case 4:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_3.png";
                break;
            case 5:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_4.png";
                break;
            case 6:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_5.png";
                break;
            case 7:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_6.png";
                break;
            case 8:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_7.png";
                break;
            // Covers 0, negatives and anything above 8, returning the same head_2 image as picType
            // 3.
            default:
                headImg = "https://img.chatapp.example/hytios/icon_hmo_my_head_2.png";
        }
        return headImg;

    }

    /**
     * Deletes every occurrence of the marker together with at most one whitespace character on
     * each side. For example, "Intro [ppt-outline] text" becomes "Introtext". A null argument
     * throws NullPointerException.
     */
    public static String removePptOutline(String str) {
        // Only the opening bracket needs escaping; a lone closing bracket outside a character
        // class is taken literally by Java's regex engine.
        String regex = "\\s?\\[ppt-outline]\\s?";
        return str.replaceAll(regex, "");
    }

    /**
     * Uses Calendar.getInstance(), so the hour comes from the device's default time zone.
     */
    public static String getGreeting() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hours 0–11 give the morning greeting, 12–17 the afternoon one, and 18–23 the evening
        // one; 12:00 counts as afternoon and 18:00 as evening.
        if (hour < 12) {
            return "上午好，";
        } else if (hour < 18) {
            return "下午好，";
        } else {
            return "晚上好，";
        }
    }

    /**
     * One row of the hint table, held only until getHandleConversationType converts it into a
     * bean.
     */
    private static class MessageData {
        int type;
        String title;
        String headUrl;
        String content;
        /**
         * Boxed so a row can leave clickability unset as null; conversion treats null as false.
         */
        Boolean isClickable;

        MessageData(int type, String title, String headUrl, String content, Boolean isClickable) {
            this.type = type;
            this.title = title;
            this.headUrl = headUrl;
            this.content = content;
            this.isClickable = isClickable;
        }
    }

    /**
     * Builds a display bean without an attachment, with messageType fixed at 1. The timestamp is
     * the current epoch milliseconds as a string, so beans built in the same millisecond share it.
     */
    public AiChartMessageBean getSendMessageData(int type, int functionId, String title, String url, String content, int isNew, Boolean isClickable) {
        AiChartMessageBean sendMessage = new AiChartMessageBean();
        sendMessage.setFunctionType(type);
        sendMessage.setFunctionId(functionId);
        sendMessage.setMessageType(1);
        sendMessage.setTitle(title);
        sendMessage.setContent(content);
        sendMessage.setTs(String.valueOf(System.currentTimeMillis()));
        // Reads "userId" from the "userInfo" preferences file, using 0 when no value is stored.
        sendMessage.setUserId(SharedPreferencesUtil.getInt(context, "userInfo", "userId", 0));
        sendMessage.setIsNew(isNew);
        sendMessage.setHeadUrl(url);
        sendMessage.setAttachment(null);
        // Unboxes safely: only Boolean.TRUE produces a clickable bean.
        sendMessage.setClickable(isClickable != null ? isClickable : false);
        return sendMessage;
    }

    /**
     * Same as the overload above except that the attachment is passed through as given instead of
     * being set to null.
     */
    public AiChartMessageBean getSendMessageData(int type, int functionId, String title, String url, String content, int isNew, Object attachmentData, Boolean isClickable) {
        AiChartMessageBean sendMessage = new AiChartMessageBean();
        sendMessage.setFunctionType(type);
        sendMessage.setFunctionId(functionId);
        sendMessage.setMessageType(1);
        sendMessage.setTitle(title);
        sendMessage.setContent(content);
        sendMessage.setTs(String.valueOf(System.currentTimeMillis()));
        sendMessage.setUserId(SharedPreferencesUtil.getInt(context, "userInfo", "userId", 0));
        sendMessage.setIsNew(isNew);
        sendMessage.setHeadUrl(url);
        sendMessage.setAttachment(attachmentData);
        sendMessage.setClickable(isClickable != null ? isClickable : false);
        return sendMessage;
    }

    /**
     * 发送消息
     *
     * @param data 请求参数
     */
    public void sendApiMessage(String data, boolean isR1) {
        // dataInfo stays null when data is null, which skips both the type override and the post
        // below.
        AiChartRequestMessageBean dataInfo = null;
        if (data != null) {
            dataInfo = createFilteredMessageBean(data);
        }
        // When isR1 is true, the request type is forced to 6, replacing whatever the bean's
        // constructor set from the JSON.
        if (isR1 && dataInfo != null) {
            dataInfo.setType(6);
        }
        if (dataInfo != null) {
            // Subscribers get the request serialised by a new Gson instance as a JSON string
            // tagged SEND_MESSAGE, not the bean object.
            EventBus.getDefault().post(new EventMessageBean(new Gson().toJson(dataInfo), EventBusCode.SEND_MESSAGE));
        }
        // Runs even when nothing was posted because data was null, so such a call still clears
        // isNew. After this, hints built by getHandleConversationType carry 0.
        if (isNew == 1) {
            isNew = 0;
        }
    }


    /**
     * Parses data as a JSON object and removes functionType, sendType, isClickable, headUrl and
     * isStop; remove ignores keys that are absent. The remaining text goes to the bean
     * constructor, so {"content":"hi","headUrl":"x"} becomes {"content":"hi"}.
     */
    private AiChartRequestMessageBean createFilteredMessageBean(String data) {
        try {
            JSONObject dataInfoJson = new JSONObject(data);

            // 删除不需要的字段
            dataInfoJson.remove("functionType");
            dataInfoJson.remove("sendType");
            dataInfoJson.remove("isClickable");
            dataInfoJson.remove("headUrl");
            dataInfoJson.remove("isStop");

            // 创建AiChartRequestMessageBean
            return new AiChartRequestMessageBean(dataInfoJson.toString());
        } catch (JSONException e) {
            // Malformed or non-object JSON is rethrown unchecked. It propagates out of
            // sendApiMessage before isNew is cleared, so a failed send leaves the flag unchanged.
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns 1 before the first sendApiMessage call or after setIsNew, and 0 otherwise.
     */
    public int getIsNew() {
        return isNew;
    }

    /**
     * Takes no argument and always sets 1; it is the only way to restore the flag after a send.
     */
    public void setIsNew() {
        this.isNew = 1;
    }
}
