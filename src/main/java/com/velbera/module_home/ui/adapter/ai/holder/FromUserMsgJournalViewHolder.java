/*
 * Binds a journal message card: the holder looks up its head image, title and frame once, and the
 * static binder fills the head image and title from the message.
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

import java.util.List;

public class FromUserMsgJournalViewHolder extends RecyclerView.ViewHolder {
    ImageView mIvHead;
    TextView mTvTitle;
    FrameLayout mFrameLayout;

    public FromUserMsgJournalViewHolder(@NonNull View itemView) {
        super(itemView);
        mIvHead = itemView.findViewById(R.id.imageview);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mFrameLayout = itemView.findViewById(R.id.frame_layout);
    }

    public static void fromMsgUserLiteratureLayout(FromUserMsgJournalViewHolder fromUserMsgJournalViewHolder, AiChartMessageBean bean, int position) {
        // The head image is loaded only when the URL is non-empty. Otherwise mIvHead is not
        // touched and keeps whatever image this recycled holder showed before.
        if (!StringUtils.isEmpty(bean.getHeadUrl())) {
            GlideUtils.getInstance().loadImage(fromUserMsgJournalViewHolder.itemView.getContext(), bean.getHeadUrl(), fromUserMsgJournalViewHolder.mIvHead);
        }
        fromUserMsgJournalViewHolder.mTvTitle.setText(bean.getTitle());


        List list = (List) bean.getContent();

    }
}
