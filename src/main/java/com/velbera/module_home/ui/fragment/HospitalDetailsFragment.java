/*
 * Shows a hospital's detail page: name, type, grade badge, doctor count, cover image, ranking
 * view, address and a collapsible introduction, followed by a paged list of its doctors. loadData
 * attaches one of two doctor adapters based on a stored preference and then requests the hospital
 * details. Only when that response arrives does it request the doctors, so the two requests never
 * overlap on the shared parameter map. One click handler serves the feedback button, the expand
 * and collapse controls of the introduction, and the link to the full doctor list, which only
 * works once the details have loaded.
 */
package com.velbera.module_home.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.activity.FeedBackActivity;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.hospital.HospitalRankingView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.hospital.HospitalDoctorListActivity;

import java.util.HashMap;

public class HospitalDetailsFragment extends BaseFragment implements View.OnClickListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private DoctorListAdapter mDoctorAdapter;
    private HashMap<String, Object> map = new HashMap<>();
    private ImageView mIvPicture;
    private TextView mTvGrade, mTvName, mTvIntro, mTvType, mHospitalAddress, mTvDoctorCount, mTvMore, mFeedback, quancheng;
    private HospitalDetailsBean.DataDTO data1;
    private boolean sysModel;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    /**
     * Kept as a field, so it survives across responses. When a later response has no grade, the
     * badge is hidden but this drawable is not cleared.
     */
    private GradientDrawable gradientDrawable;
    private LinearLayout mLinOpen, mLinClose;
    /**
     * The doctor request always sends these values. pageNum decides whether a response replaces
     * the list or is appended to it.
     */
    private int pageNum = 1, pageSize = 5;
    private FrameLayout mHospitalIndex;

    /**
     * Only the hospital id string is passed in; both requests read it back from the arguments
     * under the key "id".
     */
    public static HospitalDetailsFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        HospitalDetailsFragment hospitalDetailsFragment = new HospitalDetailsFragment();
        hospitalDetailsFragment.setArguments(bundle);
        return hospitalDetailsFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_hospital_details_fragment;
    }

    @Override
    public void initViews(View view) {
        mFeedback = view.findViewById(R.id.feedback);
        mTvName = view.findViewById(R.id.tv_name);
        mTvType = view.findViewById(R.id.tv_type);
        mTvGrade = view.findViewById(R.id.tv_grade);
        mHospitalIndex = view.findViewById(R.id.hospital_index);
        mLinOpen = view.findViewById(R.id.lin_open);
        mLinClose = view.findViewById(R.id.lin_close);
        mTvDoctorCount = view.findViewById(R.id.tv_doctorCount);
        mIvPicture = view.findViewById(R.id.iv_picture);
        quancheng = view.findViewById(R.id.quancheng);
        mTvIntro = view.findViewById(R.id.intro);
        mHospitalAddress = view.findViewById(R.id.hospital_address);
        mTvMore = view.findViewById(R.id.tv_more);
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        mFeedback.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        mLinOpen.setOnClickListener(this);
        mLinClose.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        mDoctorAdapter = new DoctorListAdapter(getActivity(), null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);

        // Reads the "sysModel" flag from the "userInfo" preferences, defaulting to true. The same
        // field later decides which adapter receives the doctor pages, so the attached adapter and
        // the one that gets filled always match.
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorAdapter);
        }
        getHospitalDetailsData();
    }

    /**
     * Dispatches on the view id because this fragment is registered as the single listener for all
     * four clickable views in initViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback) {
            Bundle bundle = new Bundle();
            bundle.putString(FeedBackActivity.titleName, "意见反馈");
            // Opens the feedback screen with a fixed title and question type 2.
            bundle.putInt(FeedBackActivity.questionType, 2);
            IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
        } else if (v.getId() == R.id.lin_open) {
            // Expanding lifts the line limit and removes the ellipsis, then swaps the open control
            // for the close control.
            mTvIntro.setMaxLines(Integer.MAX_VALUE);
            mTvIntro.setEllipsize(null);
            mLinOpen.setVisibility(View.GONE);
            mLinClose.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.lin_close) {
            // Collapsing limits the introduction to 7 lines ending in an ellipsis. This limit of 7
            // is the same count that setIntro checks.
            mTvIntro.setMaxLines(7);
            mTvIntro.setEllipsize(TextUtils.TruncateAt.END);
            mLinOpen.setVisibility(View.VISIBLE);
            mLinClose.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_more) {
            // data1 is null until the details response has arrived, so a click on "more" before
            // then does nothing.
            if (data1 != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data1);
                bundle.putString("hospitalname", data1.getHospital());
                bundle.putString("hospitalId", String.valueOf(data1.getId()));
                IntentUtils.getIntents().Intent(getActivity(), HospitalDoctorListActivity.class, bundle);
            }
        }
    }

    /**
     * Clears the shared map before adding the id, so no paging keys left over from an earlier
     * doctor request are sent with the details request.
     */
    private void getHospitalDetailsData() {
        map.clear();
        map.put("hospitalId", getArguments().getString("id"));
        HttpClient.getInstance().getHospitalInfo(map).subscribe(new BaseObserver<HospitalDetailsBean>() {
            @Override
            public void onAccept(HospitalDetailsBean data, String message) {
                if (data != null) {
                    if (data.getData() != null) {
                        data1 = data.getData();
                        String grade = data1.getGrade();
                        mTvName.setText(data1.getHospital());
                        mTvType.setText(data1.getXingzhi() + " " + data1.getProperty());
                        mTvDoctorCount.setText("医生：" + data1.getDoctorCount() + "位");
                        String cover = data1.getCover();
                        if (!StringUtils.isEmpty(cover)) {
                            GlideUtils.getInstance().loadImage(getActivity(), cover, mIvPicture);
                        } else {
                            GlideUtils.getInstance().loadImage(getActivity(), "https://img.medapp.example/placeholder_hospital.png", mIvPicture);
                        }
                        // Clearing the container first keeps repeated responses from stacking
                        // several ranking views.
                        mHospitalIndex.removeAllViews();
                        mHospitalIndex.addView(new HospitalRankingView(getActivity(), data1.getIndex()));

                        if (!StringUtils.isEmpty(grade)) {
                            // The grade string picks between two left-to-right gradients: one for
                            // the exact grade literal compared here, and a second for any other
                            // non-empty grade. An empty grade hides the badge.
                            if ("三甲".equals(grade)) {
                                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF657A, 0xFFFFCC66});
                            } else {
                                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF206BED, 0xFFA4D7FF});
                            }
                            mTvGrade.setVisibility(View.VISIBLE);
                            mTvGrade.setText(grade);
                        } else {
                            mTvGrade.setVisibility(View.GONE);
                        }
                        // 无等级时背景可能尚未创建
                        if (gradientDrawable != null) {
                            // The 8dp rounded gradient is wrapped in a one-layer LayerDrawable and
                            // set as the background of the grade badge.
                            gradientDrawable.setCornerRadius(ConvertUtils.dp2px(8));
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
                            mTvGrade.setBackground(layerDrawable);
                        }

                        // The doctor-count badge always gets its own fixed gradient, whatever the
                        // grade is.
                        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF51E1B0, 0xFF85C2FF});
                        gradientDrawable2.setCornerRadius(ConvertUtils.dp2px(8));
                        LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{gradientDrawable2});
                        mTvDoctorCount.setBackground(layerDrawable2);

                        quancheng.setText(data1.getFnoHospital());
                        // An empty introduction shows a fixed placeholder text instead.
                        mTvIntro.setText(!StringUtils.isEmpty(data1.getIntro()) ? data1.getIntro() : "暂无");
                        setIconText(data1.getAddress(), mHospitalAddress);
                        // Runs straight after setText, so it depends on whatever layout the
                        // TextView already has at that moment.
                        setIntro(data1.getIntro());
                    }
                }
                // Runs even when the response or its data is null, so the doctor list still loads
                // when the details are missing.
                getHospitalDoc();
            }
        });
    }

    /**
     * Sends the hospital id together with pageNum and pageSize in the shared map, after clearing
     * it.
     */
    private void getHospitalDoc() {
        map.clear();
        map.put("hospitalId", getArguments().getString("id"));
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getDoctorListByHospital(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean data, String message) {
                if (data != null) {
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        // Page 1 replaces the adapter's contents and scrolls the list to the top.
                        // Any later page is appended and ends the load-more state.
                        if (pageNum == 1) {
                            if (sysModel) {
                                mDoctorListMajorModelAdapter.setDataBeanList(data.getData());
                            } else {
                                mDoctorAdapter.setDataBeanList(data.getData());
                            }
                            mCustomRecyclerView.showRecyclerView();
                            mCustomRecyclerView.setRecyclerViewTop();
                        } else {
                            if (sysModel) {
                                mDoctorListMajorModelAdapter.addDataBeanList(data.getData());
                            } else {
                                mDoctorAdapter.addDataBeanList(data.getData());
                            }
                            mCustomRecyclerView.finishLoadMore();
                        }
                        // A page with fewer than 10 items turns load-more off. For example, a
                        // first page of 5 doctors (the size requested) gives 5 < 10, so load-more
                        // is disabled.
                        if (data.getData().size() < 10) {
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    } else {
                        // With no data, page 1 shows a "no data" toast and the empty view. A later
                        // page shows a "no more" toast and stops load-more.
                        if (pageNum == 1) {
                            ToastUtils.showShort(R.string.home_data_none);
                            mCustomRecyclerView.showEmptyView();
                        } else {
                            ToastUtils.showShort(R.string.home_no_more);
                            mCustomRecyclerView.finishLoadMore();
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows the expand control only when the introduction is non-empty, the TextView already has a
     * layout, and that layout has exactly 7 lines. In every other case visibility is left
     * unchanged.
     */
    private void setIntro(String intro) {
        if (!StringUtils.isEmpty(intro)) {
            if (mTvIntro.getLayout() != null) {
                if (mTvIntro.getLayout().getLineCount() == 7) {
                    mLinOpen.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Turns a newline-separated address into paragraphs, each led by a drawn dot. An empty address
     * shows the placeholder text instead.
     */
    private void setIconText(String address, TextView textView) {
        if (!StringUtils.isEmpty(address)) {
            String[] split = address.split("\n");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            // Created once and shared by every span built in the loop below, so all the dots draw
            // the same drawable.
            GradientDrawable drawable = ShapeUtils.createRoundRect(ConvertUtils.dp2px(100), ConvertUtils.dp2px(100),
                    ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), getActivity().getColor(R.color.color_2855C3),
                    getActivity().getColor(R.color.color_2855C3), 0);
            for (int i = 0; i < split.length; i++) {
                String string = split[i];
                // Sets the shared drawable to 8dp by 8dp. Both getSize and draw read these bounds.
                drawable.setBounds(0, 0, ConvertUtils.dp2px(8), ConvertUtils.dp2px(8));
                // 创建与文字垂直居中的圆点Span
                DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }

                    // Centres the dot's height on the vertical centre of the covered character's
                    // text bounds, and writes that range into the font metrics. The width it
                    // reserves is the dot width plus 10dp, so 8dp + 10dp = 18dp.
                    @Override
                    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                        Drawable drawable = getDrawable();
                        Rect rect = drawable.getBounds();
                        if (fm != null) {
                            Rect bounds = new Rect();
                            paint.getTextBounds(text.toString(), start, end, bounds);
                            int centerY = (bounds.top + bounds.bottom) / 2;
                            int top = centerY - rect.height() / 2;
                            int bottom = centerY + rect.height() / 2;
                            fm.ascent = top;
                            fm.descent = bottom;
                            fm.top = fm.ascent;
                            fm.bottom = fm.descent;
                        }
                        return rect.width() + ConvertUtils.dp2px(10);
                    }

                    // Draws at the span's x position, shifted down by half the leftover space. For
                    // example, top 0, bottom 40 and a 24px dot give (0 + 40 - 24) / 2 = 8.
                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                        Drawable drawable = getDrawable();
                        canvas.save();
                        int transY = (top + bottom - drawable.getBounds().height()) / 2;
                        canvas.translate(x, transY);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                };

                // The span covers only the second of these two spaces, so one plain space comes
                // before each dot. For example, "A\nB" becomes "  A\n\n  B", with dots on the
                // characters at index 1 and index 6.
                String dianhao = "  ";
                spannableStringBuilder.append(dianhao);
                // 设置圆点Span
                spannableStringBuilder.setSpan(drawableSpan, spannableStringBuilder.length() - 1,
                        spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(string);
                // Each break between lines becomes "\n\n", so the paragraphs are separated by a
                // blank line and no break trails the last one.
                if (i < split.length - 1) {
                    spannableStringBuilder.append("\n\n");
                }
            }
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText("暂无");
        }
    }

}
