/*
 * Binds a literature message card: the holder looks up its head image, title and frame once and
 * stores the click listener. The static binder sets the head image and title and empties the frame
 * on every bind.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

public class FromUserMsgLiteratureViewHolder extends RecyclerView.ViewHolder {
    ImageView mIvHead;
    TextView mTvTitle;
    FrameLayout mFrameLayout;
    static OnAiItemClickListener listener;

    public FromUserMsgLiteratureViewHolder(@NonNull View itemView, OnAiItemClickListener listener) {
        super(itemView);
        mIvHead = itemView.findViewById(R.id.imageview);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mFrameLayout = itemView.findViewById(R.id.frame_layout);
        // The field is static, so this assignment replaces the listener for every instance, and
        // the most recently created holder's listener wins.
        this.listener = listener;
    }

    public static void fromMsgUserLiteratureLayout(FromUserMsgLiteratureViewHolder fromUserMsgLiteratureViewHolder, AiChartMessageBean bean, int position) {
        // The image is either loaded or explicitly cleared, so a recycled holder never keeps the
        // head image of an earlier message.
        if (!StringUtils.isEmpty(bean.getHeadUrl())) {
            GlideUtils.getInstance().loadImage(fromUserMsgLiteratureViewHolder.itemView.getContext(), bean.getHeadUrl(), fromUserMsgLiteratureViewHolder.mIvHead);
        } else {
            fromUserMsgLiteratureViewHolder.mIvHead.setImageDrawable(null);
        }
        int functionId = bean.getFunctionId();
        fromUserMsgLiteratureViewHolder.mTvTitle.setText(bean.getTitle());
        // Clears child views added to the frame by an earlier bind of this recycled holder.
        fromUserMsgLiteratureViewHolder.mFrameLayout.removeAllViews();
        bean.getFunctionType();


    }
}
