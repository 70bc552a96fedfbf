/*
 * Binds a PPT message card. The title comes from the message, while the head icon and the preview
 * image are two fixed remote images loaded through GlideUtils. The name, share and layout views
 * are looked up in the constructor but are not set by this binder.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;

public class FromUserMsgPptShowViewHolder extends RecyclerView.ViewHolder {
    TextView mTvTitle;
    ImageView mIvHead;
    LinearLayout linearlayout;
    ImageView imageview1;
    TextView tv_name;
    TextView tv_share;

    private static String fileName;

    public FromUserMsgPptShowViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvHead = itemView.findViewById(R.id.imageview);
        linearlayout = itemView.findViewById(R.id.linearlayout);
        imageview1 = itemView.findViewById(R.id.imageview1);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_share = itemView.findViewById(R.id.tv_share);
    }

    public static void fromMsgUserPptShowLayout(FromUserMsgPptShowViewHolder fromUserMsgPptShowViewHolder, AiChartMessageBean bean, int position) {
        fromUserMsgPptShowViewHolder.mTvTitle.setText(bean.getTitle());
        // Both images are the same for every PPT message. They depend on neither the bean nor the
        // position, and only the title changes between bindings.
        GlideUtils.getInstance().loadImage(fromUserMsgPptShowViewHolder.itemView.getContext(), "https://img.app.example/icon_ai_chat_menu2.png", fromUserMsgPptShowViewHolder.mIvHead);
        GlideUtils.getInstance().loadImage(fromUserMsgPptShowViewHolder.itemView.getContext(), "https://img.app.example/icon_ai_chat_ppt_show.png", fromUserMsgPptShowViewHolder.imageview1);
    }
}
