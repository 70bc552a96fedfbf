/*
 * Shows one hospital's header details and a paged list of its doctors that the user can filter.
 * The header is filled once from the hospital object passed in the launching intent. The list is
 * fetched page by page through the same request method. A filter change from the embedded filter
 * view restarts the list at page 1, and scrolling to the end asks for the next page. A generation
 * counter makes sure that answers to requests overtaken by a restart don't touch the list.
 */
package com.velbera.module_home.ui.activity.hospital;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.doctor.DoctorNewFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the filter view's listener and the list's load-more listener, so each of those
 * callbacks ends in a new doctor request.
 */
public class HospitalDoctorListActivity extends BaseActivity implements DoctorNewFilterView.onListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    private ImageView mIvPicture;
    private TextView mTvName;
    private TextView mTvGrade;
    private TextView mTvDoctorCount;
    private LinearLayout linKeshi;
    private TextView tvKeshi;
    private ImageView imgBack;
    private TextView tvTitle;
    private FrameLayout mFilterView;
    /**
     * One map is reused for every request and is rebuilt from scratch each time by getDoctorList.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private String mFilterContent;
    private DoctorListAdapter mDoctorListAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    private String hospitalId;
    private String departmentName, departmentId, doctorTitles, institutionLevel;
    private HospitalDetailsBean.DataDTO data1;
    /**
     * Page of the request most recently sent, counted from 1. Filter changes set it back to 1 and
     * each load-more adds one.
     */
    private int pageNum = 1;

    private int pageSize = 10;
    /**
     * Counts list restarts. Only a page-1 request raises it, and each later page shares the value
     * of the first page it follows.
     */
    private int requestGeneration;
    private TextView tvXingZhi, tvProperty, tvAddress, juli, tvKeshiTips;
    private AppBarLayout appBarLayout;

    @Override
    protected int intiLayout() {
        return R.layout.activity_hospital_doctor_list;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(getIntent().getStringExtra("hospitalname"));
        // Reads the hospital id and details from the intent. initData uses both, so the intent
        // must carry a "data" extra or reading its fields there fails.
        hospitalId = getIntent().getStringExtra("hospitalId");
        data1=(HospitalDetailsBean.DataDTO)getIntent().getSerializableExtra("data");
        appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, offset) -> {
            if (Math.abs(offset) > 0) {
                // Alpha follows how far the bar has collapsed. With offset -150 and a total scroll
                // range of 300 it is 0.5, and at -300 it is 1. When fully expanded (offset 0) the
                // title is fully transparent.
                tvTitle.setAlpha((float) Math.abs(offset) / (float) appBar.getTotalScrollRange());
            } else {
                tvTitle.setAlpha(0);
            }
        });

        mIvPicture = (ImageView) findViewById(R.id.iv_picture);
        mTvName = (TextView) findViewById(R.id.tv_name);
        tvXingZhi = (TextView) findViewById(R.id.tv_xingzhi);
        tvProperty = (TextView) findViewById(R.id.tv_property);


        tvKeshiTips = (TextView) findViewById(R.id.tv_keshi_tips);
        tvKeshi = (TextView) findViewById(R.id.tv_keshi);
        juli = (TextView) findViewById(R.id.juli);

        tvAddress = (TextView) findViewById(R.id.tv_address);
        mTvGrade = (TextView) findViewById(R.id.tv_grade);
        mTvDoctorCount = (TextView) findViewById(R.id.tv_doctorCount);

        linKeshi = (LinearLayout) findViewById(R.id.ll_keshi);
        imgBack = (ImageView) findViewById(R.id.base_titlebar_back);
        tvTitle = (TextView) findViewById(R.id.base_titlebar_title);


        mFilterView = (FrameLayout) findViewById(R.id.filter);
        mCustomRecyclerView = (CustomRefreshRecyclerView) findViewById(R.id.customRefreshRecyclerView);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1));
        mCustomRecyclerView.showRecyclerView();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // The filter view is built for this hospital and reports its choices back through
        // OnGetDoctorListener.
        DoctorNewFilterView doctorFilterView = new DoctorNewFilterView(this, hospitalId);
        doctorFilterView.setListener(this);
        mFilterView.addView(doctorFilterView);

        mDoctorListAdapter = new DoctorListAdapter(this, null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(this, null);
        // The inherited sysModel flag picks which of the two adapters shows the list.
        // getDoctorList checks the same flag to choose where to put the data.
        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorListAdapter);
        }
        String logo = data1.getLogo();//logo
        String grade = data1.getGrade();//等级
        String xingzhi = data1.getXingzhi();
        String property = data1.getProperty();
        String address = data1.getAddress();
        String prioritySubject = data1.getPrioritySubject();
        int distance = data1.getDistance();
        int doctorCount = data1.getDoctorCount();
        // An empty or null logo falls back to a fixed placeholder image, with the same 10dp corner
        // rounding.
        if (!StringUtils.isEmpty(logo)) {
            GlideUtils.getInstance().loadRoundedImage(this, logo, mIvPicture, ConvertUtils.dp2px(10));
        } else {
            GlideUtils.getInstance().loadRoundedImage(this, "https://img.hospital-images.example/placeholder_hospital.png", mIvPicture, ConvertUtils.dp2px(10));
        }
        // A positive distance is shown in kilometres. A distance of zero or less shows the address
        // instead.
        if (distance > 0) {
            juli.setText("距离：" + distance + "km");
        } else {
            juli.setText(address);
        }
        // The name shown is getFnoHospital when it is non-empty, else getHospital. The collapsing
        // title and the header show the same text.
        tvTitle.setText(StringUtils.isEmpty(data1.getFnoHospital()) ? data1.getHospital() : data1.getFnoHospital());
        mTvName.setText(StringUtils.isEmpty(data1.getFnoHospital()) ? data1.getHospital() : data1.getFnoHospital());
        // Each of the three tags is hidden when its text is empty. Otherwise it gets a transparent
        // rounded background with a 1dp border and is shown.
        if (StringUtils.isEmpty(xingzhi)) {
            tvXingZhi.setVisibility(View.GONE);
        } else {
            tvXingZhi.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), getColor(R.color.color_00FFFFFF), getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            tvXingZhi.setText(xingzhi);
            tvXingZhi.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(property)) {
            tvProperty.setVisibility(View.GONE);
        } else {
            tvProperty.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), getColor(R.color.color_00FFFFFF), getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            tvProperty.setText(property);
            tvProperty.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(grade)) {
            mTvGrade.setVisibility(View.GONE);
        } else {

            mTvGrade.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), getColor(R.color.color_00FFFFFF), getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            mTvGrade.setText(grade);
            mTvGrade.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(prioritySubject)) {
            linKeshi.setVisibility(View.GONE);
        } else {
            linKeshi.setVisibility(View.VISIBLE);
            tvKeshi.setText(prioritySubject);
            // The radii array holds x,y pairs for top-left, top-right, bottom-right and
            // bottom-left. With {i,i,0,0,0,0,i,i} only the two left corners of the gradient label
            // are rounded, by 3dp.
            GradientDrawable dw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFFEDDF, 0xFFF3C39F});
            int i = ConvertUtils.dp2px(3);
            dw.setCornerRadii(new float[]{i, i, 0, 0, 0, 0, i, i});
            tvKeshiTips.setBackground(new LayerDrawable(new Drawable[]{dw}));

            tvKeshi.setBackground(ShapeUtils.createRoundRect(0, i, 0, i, getColor(com.velbera.lib_base.R.color.color_FFEDDF), getColor(com.velbera.lib_base.R.color.color_FFEDDF), 0));
        }
        mTvGrade.setText(grade);
        mTvDoctorCount.setText(doctorCount + "位");
        getDoctorList();
    }

    /**
     * 获取医生列表
     */
    private void getDoctorList() {
        // Cleared first so that no key from an earlier request is carried into this one.
        map.clear();
        map.put("hospitalId", hospitalId);
        NetMapUtils.addToMapIfNotEmpty(map, "departmentName", departmentName);
        NetMapUtils.addToMapIfNotEmpty(map, "doctorTitles", doctorTitles);
        NetMapUtils.addToMapIfNotEmpty(map, "institutionLevel", institutionLevel);
        map.put("type", 0);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Load-more is turned back on for every request, so a restart after the last page was
        // reached lets paging work again.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        if (pageNum == 1)
            requestGeneration++;
        // Captures the page and generation at send time so the callback can tell whether it is
        // stale. Example: page 2 is sent under generation 3, then a filter change sends page 1
        // under generation 4. When the page-2 answer arrives, 3 no longer equals 4, so only its
        // load-more spinner is ended.
        final int requestPage = pageNum, generation = requestGeneration;
        HttpClient.getInstance().findDoctorN(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean doctorListBean, String message) {
                // An answer to a request sent before the list restarted at page 1 is dropped,
                // apart from ending its load-more.
                if (generation != requestGeneration) {
                    if (requestPage > 1) {
                        mCustomRecyclerView.finishLoadMore();
                    }
                    return;
                }
                // No data on the first page shows the empty view. No data on a later page ends
                // loading, stops further paging and shows a short notice.
                if (doctorListBean == null || doctorListBean.getData().isEmpty()) {
                    if (pageNum == 1) {
                        mCustomRecyclerView.showEmptyView();
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                        ToastUtils.showShort(R.string.home_no_more);
                    }
                } else {
                    mCustomRecyclerView.showRecyclerView();
                    // A first page scrolls the list to the top and replaces the adapter's data. A
                    // later page ends the load-more spinner and appends to it.
                    if (pageNum == 1) {
                        mCustomRecyclerView.setRecyclerViewTop();
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                        } else {
                            mDoctorListAdapter.setDataBeanList(doctorListBean.getData());
                        }
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.addDataBeanList(doctorListBean.getData());
                        } else {
                            mDoctorListAdapter.addDataBeanList(doctorListBean.getData());
                        }
                    }
                    // A page shorter than pageSize is taken as the last one, so paging stops. For
                    // example, 7 items on page 3 disables load-more.
                    if (doctorListBean.getData().size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }

                }
            }
        });
    }

    /**
     * Reads the four filter values from the map, and any key that is missing becomes null. Setting
     * pageNum to 1 before the request raises the generation, which discards answers still on their
     * way for the old filter.
     */
    @Override
    public void OnGetDoctorListener(Map<String, String> map) {
        departmentName = map.get("departmentName");
        departmentId = map.get("departmentId");
        doctorTitles = map.get("doctorTitles");
        institutionLevel = map.get("institutionLevel");
        pageNum = 1;
        getDoctorList();
    }

    @Override
    public void OnOrientationListener(int i, String departmentId) {

    }


    /**
     * Moves to the next page before the request is built, so the map carries the new pageNum.
     * Example: after page 2 has loaded, this asks for page 3 under the same generation.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getDoctorList();
    }

}
