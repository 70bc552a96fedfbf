/*
 * Holds a drug-reminder card whose button, wired once in the constructor, navigates to the
 * "/my/drug/remind" route.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

public class FromUserMsgDrugRemindViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so every instance shares it. The click uses whichever context the most recent
     * constructor call stored, not necessarily the one passed to this instance.
     */
    static Context mContext;
    static OnAiItemClickListener mAiItemListener;
    ImageView tvSetReminder;


    public FromUserMsgDrugRemindViewHolder(Context context, View itemView) {
        super(itemView);
        this.mAiItemListener = mAiItemListener;
        this.mContext = context;
        tvSetReminder = itemView.findViewById(R.id.tv_set_drug_remind);

        // The listener is bound once here because the card carries no per-message data to bind.
        tvSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.navigateTo(mContext, "/my/drug/remind");
            }
        });

    }
}
