/*
 * Binds hospital records to card rows in a RecyclerView. Each bind reads one DataBean and fills
 * the logo, name, tags, specialty strip, distance or address, and doctor count. It highlights the
 * card whose id equals chooseId and wires taps to the detail page, a phone-number picker and a map
 * screen. setDataBeanList, addDataBeanList and setChooseId each change adapter state and then
 * redraw every row. After a row's first layout, a one-shot listener writes its measured height and
 * a running total back into the bean, and callers read these through getDataBeanList.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. addDataBeanList appends into this same object, so the
     * caller's list changes too and must accept addAll when that method is called.
     */
    private List<HospitalBean.DataBean> dataBeanList;
    private List<HospitalBean.DataBean> chooseList = new ArrayList<>();
    /**
     * -1 means nothing is selected; ids are compared only when this is above -1.
     */
    private int chooseId = -1;

    public HospitalAdapter(Context context, List<HospitalBean.DataBean> list) {
        this.mContext = context;
        this.dataBeanList = list;
    }

    public void setDataBeanList(List<HospitalBean.DataBean> list) {
        this.dataBeanList = list;
        notifyDataSetChanged();
    }

    public void addDataBeanList(List<HospitalBean.DataBean> list) {
        this.dataBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the old highlight clears and the new one appears; passing -1 clears the
     * highlight.
     */
    public void setChooseId(int hospitalId) {
        this.chooseId = hospitalId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hospital, parent, false);
        return new ViewHolder(view);
    }

    //存每个item所占的高度
    int allHeight = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HospitalBean.DataBean dataBean = dataBeanList.get(position);
        int id = dataBean.getId();
        String picture = dataBean.getLogo();
        String level = dataBean.getGrade();
        String xingzhi = dataBean.getXingzhi();
        String property = dataBean.getProperty();
        String address = dataBean.getAddress();
        String keshi = dataBean.getPrioritySubject();
        int doctorCount = dataBean.getDoctorCount();
        double distance = dataBean.getDistance();

        // Both branches set the stroke because holders are recycled; without the white reset, a
        // reused card would keep a previous row's highlight.
        if (chooseId > -1 && chooseId == id) {
            holder.rlBorder.getDelegate().setStrokeColor(mContext.getColor(R.color.color_2855C3));
        } else {
            holder.rlBorder.getDelegate().setStrokeColor(mContext.getColor(R.color.white));
        }

        // An empty logo falls back to a fixed placeholder image with the same 10dp rounding.
        if (!StringUtils.isEmpty(picture)) {
            GlideUtils.getInstance().loadRoundedImage(mContext, picture, holder.mIvPicture, ConvertUtils.dp2px(10));
        } else {
            GlideUtils.getInstance().loadRoundedImage(mContext, "https://img.cdn.example/hytios/placeholder_hospital.jpeg", holder.mIvPicture, ConvertUtils.dp2px(10));
        }

        // Uses getFnoHospital when it has text and getHospital otherwise.
        holder.mTvName.setText(StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());

        // Each tag is hidden when empty, otherwise given a white rounded background with a 1dp
        // border; visibility is set on both paths because of recycling.
        if (StringUtils.isEmpty(xingzhi)) {
            holder.tvXingZhi.setVisibility(View.GONE);
        } else {
            holder.tvXingZhi.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3),
                    mContext.getColor(R.color.white),
                    mContext.getColor(R.color.color_D0D0D0),
                    ConvertUtils.dp2px(1)));
            holder.tvXingZhi.setText(xingzhi);
            holder.tvXingZhi.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(property)) {
            holder.tvProperty.setVisibility(View.GONE);
        } else {
            holder.tvProperty.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3),
                    mContext.getColor(R.color.white),
                    mContext.getColor(R.color.color_D0D0D0),
                    ConvertUtils.dp2px(1)));
            holder.tvProperty.setText(property);
            holder.tvProperty.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(level)) {
            holder.mTvGrade.setVisibility(View.GONE);
        } else {
            holder.mTvGrade.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3),
                    mContext.getColor(R.color.white),
                    mContext.getColor(R.color.color_D0D0D0),
                    ConvertUtils.dp2px(1)));
            holder.mTvGrade.setText(level);
            holder.mTvGrade.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(keshi)) {
            holder.linKeshi.setVisibility(View.GONE);
        } else {
            holder.linKeshi.setVisibility(View.VISIBLE);
            holder.tvKeshi.setText(keshi);
            // The tips label gets a left-to-right gradient. The radii array is x,y pairs for
            // top-left, top-right, bottom-right and bottom-left, so only its left corners are
            // rounded, while tvKeshi gets its own solid rounded background beside it.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{-4641, -801889});

            float radius = ConvertUtils.dp2px(3);
            gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            holder.tvKeshiTips.setBackground(layerDrawable);
            holder.tvKeshi.setBackground(ShapeUtils.createRoundRect(0, radius, 0, radius,
                    mContext.getColor(R.color.color_FFEDDF),
                    mContext.getColor(R.color.color_FFEDDF),
                    0));
        }


        // A distance of 0 is treated as unknown and the address is shown instead. Values below 1.0
        // are printed as metres by multiplying by 1000, e.g. 0.5 gives "500.0m", while 2.5 gives
        // "2.5km".
        if (0 != distance) {
            if (distance < 1.0) {
                holder.mJuli.setText("距离：" + (distance * 1000) + "m");
            } else {
                holder.mJuli.setText("距离：" + distance + "km");
            }
            holder.mJuli.setVisibility(View.VISIBLE);
            holder.mTvAddress.setVisibility(View.GONE);
        } else {
            holder.mJuli.setVisibility(View.GONE);

            if (StringUtils.isEmpty(address)) {
                holder.mTvAddress.setVisibility(View.GONE);
            } else {
                holder.mTvAddress.setVisibility(View.VISIBLE);
                // '$' separates address parts and is shown as '/'; the regex escapes '$' because
                // on its own it means end of input.
                holder.mTvAddress.setText("地址：" + address.replaceAll("\\$", "/"));
            }
        }

        holder.mTvGrade.setText(level);
        holder.mTvDoctorCount.setText(doctorCount + "位");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail route with the hospital id and token=true in the query string.
                NavigationUtil.navigateTo(mContext, "/home/hospitalDetails?hospitalId=" + dataBean.getId() + "&token=true");
            }
        });

        // The call entry appears only when a contact string exists.
        if (StringUtils.isEmpty(dataBean.getLxfs())) {
            holder.linCall.setVisibility(View.GONE);
        } else {
            holder.linCall.setVisibility(View.VISIBLE);
        }
        holder.linCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lxfs holds several numbers joined by '$'. Each becomes one row of the bottom
                // list, and the chosen index is split again to get the number. ACTION_DIAL only
                // pre-fills the dialer, and NEW_TASK allows starting it when mContext is not an
                // Activity.
                new XPopup.Builder(mContext)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .isDestroyOnDismiss(false)
                        .borderRadius(XPopupUtils.dp2px(mContext, 20))
                        .asBottomList(null, dataBean.getLxfs().split("\\$"),
                                null, -1, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getLxfs().split("\\$")[position]));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                }, R.layout.layout_bottom_list, R.layout.layout_bottom_list_item_blue)
                        .show();
            }
        });

        holder.linMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives the id as a string extra.
                ARouter.getInstance().build("/home/hospital/navigationMap").withString("hospitalId",
                        dataBean.getId() + "").navigation();
            }
        });

        //当view绘制完毕后，移除监听器
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = holder.itemView.getHeight();
                // The listener removes itself on its first callback, so each bind measures once.
                // The zero check keeps a bean's first recorded values when its row is rebound
                // later, for example after scrolling back.
                holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (dataBean.getAllHeight() == 0 && dataBean.getItemHeight() == 0) {
                    allHeight += height;
                    dataBean.setAllHeight(allHeight);
                    dataBean.setItemHeight(height);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null instead of throwing.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Looks up the row's views once at creation so binds do not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvAddress;
        private TextView mTvGrade;
        private TextView mTvDoctorCount;
        private TextView mJuli;
        private ImageView mIvPicture;
        private LinearLayout mLinearlayout;
        private TextView tvKeshi;
        private TextView tvXingZhi;
        private TextView tvProperty;
        private LinearLayout linKeshi;
        private TextView tvKeshiTips;
        private LinearLayout linCall;
        private LinearLayout linMap;
        private RoundRelativeLayout rlBorder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLinearlayout = itemView.findViewById(R.id.linearlayout);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mTvGrade = itemView.findViewById(R.id.tv_grade);
            mTvDoctorCount = itemView.findViewById(R.id.tv_doctorCount);
            mJuli = itemView.findViewById(R.id.juli);
            mIvPicture = itemView.findViewById(R.id.iv_picture);
            tvKeshi = itemView.findViewById(R.id.tv_keshi);
            tvXingZhi = itemView.findViewById(R.id.tv_xingzhi);
            tvProperty = itemView.findViewById(R.id.tv_property);
            linKeshi = itemView.findViewById(R.id.ll_keshi);
            tvKeshiTips = itemView.findViewById(R.id.tv_keshi_tips);
            linCall = itemView.findViewById(R.id.lin_call);
            linMap = itemView.findViewById(R.id.lin_map);
            rlBorder = itemView.findViewById(R.id.rl_border);
        }
    }

    /**
     * Returns the same list the adapter draws, including the heights recorded during layout.
     */
    public List<HospitalBean.DataBean> getDataBeanList() {
        return dataBeanList;
    }
}
