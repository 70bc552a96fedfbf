/*
 * Renders a finished self-test result card in the AI chat list from a JSON message body, and wires
 * up its copy, ask and feedback icons. The constructor looks up the views and stores the context
 * and the item listener in static fields, so every holder of this type uses the values from the
 * most recently constructed one. The static bind method parses the message content with Gson on
 * every call and fills in the texts. The copy handler captures the parsed object, so it copies
 * whatever was last bound to that holder.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.my.health.SelfTestCommitResultBean;
import com.velbera.lib_base.util.Utils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import dev.utils.app.AppUtils;

/**
 * hmo自测
 */
public class FromUserMsgHMOSelfTestResultViewHolder extends RecyclerView.ViewHolder {
    static Context mContext;


    TextView tvTitle;
    TextView tvResultTitle;
    TextView tvResultInfo;

    TextView tvSuggestTitle;
    TextView tvSuggestInfo;


    private ImageView imgCopy;
    private ImageView imgAiAsk, imgAiFeedBack;
    /**
     * Read only when the feedback icon is tapped, so a later holder's listener replaces this one
     * for all cards.
     */
    static OnAiItemClickListener mAiItemListener;

    public FromUserMsgHMOSelfTestResultViewHolder(OnAiItemClickListener aiItemClickListener, Context mContext, @NonNull View itemView) {
        super(itemView);
        FromUserMsgHMOSelfTestResultViewHolder.mContext = mContext;
        FromUserMsgHMOSelfTestResultViewHolder.mAiItemListener = aiItemClickListener;

        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvResultTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
        tvResultInfo = (TextView) itemView.findViewById(R.id.tv_result_info);
        tvSuggestTitle = (TextView) itemView.findViewById(R.id.tv_suggest_title);
        tvSuggestInfo = (TextView) itemView.findViewById(R.id.tv_suggest_info);


        imgCopy = (ImageView) itemView.findViewById(R.id.img_copy);
        imgAiAsk = (ImageView) itemView.findViewById(R.id.img_ai_speak);

        imgAiFeedBack = (ImageView) itemView.findViewById(R.id.img_ai_feedback);
    }


    /**
     * Binds one self-test result message. Content must be a JSON string of
     * SelfTestCommitResultBean.DataDTO. If content is empty or null, the texts are cleared and the
     * copy action is removed.
     */
    public static void fromSelfTestLayout(FromUserMsgHMOSelfTestResultViewHolder myViewHolder, AiChartMessageBean aiChartMessageBean) {
        // The content object is cast to String, so this message type must carry a String body or
        // the cast throws.
        String content = (String) aiChartMessageBean.getContent();
        if (!StringUtils.isEmpty(content)) {
            Gson gson = new Gson();
            // A malformed body makes Gson throw here rather than fall through to the empty branch
            // below.
            SelfTestCommitResultBean.DataDTO allAQBean = gson.fromJson(content, SelfTestCommitResultBean.DataDTO.class);

            myViewHolder.tvTitle.setText("自测：" + allAQBean.getQuestionTitle());   //获取标题，拼接到自测后面
            myViewHolder.tvResultTitle.setText(allAQBean.getConclusion());
            myViewHolder.tvResultInfo.setText(allAQBean.getDescription());
            // Suggestions arrive as HTML; compact mode separates block elements with single line
            // breaks.
            myViewHolder.tvSuggestInfo.setText(Html.fromHtml(allAQBean.getSuggestions(), Html.FROM_HTML_MODE_COMPACT));


            myViewHolder.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) AppUtils.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard text joins conclusion, description and the rendered
                    // suggestions with newlines, e.g. "Mild\nDetails\nRest more"; concatenating
                    // the Spanned keeps only its text, without the tags.
                    String s = allAQBean.getConclusion() + "\n" + allAQBean.getDescription() + "\n" + Html.fromHtml(allAQBean.getSuggestions(), Html.FROM_HTML_MODE_COMPACT);
                    if (!StringUtils.isEmpty(s)) {
                        // Markdown markers are stripped before copying, so the clipboard holds
                        // plain text.
                        ClipData clipData = ClipData.newPlainText("label", Utils.removeMarkdown(s));
                        clipboard.setPrimaryClip(clipData);
                        ToastUtils.showShort("复制成功");
                    }
                }
            });
            myViewHolder.imgAiAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            myViewHolder.imgAiFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder built without a listener ignores feedback taps.
                    if (mAiItemListener != null) {
                        mAiItemListener.onFeedBack();
                    }
                }
            });
        } else {
            myViewHolder.tvTitle.setText("");
            myViewHolder.tvResultTitle.setText("");
            myViewHolder.tvResultInfo.setText("");
            myViewHolder.tvSuggestInfo.setText("");
            // Only the copy listener is cleared here; the ask and feedback icons keep any handlers
            // that an earlier bind set.
            myViewHolder.imgCopy.setOnClickListener(null);
        }

    }
}
