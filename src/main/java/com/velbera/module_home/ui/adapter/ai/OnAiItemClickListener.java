/*
 * Callbacks through which list items report taps to their host, passing along the tapped question
 * text, ids, or an audio type and URL.
 */
package com.velbera.module_home.ui.adapter.ai;

public interface OnAiItemClickListener {

    //练习入口点击
    void onPracticeSiteClick();

    //Ai问题列表点击
    void onItemQuestionClick(String question);

    //PPT条目点击
    void onItemPPTClick(String id,String val);

    //猜你喜欢问题列表点击
    void onLikeQuestionClick(int qid, String question);

    //猜你喜欢问题列表刷新点击
    void onLikeQuestionRefreshClick();

    //切换音乐
    void onSwitchMusic();

    //我的问题
    void onMyAskClick(String question);

    //回答音频播放,恢复播放
    void onAiSpeakClick(int type,String url);

    //开始对话
    void onStartPracticingClick();

    //反馈点击
    void onFeedBack();

    //点击头像监听
    void onUserHeadClick();

}
