/*
 * Binds a message sent by the user into its chat row: a head area, the message text and any file
 * attachment. The constructor keeps the views and the OnAiItemClickListener. The static
 * toMsgUserLayout then fills them on each bind and routes taps on the head and on the text to that
 * listener, which may be null and is checked before each call.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.UnderLineTextView;
import com.velbera.lib_base.weight.ai.AiChatAttachmentsView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import java.util.Map;

public class ToUserMsgViewHolder extends RecyclerView.ViewHolder {

    UnderLineTextView mTvContent;
    TextView tvContentHint;
    FrameLayout mFrameLayoutAttachments;
    RelativeLayout rlPar;
    ImageView imgUserHead, imgUserSwitch;
    RelativeLayout llHead;
    OnAiItemClickListener listener;

    public ToUserMsgViewHolder(View itemView, OnAiItemClickListener onItemClickListener) {
        super(itemView);
        // Each holder calls the listener it was constructed with.
        listener = onItemClickListener;
        tvContentHint = (TextView) itemView.findViewById(R.id.tv_content_hint);
        mTvContent = (UnderLineTextView) itemView.findViewById(R.id.tv_content);
        mFrameLayoutAttachments = (FrameLayout) itemView.findViewById(R.id.frameLayoutAttachments);
        rlPar = (RelativeLayout) itemView.findViewById(R.id.rl_par);
        imgUserHead = (ImageView) itemView.findViewById(R.id.img_user_head);
        llHead = (RelativeLayout) itemView.findViewById(R.id.ll_head);
        imgUserSwitch = (ImageView) itemView.findViewById(R.id.img_user_switch);
    }

    public static void toMsgUserLayout(ToUserMsgViewHolder holder, AiChartMessageBean mdl, int position) {

        // Without a proId, the switch icon is hidden and the head's click listener is removed, so
        // a recycled row does not keep the previous message's head tap.
        if (StringUtils.isEmpty(mdl.getProId())) {
            holder.imgUserSwitch.setVisibility(View.GONE);
            holder.llHead.setOnClickListener(null);
        } else {
            holder.imgUserSwitch.setVisibility(View.VISIBLE);
            holder.llHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.listener != null) {
                        holder.listener.onUserHeadClick();
                    }
                }
            });
        }

        // An empty head URL skips loading, so the head view keeps whatever image it showed before.
        if (!StringUtils.isEmpty(mdl.getHeadUrl())) {
            GlideUtils.getInstance().loadCircleImage(holder.itemView.getContext(), mdl.getHeadUrl(), holder.imgUserHead);
        }


        //处理文本内容显示
        if (mdl.getContent() instanceof String) {
            String content = (String) mdl.getContent();
            if (!StringUtils.isEmpty(content)) {
                holder.mTvContent.setText(content);
                holder.mTvContent.setVisibility(View.VISIBLE);
                holder.tvContentHint.setVisibility(View.GONE);
                // When isClickable() is false, the text stays in mTvContent and tapping it sends
                // the text to onMyAskClick. When it is true, the same text goes to tvContentHint
                // instead, which is shown again after the hide above, and mTvContent is hidden.
                if (!mdl.isClickable()) {
                    holder.mTvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.listener != null) holder.listener.onMyAskClick(content);
                        }
                    });
                } else {
                    holder.tvContentHint.setText(content);
                    holder.tvContentHint.setVisibility(View.VISIBLE);
                    holder.mTvContent.setVisibility(View.GONE);

                }

                // The row container is shown for any non-empty text, whichever view holds it.
                holder.rlPar.setVisibility(View.VISIBLE);
            } else {
                // An empty string hides the text and its container; content that is not a String
                // leaves these views as they were.
                holder.mTvContent.setVisibility(View.GONE);
                holder.rlPar.setVisibility(View.GONE);
            }
        }

        // Cleared up front so that an attachment from a previously bound message never stays in a
        // recycled row.
        holder.mFrameLayoutAttachments.removeAllViews();
        if (mdl.getAttachment() != null) {
            // Only Map attachments are drawn; any other type leaves the frame empty.
            if (mdl.getAttachment() instanceof Map) {
                Map attachment = (Map) mdl.getAttachment();
                // Missing keys read as empty strings, and a value that is not a String throws
                // ClassCastException on the cast.
                String path = (String) attachment.getOrDefault("path", "");
                if (!StringUtils.isEmpty(path)) {
                    // A history attachment is built from its file fields, read under the exact
                    // keys fileName, filetype, fileSize and url. Any other non-empty path is
                    // passed to AiChatAttachmentsView on its own.
                    if ("history".equals(path)) {
                        String fileName = (String) attachment.getOrDefault("fileName", "");
                        String fileType = (String) attachment.getOrDefault("filetype", "");
                        String fileSize = (String) attachment.getOrDefault("fileSize", "");
                        String url = (String) attachment.getOrDefault("url", "");
                        holder.mFrameLayoutAttachments.removeAllViews();
                        holder.mFrameLayoutAttachments.addView(new AiChatAttachmentsView(holder.itemView.getContext(), path, fileName, fileType, fileSize, url, false));
                    } else {
                        holder.mFrameLayoutAttachments.removeAllViews();
                        holder.mFrameLayoutAttachments.addView(new AiChatAttachmentsView(holder.itemView.getContext(), path, false));
                    }
                }
            }
        } else {
            holder.mFrameLayoutAttachments.removeAllViews();
        }
    }
}
