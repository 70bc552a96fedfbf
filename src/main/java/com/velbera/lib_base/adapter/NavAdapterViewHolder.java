/*
 * Binds one navigation entry into a TransformersLayout item: an icon, a title and an optional
 * subtitle. initView looks up the views first, and onBind then fills them. The icon is loaded from
 * a URL chosen by the system night-mode setting, or taken from a local drawable when the item has
 * no icon URL.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbera.jieyi.module_data.kingkong.KingKongBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;
import com.zaaach.transformerslayout.holder.Holder;

import java.util.List;

public class NavAdapterViewHolder extends Holder<KingKongBean> {

    //导航图片
    private ImageView icon;
    //导航名称
    private TextView text;
    private TextView sub_title;
    /**
     * This is the constructor's context, and onBind uses it for resources and image loading
     * instead of the context passed to onBind.
     */
    private Context mContext;

    public NavAdapterViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        icon = itemView.findViewById(R.id.iv_menu_icon);
        sub_title = itemView.findViewById(R.id.sub_title);
        text = itemView.findViewById(R.id.tv_menu_text);
    }

    @Override
    public void onBind(Context context, List<KingKongBean> Dataset, KingKongBean data, int position) {
        // Skips binding when there is no item or the views have not been looked up yet.
        if (data == null || text == null) return;
        // Only the day icon is tested for null. In night mode, getNightIcon is passed to the
        // loader as it is.
        if (data.getIcon()!=null) {
            // Masking uiMode keeps only the night bits, so the night icon is chosen only when the
            // system reports UI_MODE_NIGHT_YES.
            int currentMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                // 夜间模式
                GlideUtils.getInstance().loadImage(mContext, data.getNightIcon(), icon);
            } else {
                // 非夜间模式
                GlideUtils.getInstance().loadImage(mContext, data.getIcon(), icon);
            }
        }else{
            icon.setImageDrawable(data.getDrawable());
        }
        text.setText(data.getText());
        // A null or empty subtitle hides the view with GONE, so it takes no space in the item.
        if (data.getSubTitle() != null && !data.getSubTitle().isEmpty()) {
            sub_title.setVisibility(View.VISIBLE);
            sub_title.setText(data.getSubTitle());

        } else {
            sub_title.setVisibility(View.GONE);
        }
    }
}
