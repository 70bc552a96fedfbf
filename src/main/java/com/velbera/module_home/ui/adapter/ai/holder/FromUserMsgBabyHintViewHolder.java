/*
 * Renders the health-profile prompt card in the AI chat: a background image, a styled hint asking
 * the user to complete a profile, and a horizontal list of baby profiles parsed from the message's
 * lastContent JSON. The constructor sets up the list once, and the static fromMsgUserHintLayout
 * acts as the bind step for each message. Whether the hint, the list or neither shows depends on
 * isNew and on whether the parsed profile list is empty. Choosing a profile posts CHOOSE_HMO_USER
 * and resets isNew, so a later bind hides both views.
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
import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.module_home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FromUserMsgBabyHintViewHolder extends RecyclerView.ViewHolder {
    private RoundImageView imgBg;
    private TextView tvHint;
    /**
     * The context this holder was constructed with, used when it is bound.
     */
    private Context mContext;
    private RecyclerView rvUserList;

    public FromUserMsgBabyHintViewHolder(View view,Context context) {
        super(view);
        mContext = context;
        imgBg = view.findViewById(R.id.img_bg);
        tvHint = view.findViewById(R.id.tv_hint);
        rvUserList = view.findViewById(R.id.rv_user_list);

        // The layout manager and the 10dp spacing decoration are added once here. Binding only
        // swaps adapters, so decorations do not pile up when the holder is recycled.
        rvUserList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvUserList.addItemDecoration(new ItemDecorationPowerful(0,ContextCompat.getColor(mContext,R.color.color_00FFFFFF),PixelUtil.dip2px(mContext,10.0F)));
    }


    /**
     * The allMassage list is the whole conversation. It is read only inside the item click, to
     * check whether the last message has stopped.
     */
    public static void fromMsgUserHintLayout(FromUserMsgBabyHintViewHolder holder, AiChartMessageBean aiChartMessageBean, List<AiChartMessageBean> allMassage) {
        Context mContext = holder.mContext;
        GlideUtils.getInstance().loadImage(BaseApplication.getInstance(),"https://img.infox-med.com/hytios/ai_preg_bg_prologuecell.png",holder.imgBg);

        SpannableString content = new SpannableString("请花1分钟完善健康档案，助医生精准诊疗，定制个性化方案。点击立即补充  → 【所处阶段】");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getColor(R.color.color_666666));
        // Offset 34 is the end of the text that asks the user to tap and fill it in now.
        // Characters 0 to 33 are grey, and the trailing arrow and bracketed stage label from 34
        // onward are purple and bold.
        content.setSpan(colorSpan1, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getColor(R.color.color_B63CCC));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        content.setSpan(colorSpan, 34, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(styleSpan, 34, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvHint.setText(content);

        // The listener is set again on every bind. It posts ADD_HEALTH_PRO with no payload.
        holder.tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.ADD_HEALTH_PRO);
                EventBus.getDefault().post(eventMessageBean);
            }
        });


        // Only messages flagged isNew == 1 show either view. Any other value hides both the hint
        // and the list.
        if (aiChartMessageBean.getIsNew() == 1){
            Gson gson = new Gson();
            // Gson returns null for null or empty input, so an empty lastContent yields a null
            // bean here.
            BabyProfileListBea healthUserListBean = gson.fromJson(aiChartMessageBean.getLastContent(), BabyProfileListBea.class);
            // The hint shows only when parsing succeeded and the data list is empty. A non-empty
            // list, or a null bean, makes the list visible instead.
            if (healthUserListBean != null && healthUserListBean.getData().size() == 0) {
                holder.tvHint.setVisibility(View.VISIBLE);
                holder.rvUserList.setVisibility(View.GONE);
            }else {
                holder.tvHint.setVisibility(View.GONE);
                holder.rvUserList.setVisibility(View.VISIBLE);
            }

            // An adapter is built only when last content is non-empty. Otherwise the list's
            // adapter is cleared.
            if (!StringUtils.isEmpty(aiChartMessageBean.getLastContent())) {
                // The adapter holds the parsed profile list, and each click resolves its position
                // against that same list.
                BabyUserListAdapter userListAdapter = new BabyUserListAdapter(mContext, healthUserListBean.getData(), new BabyUserListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    // A profile can be chosen only once the newest message in allMassage reports
                    // isStop(). This requires allMassage to be non-empty.
                    if (allMassage.get(allMassage.size() - 1).isStop()){
                        // Changes the shared message bean, so the next bind of this message takes
                        // the else branch and hides both views.
                        aiChartMessageBean.setIsNew(0);
                        holder.rvUserList.setVisibility(View.GONE);
                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.CHOOSE_HMO_USER);
                        eventMessageBean.setObject(healthUserListBean.getData().get(position));
                        EventBus.getDefault().post(eventMessageBean);
                    }else {
                        // While a reply is still in progress, the tap only shows a toast asking
                        // the user to wait, and nothing is posted.
                        ToastUtils.showShort("医小宝正在说话，请稍等");
                    }

                    }
                });
                holder.rvUserList.setAdapter(userListAdapter);
            } else {
                holder.rvUserList.setAdapter(null);
            }
        }else {
            holder.rvUserList.setVisibility(View.GONE);
            holder.tvHint.setVisibility(View.GONE);
        }
    }
}
