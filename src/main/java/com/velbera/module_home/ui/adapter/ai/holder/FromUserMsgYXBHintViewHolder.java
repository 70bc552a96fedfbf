/*
 * Binds the row that prompts the user about health profiles. Each bind loads a background image
 * and builds a gray-and-blue hint; tapping the hint posts ADD_HEALTH_PRO on EventBus. For a bean
 * with isNew of 1, getLastContent() is parsed as a HealthUserListBean. A non-empty parsed user
 * list replaces the hint; an empty list or a null parse keeps the hint. Picking a user posts
 * CHOOSE_HMO_USER with that user and marks the bean as not new, but only when the last message in
 * allData is stopped. Beans that are not new hide both the hint and the list.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class FromUserMsgYXBHintViewHolder extends RecyclerView.ViewHolder {

    private RoundImageView imgBg;
    private TextView tvHint;
    private RecyclerView rvUserList;
    /**
     * The context this holder was constructed with, used when it is bound.
     */
    private Context mContext;

    public FromUserMsgYXBHintViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;

        imgBg = itemView.findViewById(R.id.img_bg);
        tvHint = itemView.findViewById(R.id.tv_hint);
        rvUserList = itemView.findViewById(R.id.rv_user_list);
        rvUserList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Horizontal row of users with 10 dp gaps, set up once per holder.
        rvUserList.addItemDecoration(new ItemDecorationPowerful(RecyclerView.HORIZONTAL, ContextCompat.getColor(mContext, R.color.color_00FFFFFF), PixelUtil.dip2px(mContext, 10)));
    }


    /**
     * allData must be non-empty when a user is tapped, because the click reads its last element.
     */
    public static void fromMsgUserHintLayout(FromUserMsgYXBHintViewHolder holder, AiChartMessageBean bean, List<AiChartMessageBean> allData) {
        GlideUtils.getInstance().loadImage(BaseApplication.getInstance(), "https://cdn.example/images/aibb_bg_prologuecell.png", holder.imgBg);

        String text = "请花1分钟完善健康档案，助医生精准诊疗，定制个性化方案。点击立即补充  → 【添加就诊人】";
        // 创建SpannableString对象
        SpannableString spannableString = new SpannableString(text);
        // Index 34 falls right after 补充. The gray span therefore covers characters 0 to 33, and
        // the blue bold spans below cover the two spaces, the arrow and 【添加就诊人】 through the end.
        // Changing the text means recounting this index.
        ForegroundColorSpan defaultSpan = new ForegroundColorSpan(holder.mContext.getColor(R.color.color_666666));
        // 设置默认颜色（灰色）
        spannableString.setSpan(defaultSpan, 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 定义【添加就诊人】部分的字体颜色（蓝色）
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(holder.mContext.getColor(R.color.color_3591F7));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        // 蓝色加粗部分的起始位置
        int start = 34;
        // 设置末尾部分的颜色和粗体
        spannableString.setSpan(blueSpan, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldSpan, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tvHint.setText(spannableString);
        // The whole hint is clickable, not only the blue part. The click posts an event with no
        // data.
        holder.tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessageBean messageBean = new EventMessageBean(EventBusCode.ADD_HEALTH_PRO);
                EventBus.getDefault().post(messageBean);

            }
        });

        if (bean.getIsNew() == 1) {
            // Gson returns null for a null or empty string. That null is handled both by the
            // visibility choice below and by the adapter guard.
            HealthUserListBean healthUserListBean = new Gson().fromJson(bean.getLastContent(), HealthUserListBean.class);
            // A missing or empty user list shows the text hint instead of the list.
            if (healthUserListBean == null || healthUserListBean.getData().size() == 0) {
                holder.tvHint.setVisibility(View.VISIBLE);
                holder.rvUserList.setVisibility(View.GONE);
            } else {
                holder.tvHint.setVisibility(View.GONE);
                holder.rvUserList.setVisibility(View.VISIBLE);
            }

            // The adapter is built only from a parsed list. When parsing gives null, the list
            // keeps any adapter from an earlier bind but stays hidden.
            if (!StringUtils.isEmpty(bean.getLastContent()) && healthUserListBean != null) {
                HmoYxbUserListAdapter hmoYxbUserListAdapter = new HmoYxbUserListAdapter(holder.mContext, healthUserListBean.getData(), new HmoYxbUserListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Choosing is blocked while the newest message is still streaming; the
                        // user gets a short wait toast instead.
                        if (allData.get(allData.size() - 1).isStop()) {
                            //点击后，需要把数据变为不是最新数据咯
                            bean.setIsNew(0);
                            holder.rvUserList.setVisibility(View.GONE);
                            EventMessageBean messageBean = new EventMessageBean(EventBusCode.CHOOSE_HMO_USER);
                            messageBean.setObject(healthUserListBean.getData().get(position));
                            EventBus.getDefault().post(messageBean);
                        } else {
                            ToastUtils.showShort("医小宝正在说话，请稍等");
                        }

                    }
                });
                holder.rvUserList.setAdapter(hmoYxbUserListAdapter);
            }
        } else {
            // Older prompt messages show only the background image.
            holder.rvUserList.setVisibility(View.GONE);
            holder.tvHint.setVisibility(View.GONE);

        }
    }

}
