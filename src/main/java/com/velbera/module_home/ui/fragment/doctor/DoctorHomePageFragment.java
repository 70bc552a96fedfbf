/*
 * Renders one doctor's home page from the serialized doctor record passed in the fragment
 * arguments. It shows expertise tags, an introduction, a recommended-doctor view, a horizontal
 * consultation-time table with a hand-drawn scroll thumb, and peer and patient review sections.
 * initViews binds the views, builds the schedule's layoutManager and wires the listeners. loadData
 * then reads mDataBean, fills those views and calls getDoctorFeedBack, which loads reviews
 * asynchronously. addReply and getDoctorFeedBack both dereference mDataBean, so they only work
 * after loadData has set it, and updateScrollBar needs layoutManager from initViews.
 */
package com.velbera.module_home.ui.fragment.doctor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.shape.drawable.ShapeDrawable;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorReviewBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.view.SimpleRatingBar;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.doctor.DoctorConsultationTimeAdapter;
import com.velbera.module_home.ui.weight.DoctorDetailsRecommendedDoctorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorHomePageFragment extends BaseFragment {
    private TextView mIntroduction; //个人简介文本

    /**
     * Outer container of the schedule table; loadData hides it when no schedule item has a
     * recognised period.
     */
    private LinearLayout mLinConsultationRecyclerView;

    private RecyclerView mPeersRecyclerView;// 同行评价RecyclerView

    private RecyclerView mPatientRecyclerView;// 就诊患者RecyclerView

    private RecyclerView mConsultationRecyclerView;// 坐诊时间RecyclerView

    private SimpleRatingBar mPatientSimpleRatingBar, mPeersSimpleRatingBar; // 评价的星级


    /**
     * Kept as a field because updateScrollBar reads item counts and visible positions from it on
     * every scroll.
     */
    private LinearLayoutManager layoutManager; // 坐诊时间表的LayoutManager

    /**
     * Thumb of the custom scroll bar; updateScrollBar rewrites its width and left margin, casting
     * its params to RelativeLayout.LayoutParams, so its parent must stay a RelativeLayout.
     */
    private View mScrollBar;

    private LinearLayout mLinMainlyGood; // 主要优势容器

    private TextView mTvGrabNumber;

    private FrameLayout mRecommendedDoctor; // 推荐医生的容器

    private LinearLayout mLinIntroduction; // 简介容器

    private LinearLayout mPeersLinearLayout; // 同行评价

    private LinearLayout mPatientLinearLayout; // 就诊患者

    private LinearLayout mReviewLinearlayout; // 评论父标签

    private EditText editComment; // 快速回复

    private ImageView imgHead; // 头像

    /**
     * Set in loadData from the arguments; addReply and getDoctorFeedBack read its id without a
     * null check.
     */
    private DoctorInfoBean.DataBean mDataBean;

    private HashMap<String, Object> map = new HashMap<>();

    // 没有坐诊时间时使用的占位数据
    String jsonData = "[\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"----\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"date\": \"---\",\n" +
            "        \"week\": \"---\",\n" +
            "        \"period\": \"---\"\n" +
            "    }]";

    /**
     * Stores the record under the key "data", the same key loadData reads back, so instances must
     * be built here to have data.
     */
    public static DoctorHomePageFragment newInstance(DoctorInfoBean.DataBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        DoctorHomePageFragment fragment = new DoctorHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.doctor_home_page_fragment_layout;
    }

    @Override
    public void initViews(View rootView) {

        mIntroduction = rootView.findViewById(R.id.introduction);
        LinearLayout mLinearLayout = rootView.findViewById(R.id.consultationLinearLayout);
        TextView mTextView1 = rootView.findViewById(R.id.textview1);
        TextView mTextView2 = rootView.findViewById(R.id.textview2);

        mReviewLinearlayout = rootView.findViewById(R.id.reviewLinearlayout);

        // 就诊患者recyclerView
        mPatientRecyclerView = rootView.findViewById(R.id.patientRecyclerView);
        mPatientLinearLayout = rootView.findViewById(R.id.patientLinearLayout);

        // 同行评价recyclerView
        mPeersRecyclerView = rootView.findViewById(R.id.peersRecyclerView);
        mPeersLinearLayout = rootView.findViewById(R.id.peersLinearLayout);

        // 坐诊时间recyclerView
        mConsultationRecyclerView = rootView.findViewById(R.id.consultationRecyclerView);
        mScrollBar = rootView.findViewById(R.id.scrollBar);

        // 主要优势
        mLinMainlyGood = rootView.findViewById(R.id.lin_mainly_good);

        mPatientSimpleRatingBar = rootView.findViewById(R.id.patientSimpleRatingBar);
        mPeersSimpleRatingBar = rootView.findViewById(R.id.peersSimpleRatingBar);

        // 抢号
        mTvGrabNumber = rootView.findViewById(R.id.tvGrabNumber);

        // 推荐医生
        mRecommendedDoctor = rootView.findViewById(R.id.recommendedDoctor);

        mLinIntroduction =rootView.findViewById(R.id.lin_introduction);

        mLinConsultationRecyclerView = rootView.findViewById(R.id.lin_consultationRecyclerView);

        RelativeLayout scrollBarContainer = rootView.findViewById(R.id.scrollBarContainer);

        // 快速回复
        editComment = rootView.findViewById(R.id.edit_comment);
        // Gives the quick-reply box a 20dp rounded background.
        editComment.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), getActivity().getColor(com.velbera.lib_base.R.color.color_F5F5F5)));

        imgHead = rootView.findViewById(R.id.img_head);
        // The avatar uses the "wxHeader" preference first, then "header", then the bundled default
        // image; both are read from the "userInfo" store with a null default, and
        // StringUtils.isEmpty treats null and "" the same.
        String wxHeader = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
        String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
        if (!StringUtils.isEmpty(wxHeader)) {
            GlideUtils.getInstance().loadCircleImage(getActivity(), wxHeader, imgHead);
        } else if (!StringUtils.isEmpty(header)) {
            GlideUtils.getInstance().loadCircleImage(getActivity(), header, imgHead);
        } else {
            imgHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_patient_def_head);
        }

        // Horizontal and not reversed, so scroll offsets grow left to right, which the thumb math
        // in updateScrollBar relies on.
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // Draws a 1dp divider between the schedule columns.
        mConsultationRecyclerView.addItemDecoration(new ItemDecorationPowerful(
                LinearLayout.HORIZONTAL,
                getActivity().getColor(com.velbera.lib_base.R.color.color_D8D8D8),
                ConvertUtils.dp2px(1),
                true));
        mConsultationRecyclerView.setLayoutManager(layoutManager);

        // Outlines the consultation box with 8dp corners and a 1dp border.
        mLinearLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), getActivity().getColor(R.color.color_FFFFFF),
                getActivity().getColor(com.velbera.lib_base.R.color.color_D8D8D8), ConvertUtils.dp2px(1)));

        // Each of the two header labels gets a single rounded 8dp corner so that together they fit
        // the 8dp corners of the outlined box.
        new ShapeDrawable()
                .setRadius(ConvertUtils.dp2px(8), 0, 0, 0)
                .setSolidColor(ContextCompat.getColor(getActivity(), R.color.color_EEEFF2))
                .intoBackground(mTextView1);

        new ShapeDrawable()
                .setRadius(0, 0, ConvertUtils.dp2px(8), 0)
                .setSolidColor(ContextCompat.getColor(getActivity(), R.color.color_F5F7FB))
                .intoBackground(mTextView2);

        // The track and the thumb share the same 3dp radius, so the thumb's ends match the
        // track's.
        new ShapeDrawable()
                .setRadius(
                        ConvertUtils.dp2px(3),
                        ConvertUtils.dp2px(3),
                        ConvertUtils.dp2px(3),
                        ConvertUtils.dp2px(3))
                .setSolidColor(ContextCompat.getColor(getActivity(), R.color.color_F5F7FB))
                .intoBackground(scrollBarContainer);

        new ShapeDrawable()
                .setRadius(
                        ConvertUtils.dp2px(3),
                        ConvertUtils.dp2px(3),
                        ConvertUtils.dp2px(3),
                        ConvertUtils.dp2px(3))
                .setSolidColor(ContextCompat.getColor(getActivity(), R.color.color_2855C3))
                .intoBackground(mScrollBar);

        mTvGrabNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(R.string.toast_function_construction);
            }
        });

        // Each horizontal scroll step resizes and moves the thumb.
        mConsultationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollBar();
            }
        });

        // 确保 RecyclerView 已经加载完数据，再初始化 ScrollBar
        mConsultationRecyclerView.post(this::updateScrollBar);

        // Only the IME send action posts the reply; returning true consumes it, and other actions
        // return false so default handling continues.
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND){
                    addReply();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts the typed text as a comment on this doctor. Only code 0 clears the box and reloads the
     * reviews, so on any other code the text stays for another try. StringUtils.isEmpty rejects
     * only null or zero-length text, so a reply of just spaces is still sent.
     */
    private void addReply() {
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        // A LinkedHashMap keeps the parameters in insertion order, content before doctorId.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", editComment.getText().toString());
        map.put("doctorId", mDataBean.getId());
        HttpClient.getInstance().addDoctorComment(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean.getCode() == 0) {
                    hideKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    // Reloads the reviews so the new comment can appear.
                    getDoctorFeedBack();
                }
            }
        });
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        // getArguments is dereferenced directly, so a fragment not built through newInstance
        // throws here.
        mDataBean = (DoctorInfoBean.DataBean) bundle.getSerializable("data");
        if (mDataBean != null) {
            // Builds the expertise tags before the introduction visibility is decided below.
            updateExpertiseViews();
            if (!StringUtils.isEmpty(mDataBean.getSummary())) {
                mIntroduction.setText(!StringUtils.isEmpty(mDataBean.getSummary()) ? mDataBean.getSummary() : "暂无");
            } else {
                mIntroduction.setVisibility(View.GONE);
            }

            // The whole introduction block is hidden only when both expertise and summary are
            // empty; if either has text it stays.
            if (StringUtils.isEmpty(mDataBean.getExpertise()) && StringUtils.isEmpty(mDataBean.getSummary())){
                mLinIntroduction.setVisibility(View.GONE);
            }

            // Passes the doctor's id, province and flag to the recommended-doctor view, with null
            // as the last argument.
            mRecommendedDoctor.addView(new DoctorDetailsRecommendedDoctorView(getActivity(), mDataBean.getId(), mDataBean.getProvince(), mDataBean.isFlag(), null));

            // An empty workTime falls back to jsonData, eleven entries whose fields are all "---".
            // Either way the text must be a JSON array of objects with date, week and period,
            // which Gson maps onto ScheduleItem.
            String workTime = !StringUtils.isEmpty(mDataBean.getWorkTime()) ? mDataBean.getWorkTime() : jsonData;
            Gson gson = new Gson();
            DoctorInfoBean.DataBean.ScheduleItem[] scheduleItems = gson.fromJson(workTime, DoctorInfoBean.DataBean.ScheduleItem[].class);
            // Arrays.asList returns a fixed-size list backed by the parsed array.
            List<DoctorInfoBean.DataBean.ScheduleItem> scheduleItemList = Arrays.asList(scheduleItems);
            mDataBean.setScheduleItem(scheduleItemList);
            List<DoctorInfoBean.DataBean.ScheduleItem> scheduleItem = mDataBean.getScheduleItem();
            boolean hasPeriod = false;
            // The adapter is attached as soon as any item's period contains 上午 (morning), 下午
            // (afternoon) or 夜间 (night), and it receives the whole list, not just that item. The
            // placeholder's "---" periods match none of them, so with no workTime hasPeriod stays
            // false and the table is hidden.
            for (int i = 0; i < scheduleItem.size(); i++) {
                String period = scheduleItem.get(i).getPeriod();
                if (!(period.indexOf("上午") == -1) || !(period.indexOf("下午") == -1) || !(period.indexOf("夜间") == -1)) {
                    DoctorConsultationTimeAdapter mAdapter = new DoctorConsultationTimeAdapter(getActivity(), scheduleItem);
                    mConsultationRecyclerView.setAdapter(mAdapter);
                    hasPeriod = true;
                    break;
                }
            }
            // 没有任何有效的坐诊时段时隐藏坐诊时间
            if (!hasPeriod) {
                mLinConsultationRecyclerView.setVisibility(View.GONE);
            }

            // Loads reviews only when a doctor record was passed in.
            getDoctorFeedBack();

        }
    }

    /**
     * Requests this doctor's reviews and, on a non-null response, sets up the peer and patient
     * lists and their star ratings from the first entry of each list. A null response shows the
     * server message instead. Each section's star rating comes from its list's first entry only,
     * not an average.
     */
    private void getDoctorFeedBack() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("doctorId", mDataBean.getId());
        HttpClient.getInstance().getDoctorFeedback(map).subscribe(new BaseObserver<DoctorReviewBean>() {
            @Override
            public void onAccept(DoctorReviewBean doctorReviewBean, String msg) {
                if (doctorReviewBean != null) {
                    List<DoctorReviewBean.DataBean.DoctorListBean> doctorList = doctorReviewBean.getData().getDoctorList();
                    List<DoctorReviewBean.DataBean.PatientListBean> patientList1 = doctorReviewBean.getData().getPatientList();
                    // Peers are hidden when their list is null or empty; the patient list is only
                    // checked for emptiness.
                    mPeersLinearLayout.setVisibility(doctorList == null || doctorList.isEmpty() ? View.GONE : View.VISIBLE);
                    // The patient section's rating is taken from patientList1.get(0), so it
                    // reflects the first review's score.
                    if (!patientList1.isEmpty()) {
                        mPatientRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        mPatientRecyclerView.addItemDecoration(new ItemDecorationPowerful(
                                LinearLayout.VERTICAL,
                                getActivity().getColor(com.velbera.lib_base.R.color.color_F1F1F1),
                                ConvertUtils.dp2px(1),
                                true));

                        // An IllegalArgumentException from setGrade is only printed, leaving the
                        // rating bar as it was; the bar is disabled only after a successful set.
                        try {
                            mPatientSimpleRatingBar.setGrade(patientList1.get(0).getScore());
                            mPatientSimpleRatingBar.setEnabled(false);
                        } catch (IllegalArgumentException e) {
                            // 设置评分失败时仅打印异常
                            System.out.println("设置评价时异常: " + e.getMessage());
                        }
                    }

                    if (doctorList != null && !doctorList.isEmpty()) {
                        mPeersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        mPeersRecyclerView.addItemDecoration(new ItemDecorationPowerful(
                                LinearLayout.VERTICAL,
                                getActivity().getColor(com.velbera.lib_base.R.color.color_F1F1F1),
                                ConvertUtils.dp2px(1),
                                true));

                        // Each peer review is copied field by field into a PatientListBean so both
                        // review kinds share one type. Here only the first copy's score is read,
                        // for the peer rating.
                        List<DoctorReviewBean.DataBean.PatientListBean> patientList = new ArrayList<>();
                        for (int i = 0; i < doctorList.size(); i++) {
                            DoctorReviewBean.DataBean.PatientListBean patientListBean = new DoctorReviewBean.DataBean.PatientListBean();
                            patientListBean.setId(doctorList.get(i).getId());
                            patientListBean.setContent(doctorList.get(i).getContent());
                            patientListBean.setDoctorId(doctorList.get(i).getDoctorId());
                            patientListBean.setFrom(doctorList.get(i).getFrom());
                            patientListBean.setType(doctorList.get(i).getType());
                            patientListBean.setFeedbackTime(doctorList.get(i).getFeedbackTime());
                            patientListBean.setModifiedTime(doctorList.get(i).getModifiedTime());
                            patientListBean.setScore(doctorList.get(i).getScore());
                            patientList.add(patientListBean);
                        }
                        try {
                            mPeersSimpleRatingBar.setGrade(patientList.get(0).getScore());
                            mPeersSimpleRatingBar.setEnabled(false);
                        } catch (IllegalArgumentException e) {
                            // 设置评分失败时仅打印异常
                            System.out.println("设置评价时异常: " + e.getMessage());
                        }
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Sizes and places the scroll thumb from the list's scroll state. Example: 11 items 100px wide
     * give totalWidth 1100; with a 400px container the thumb is (400/1100)*400 = 145px. After
     * scrolling 350px the offset is 350/(1100-400)*(400-145) = 127px.
     */
    private void updateScrollBar() {
        int itemCount = layoutManager.getItemCount();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();

        // Returns early before the first layout or when no adapter has supplied items.
        if (itemCount == 0 || visibleItemCount == 0) return;

        // 获取第一个可见项的宽度（假设每个 Item 宽度是固定的）
        View firstVisibleItem = layoutManager.findViewByPosition(firstVisiblePosition);
        // The first visible position can belong to a view that is not attached yet, which gives
        // null here.
        if (firstVisibleItem == null) return;

        // A partly scrolled-off first item still reports its full width, so the estimate holds as
        // long as all columns are the same width.
        int itemWidth = firstVisibleItem.getWidth();
        int totalWidth = itemCount * itemWidth;

        // 滚动条可见部分的宽度等于容器宽度占总内容宽度的比例
        int containerWidth = mConsultationRecyclerView.getWidth();
        int scrollBarWidth = (int) ((containerWidth / (float) totalWidth) * containerWidth);

        // 滚动条在水平方向上的偏移量
        int scrollOffset = mConsultationRecyclerView.computeHorizontalScrollOffset();
        int scrollBarOffset = (int) (scrollOffset / (float) (totalWidth - containerWidth) * (containerWidth - scrollBarWidth));

        // 设置滚动条布局参数
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollBar.getLayoutParams();
        params.width = scrollBarWidth;
        params.leftMargin = scrollBarOffset;
        mScrollBar.setLayoutParams(params);
    }

    /**
     * Rebuilds the tag row from the expertise string, clearing old tags first so repeated calls do
     * not duplicate them. Example: "A$$ $$B" splits into "A", " ", "B" and yields tags A and B,
     * because blank pieces are skipped. Java's split also drops trailing empty pieces, and the
     * added text is the untrimmed piece.
     */
    public void updateExpertiseViews() {
        // 确保 mDataBean 已经赋值
        if (mDataBean != null) {
            String expertise = mDataBean.getExpertise();
            mLinMainlyGood.removeAllViews();
            if (!StringUtils.isEmpty(expertise)) {
                // 按照 $$ 分割专长
                String[] expertiseArray = expertise.split("\\$\\$");

                // 循环创建 TextView 并设置样式，跳过空白项
                for (String item : expertiseArray) {
                    if (!StringUtils.isEmpty(item.trim())) {
                        TextView textView = createExpertiseTextView(item);
                        mLinMainlyGood.addView(textView);
                    }
                }
            } else {
                // 没有专长时添加占位文本并隐藏容器
                TextView textView = createExpertiseTextView("主要擅长：暂无");
                mLinMainlyGood.addView(textView);
                // The placeholder tag is added but the row is hidden, so nothing shows when there
                // is no expertise.
                mLinMainlyGood.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建一个 TextView 来显示医生的专长
     */
    private TextView createExpertiseTextView(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(10);
        textView.setTextColor(getActivity().getColor(R.color.color_FFFFFF));
        textView.setPadding(ConvertUtils.dp2px(6), ConvertUtils.dp2px(6),
                ConvertUtils.dp2px(6), ConvertUtils.dp2px(6));
        textView.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(2),
                getActivity().getColor(com.velbera.lib_base.R.color.color_2855C3),
                getActivity().getColor(com.velbera.lib_base.R.color.color_2855C3), 0));
        // 设置布局参数，增加右边距
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(10), 0); // 右边距为 10dp
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
