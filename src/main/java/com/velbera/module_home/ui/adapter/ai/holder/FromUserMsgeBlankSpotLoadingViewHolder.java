/*
 * Binds a status row for an assistant step. It loads the head image when a URL is present and sets
 * the title. It then replaces the frame's contents with a new
 * AiChatIntelligentAssistantLoadingView, whose state number comes from the content text. When the
 * content is a String, the frame also gets a rounded white background. The loading view is held in
 * a static field, so that field always refers to the view built by the most recent bind of any row
 * of this type.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.ai.loading.AiChatIntelligentAssistantLoadingView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

public class FromUserMsgeBlankSpotLoadingViewHolder extends RecyclerView.ViewHolder {

    ImageView mIvHead;
    TextView mTvTitle;
    FrameLayout mFrameLayout;
    /**
     * Shared by all holders of this class, not owned by one row. Each bind replaces it with the
     * view just built.
     */
    private static AiChatIntelligentAssistantLoadingView aiChatIntelligentAssistantLoadingView;

    static OnAiItemClickListener listener;

    public FromUserMsgeBlankSpotLoadingViewHolder(View itemView){
        super(itemView);
        mIvHead = itemView.findViewById(R.id.imageview);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mFrameLayout = itemView.findViewById(R.id.frame_layout);
        FromUserMsgeBlankSpotLoadingViewHolder.listener = listener;
    }
    /**
     * Only a String content changes the frame. With null or non-String content the frame keeps
     * whatever an earlier bind left in it.
     */
    public static void fromMsgBlankSpotLoadingLayout(FromUserMsgeBlankSpotLoadingViewHolder holder, AiChartMessageBean bean, int position){

                if(!StringUtils.isEmpty(bean.getHeadUrl())){
                    GlideUtils.getInstance().loadImage(holder.itemView.getContext(),bean.getHeadUrl(),holder.mIvHead);
                }
                holder.mTvTitle.setText(bean.getTitle());
        if(bean.getContent() != null && bean.getContent() instanceof String) {
            String s = (String) bean.getContent();
            // Exactly "成功" passes state 1 and exactly "失败" passes state 2. Any other text
            // passes state 0.
            if (s.equals("成功") || s.equals("失败")) {
                // Clearing first stops a rebind from stacking a second loading view in the same
                // frame.
                holder.mFrameLayout.removeAllViews();
                if(s.equals("成功")){
                    aiChatIntelligentAssistantLoadingView =  new AiChatIntelligentAssistantLoadingView(holder.itemView.getContext(),bean,1);
                }
                else if(s.equals("失败")){
                    aiChatIntelligentAssistantLoadingView =  new AiChatIntelligentAssistantLoadingView(holder.itemView.getContext(),bean,2);
                }
                holder.mFrameLayout.addView(aiChatIntelligentAssistantLoadingView);
            } else {
                holder.mFrameLayout.removeAllViews();
                aiChatIntelligentAssistantLoadingView =  new AiChatIntelligentAssistantLoadingView(holder.itemView.getContext(),bean,0);
                holder.mFrameLayout.addView(aiChatIntelligentAssistantLoadingView);
            }


                    // The same white rounded shape as the answer bubble, but with the 4 dp value
                    // in third place instead of first.
                    holder.mFrameLayout.setBackground(ShapeUtils.createRoundRect(
                            ConvertUtils.dp2px(14),
                            ConvertUtils.dp2px(14),
                            ConvertUtils.dp2px(4),
                            ConvertUtils.dp2px(14),
                            holder.itemView.getContext().getColor(R.color.color_FFFFFF),
                            holder.itemView.getContext().getColor(R.color.color_FFFFFF), 0));

        }
    }
}
