/*
 * Binds the HMO opening message: a background image, a hint that asks the user to add someone, and
 * a horizontal list of existing health users to choose from. Only messages with isNew equal to 1
 * show the hint or the list. There, the last content is parsed as a HealthUserListBean, and an
 * empty data list shows the hint while anything else shows the list. Tapping the hint posts
 * ADD_HEALTH_PRO. Tapping a user is allowed only once the conversation's last message has stopped;
 * it clears isNew, hides the list and posts CHOOSE_HMO_USER with that user.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.module_home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FromUserMsgHMOHintViewHolder extends RecyclerView.ViewHolder {
    private TextView tvHint;
    private RecyclerView rvUserList;
    private RoundImageView imgBg;
    private Context mContext;


    public FromUserMsgHMOHintViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        imgBg = itemView.findViewById(R.id.img_bg);
        tvHint = itemView.findViewById(R.id.tv_hint);
        rvUserList = itemView.findViewById(R.id.rv_user_list);
        rvUserList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The decoration uses color_00FFFFFF with a 10 dp size between the horizontal items.
        rvUserList.addItemDecoration(new ItemDecorationPowerful(0, ContextCompat.getColor(context, R.color.color_00FFFFFF), PixelUtil.dip2px(context, 10)));
    }

    /**
     * allMassage is the whole conversation list, and only its last element is read, inside the
     * item click.
     */
    public static void fromMsgUserHintLayout(FromUserMsgHMOHintViewHolder holder, AiChartMessageBean aiChartMessageBean, List<AiChartMessageBean> allMassage) {
        Context mContext = holder.mContext;
        String imgBg = "https://img.example/hmo/ai_hmo_bg_prologuecell.png";
        // Loads through the application instance rather than the holder's context.
        GlideUtils.getInstance().loadImage(BaseApplication.getInstance(), imgBg, holder.imgBg);
        SpannableString spannable = new SpannableString("请花1分钟完善健康档案，助医生精准诊疗，定制个性化方案。点击立即补充  → 【添加就诊人】");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getColor(R.color.color_666666));
        // The offsets split the hint into two styles: characters 0 to 34 take color_666666, and
        // characters from 34 to the end take color_29BCEE plus bold. Changing the text means
        // recomputing 34.
        spannable.setSpan(foregroundColorSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getColor(R.color.color_29BCEE));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        spannable.setSpan(colorSpan, 34, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(boldSpan, 34, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvHint.setText(spannable);
        holder.tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.ADD_HEALTH_PRO);
                EventBus.getDefault().post(eventMessageBean);
            }
        });
        // isNew is set to 0 once a user is picked, so binding this message again falls to the else
        // branch and hides both the hint and the list.
        if (aiChartMessageBean.getIsNew() == 1) {
            // Gson returns null for null last content. A null result skips the hint and shows the
            // list; only a parsed, empty data list shows the hint.
            HealthUserListBean healthUserListBean = new Gson().fromJson(aiChartMessageBean.getLastContent(), HealthUserListBean.class);
            if (healthUserListBean != null && healthUserListBean.getData().size() == 0) {
                holder.tvHint.setVisibility(View.VISIBLE);
                holder.rvUserList.setVisibility(View.GONE);
            } else {
                holder.tvHint.setVisibility(View.GONE);
                holder.rvUserList.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(aiChartMessageBean.getLastContent())) {
                // A fresh adapter is built on each bind and captures this message and the parsed
                // list, and the clicked position indexes into that same list.
                HmoHmoUserListAdapter userListAdapter = new HmoHmoUserListAdapter(mContext, healthUserListBean.getData(), new HmoHmoUserListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // only allow switching user once the last message has finished
                        if (allMassage.get(allMassage.size() - 1).isStop()) {
                            // Clearing isNew on the shared message object is what keeps the list
                            // hidden when this row is rebound.
                            aiChartMessageBean.setIsNew(0);
                            holder.rvUserList.setVisibility(View.GONE);
                            EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.CHOOSE_HMO_USER);
                            eventMessageBean.setObject(healthUserListBean.getData().get(position));
                            EventBus.getDefault().post(eventMessageBean);
                        } else {
                            // While the last message is still running, the toast is shown and the
                            // list stays visible, so the user can tap again later.
                            ToastUtils.showShort("医小宝正在说话，请稍等");
                        }
                    }
                });
                holder.rvUserList.setAdapter(userListAdapter);
            } else {
                // With no last content the adapter is removed, so a recycled holder does not keep
                // showing the previous message's users.
                holder.rvUserList.setAdapter(null);
            }

        } else {
            holder.rvUserList.setVisibility(View.GONE);
            holder.tvHint.setVisibility(View.GONE);
        }


    }

}
