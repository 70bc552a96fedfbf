/*
 * Shows the detail screen for one hospital, opened by route with a "hospitalId" extra. initView
 * binds the views, builds a static map preview and reads the id and the last saved location.
 * initData then requests the hospital record and fills the header, banner, tags, branches and
 * department ranking, and last asks for a short doctor list. Choosing a branch from the tab strip,
 * the pager or the chooser adapter ends in setItemLocation, which refreshes hours, transit rows
 * and the map marker. dataBean holds the last response for the click, follow and share handlers,
 * and the request map is reused and cleared by each request.
 */
package com.velbera.module_home.ui.activity.hospital;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalShortBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.lib_base.weight.viewpager.ChildViewPager;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.hospital.HospitalLocationChooseAdapter;
import com.velbera.module_home.ui.adapter.hospital.HospitalShortAdapter;
import com.velbera.module_home.ui.fragment.HospitalDetailMultiAddressFragment;
import com.velbera.module_home.ui.weight.HospitalDetailPopupWindow;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Reached through ARouter at this path. It implements the chooser adapters' menu listener, so taps
 * on a branch or time chip come back through onMenuListener.
 */
@Route(path = "/home/hospitalDetails")
public class HospitalDetailsActivity extends BaseActivity implements View.OnClickListener, HospitalLocationChooseAdapter.onMenuListener {
    private ImageView imgBack;//返回
    private View bannerBg;//banner背景
    private Banner banner;//轮播
    private ImageView imgFollow;//关注
    private ImageView imgShare;//分享
    private TextView tvName;//名称
    private TextView tvDoctorCount;//医生数量
    private TextView tvXingZhi;//性质
    private TextView tvProperty;//所属
    private TextView tvKeshiTips;//科室提示
    private TextView tvKeshi;//科室
    private LinearLayout llKeshi;//科室布局
    private TextView tvGrade;//等级
    private TextView tvFullName;//全称
    private TextView tvHospitalInfo;//介绍
    private TextView tvKeyNoteKeshi;//重点科室
    private TextView tvTitle;//标题
    private LinearLayout llHospitalInfo;//介绍布局
    private LinearLayout llKeynoteKeShi;//重点科室布局
    private MapView mMapView;//地图
    private BaiduMap mBaiduMap;//百度地图
    private TextView tvMore;//更多
    private ImageView imgMore;//更多图标
    private FrameLayout mapFrameLayout;//地图布局
    private LinearLayout llSubway;//地铁布局
    private LinearLayout llBus;//公交布局
    private LinearLayout llCar;//开车布局
    private TextView tvSubway;//地铁
    private TextView tvBus;//公交
    private TextView tvCar;//开车
    private LinearLayout llTime;//时间布局
    private CustomRefreshRecyclerView rvDoctor;//医生列表
    private RecyclerView rvHospitalAddress;//院区选择
    /**
     * Replaced by a new adapter each time setItemLocation runs, built from the selected branch's
     * outpatient-time keys with type 1.
     */
    private HospitalLocationChooseAdapter hospitalTimeChooseAdapter;//门诊时间选择适配器
    private HospitalLocationChooseAdapter hospitalLocationChooseAdapter;//院区选择适配器
    private DoctorListAdapter mDoctorListAdapter;//医生列表适配器
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;//医生列表适配器
    private NestedScrollView nestedScrollView;//滚动布局
    /**
     * Request parameters shared by every call here. initData fills it, and getDoctorByHospital and
     * follow clear it before adding their own keys, so nothing carries over between requests.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private String hospitalId;
    /**
     * Stays null until the first hospital-info response arrives. After that it is the source for
     * titles, branches, the follow state, sharing and the doctor-list extras.
     */
    private HospitalDetailsBean.DataDTO dataBean;
    private RelativeLayout rlTitle;
    private LinearLayout llTwo;
    private MagicIndicator magicIndicator;
    private ChildViewPager childViewPager;
    private TextView tvJuli;
    private LinearLayout llLocation; // 院区布局
    private LinearLayout llShort, llDoctorList; // 科室排行布局、医生列表布局
    /**
     * One HospitalDetailMultiAddressFragment per branch, added in the same order as
     * dataBean.getArrayList(), so a pager index is also a branch index.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Outpatient times of the branch currently shown. It is cleared and refilled on each branch
     * change.
     */
    private List<HospitalDetailsBean.DataDTO.ArrayListDTO.OutpatientTimeListDTO> allTime = new LinkedList<>();
    /**
     * Start as the strings saved under the "location" preferences, and are overwritten with
     * converted coordinates in initData before being sent.
     */
    private String lat, lon;//纬度经度
    /**
     * True while the page is scrolled less than 300 px, when the title bar is see-through and the
     * icons are white. follow reads it to pick the unfollowed icon tint.
     */
    private boolean isOpen = true;
    private CustomRefreshRecyclerView rvHospitalShort;
    private TextView tvShortTitle;
    private LinearLayout llDoctorMore;

    /**
     * 布局
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_hospital_details;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // Views are looked up before any listener or adapter is set, because the code below uses
        // them right away.
        imgBack = findViewById(R.id.img_back);
        bannerBg = findViewById(R.id.banner_bg);
        banner = findViewById(R.id.banner);
        imgFollow = findViewById(R.id.img_follow);
        imgShare = findViewById(R.id.img_share);
        tvName = findViewById(R.id.tv_name);
        tvDoctorCount = findViewById(R.id.tv_doctor_count);
        tvXingZhi = findViewById(R.id.tv_xingzhi);
        tvProperty = findViewById(R.id.tv_property);
        tvKeshiTips = findViewById(R.id.tv_keshi_tips);
        tvKeshi = findViewById(R.id.tv_keshi);
        tvGrade = findViewById(R.id.tv_grade);
        llKeshi = findViewById(R.id.ll_keshi);
        tvFullName = findViewById(R.id.tv_full_name);
        tvHospitalInfo = findViewById(R.id.tv_hospital_info);
        tvKeyNoteKeshi = findViewById(R.id.tv_keynote_keshi);
        tvTitle = findViewById(R.id.tv_title);
        llHospitalInfo = findViewById(R.id.ll_hospital_info);
        llKeynoteKeShi = findViewById(R.id.ll_keynote_keshi);
        tvHospitalInfo.setOnClickListener(this);
        tvKeyNoteKeshi.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgFollow.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        tvMore = findViewById(R.id.tv_more);
        imgMore = findViewById(R.id.img_more);
        rvHospitalAddress = findViewById(R.id.rv_location);
        mapFrameLayout = findViewById(R.id.map);
        llSubway = findViewById(R.id.ll_subway);
        llBus = findViewById(R.id.ll_bus);
        llCar = findViewById(R.id.ll_car);
        tvSubway = findViewById(R.id.tv_subway);
        tvBus = findViewById(R.id.tv_bus);
        tvCar = findViewById(R.id.tv_car);
        llTime = findViewById(R.id.ll_time);
        rvDoctor = findViewById(R.id.rv_doctor);
        llDoctorMore = findViewById(R.id.ll_doctor_more);
        llDoctorMore.setOnClickListener(this);
        nestedScrollView = findViewById(R.id.nestScrollView);
        rlTitle = findViewById(R.id.rl_title);
        llTwo = findViewById(R.id.ll_two);
        magicIndicator = findViewById(R.id.magic_indicator);
        childViewPager = findViewById(R.id.viewpager);
        tvJuli = findViewById(R.id.juli);
        llLocation = findViewById(R.id.ll_location);
        llShort = findViewById(R.id.ll_short);
        llDoctorList = findViewById(R.id.ll_doctor_list);
        // sysModel comes from BaseActivity and picks the colour for the "more" label and arrow. It
        // also picks which doctor adapter is attached further down.
        if (sysModel) {
            tvMore.setTextColor(getColor(R.color.color_8E9DCA));
            imgMore.setImageTintList(ContextCompat.getColorStateList(this, R.color.color_8E9DCA));
        } else {
            tvMore.setTextColor(getColor(R.color.color_666666));
            imgMore.setImageTintList(ContextCompat.getColorStateList(this, R.color.color_666666));
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 300 px the bar turns opaque white with black icons and title. Below that,
                // the else branch fades it in step with the scroll.
                if (scrollY >= 300) {
                    isOpen = false;
                    rlTitle.setBackgroundColor(0xffffffff);
                    imgBack.setImageTintList(ContextCompat.getColorStateList(HospitalDetailsActivity.this, R.color.black));
                    // The follow icon is recoloured only when the hospital is not followed, so a
                    // followed icon keeps its yellow tint at any scroll position.
                    if (dataBean != null && !dataBean.getFollow())
                        imgFollow.setColorFilter(getColor(com.velbera.lib_base.R.color.black), PorterDuff.Mode.SRC_IN);
                    imgShare.setImageTintList(ContextCompat.getColorStateList(HospitalDetailsActivity.this, R.color.black));
                    tvTitle.setTextColor(getColor(R.color.black));
                } else {
                    isOpen = true;
                    int maxScroll = 300;  // 最大滚动距离
                    // Alpha grows linearly with the scroll. At scrollY 150 it is (150 / 300) * 255
                    // = 127.5, truncated to 127, so the white bar and black title are about half
                    // opaque. At 0 both are fully transparent.
                    int alpha = (int) ((float) scrollY / maxScroll * 255);  // 计算透明度值
                    int color = Color.argb(alpha, 255, 255, 255);  // 计算颜色值
                    int textColor = Color.argb(alpha, 0, 0, 0);
                    rlTitle.setBackgroundColor(color);
                    tvTitle.setTextColor(textColor);
                    imgBack.setImageTintList(ContextCompat.getColorStateList(HospitalDetailsActivity.this, R.color.white));
                    if (dataBean != null && !dataBean.getFollow())
                        imgFollow.setColorFilter(getColor(com.velbera.lib_base.R.color.white), PorterDuff.Mode.SRC_IN);
                    imgShare.setImageTintList(ContextCompat.getColorStateList(HospitalDetailsActivity.this, R.color.white));
                }
            }
        });
        rvHospitalShort = findViewById(R.id.rv_hospital_sort);
        imgFollow.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        // Both adapters are created, but only one is attached: the major-model one when sysModel
        // is set, otherwise the plain one. getDoctorByHospital fills the same one by the same
        // test.
        mDoctorListAdapter = new DoctorListAdapter(this, null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(this, null);
        if (sysModel) {
            rvDoctor.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            rvDoctor.setAdapter(mDoctorListAdapter);
        }
        // Adds a 10 dp white spacer between branch chips in the horizontal chooser.
        rvHospitalAddress.addItemDecoration(new ItemDecorationPowerful(0, getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        // Must run after mapFrameLayout is found, because initMap adds the new MapView into that
        // frame.
        initMap();
        // Read here so that initData, share and the doctor-list click all use the same id.
        hospitalId = getIntent().getStringExtra("hospitalId");
        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");
    }

    @Override
    protected void initData() {
        // Sends the hospital id and, when a saved location exists, the user's position converted
        // with bd2gd. Any distance shown later comes from the server's reply.
        map.put("hospitalId", hospitalId);
        //经纬度
        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            // The conversion runs only when both strings are non-empty. The converted values
            // overwrite lat and lon, so a second pass would convert them again.
            double[] doubles = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
            lat = doubles[0] + "";
            lon = doubles[1] + "";
        }
        // The + "" turns the value into a string. With no saved location, lat and lon stay as the
        // values read from preferences.
        NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", lon + "");
        NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", lat + "");
        HttpClient.getInstance().getHospitalInfo(map).subscribe(new BaseObserver<HospitalDetailsBean>() {
            @Override
            public void onAccept(HospitalDetailsBean bean, String msg) {
                // A null response or null data leaves the whole page unfilled, and dataBean stays
                // null.
                if (bean == null || bean.getData() == null)
                    return;
                dataBean = bean.getData();
                // The banner cycles through the backup logo list without auto-looping. Each image
                // is loaded with 8 dp rounded corners, and the dot indicator sits 30 dp above the
                // bottom.
                banner.isAutoLoop(false).setAdapter(new BannerImageAdapter<String>(dataBean.getLogoBackUpList()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        GlideUtils.getInstance().loadRoundedImage(HospitalDetailsActivity.this, data, holder.imageView, ConvertUtils.dp2px(8));
                    }
                }).addBannerLifecycleObserver(HospitalDetailsActivity.this).setIndicator(new CircleIndicator(HospitalDetailsActivity.this)).setIndicatorNormalColor(getColor(R.color.color_65FFFFFF)).setIndicatorSelectedColor(getColor(R.color.white)).setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, ConvertUtils.dp2px(30)));
                // Followed shows the yellow icon with a yellow filter. Otherwise the outline icon
                // is tinted white, which matches the see-through title bar at the top of the page.
                if (dataBean.getFollow()) {
                    imgFollow.setImageResource(com.velbera.lib_base.R.mipmap.icon_follow_true_yellow);
                    imgFollow.setColorFilter(getColor(com.velbera.lib_base.R.color.color_f2a744), PorterDuff.Mode.SRC_IN);
                } else {
                    imgFollow.setImageResource(com.velbera.lib_base.R.mipmap.icon_favorite);
                    imgFollow.setColorFilter(ContextCompat.getColor(HospitalDetailsActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                }
                String grade = dataBean.getGrade();
                String xingzhi = dataBean.getXingzhi();
                String property = dataBean.getProperty();
                // trim() is applied so that a subject made only of spaces counts as empty in the
                // two checks below.
                String subject = dataBean.getPrioritySubject().trim();
                int doctorCount = dataBean.getDoctorCount();
                int distance = dataBean.getDistance();
                // The display name is fnoHospital when it is non-empty, otherwise hospital. The
                // same rule is used for the title bar, the full-name row, sharing and the
                // doctor-list extras.
                tvName.setText(StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());
                tvTitle.setText(StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());
                tvFullName.setText(StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());
                if (StringUtils.isEmpty(dataBean.getIntro())) {
                    llHospitalInfo.setVisibility(View.GONE);
                } else {
                    tvHospitalInfo.setText(dataBean.getIntro());
                }
                if (StringUtils.isEmpty(subject)) {
                    llKeynoteKeShi.setVisibility(View.GONE);
                } else {
                    tvKeyNoteKeshi.setText(subject);
                }
                // The count is shown with the "位" suffix, e.g. 12 becomes "12位".
                tvDoctorCount.setText(doctorCount + "位");
                // Only a positive distance is shown, e.g. 5 becomes "5km". Zero or a negative
                // value hides the label.
                if (distance > 0) {
                    tvJuli.setText(distance + "km");
                } else {
                    tvJuli.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(xingzhi)) {
                    tvXingZhi.setVisibility(View.GONE);
                } else {
                    // Each of the three tag labels gets the same bordered rounded rectangle (3 dp
                    // radius, 1 dp stroke) and is hidden when its text is empty.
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
                    tvGrade.setVisibility(View.GONE);
                } else {
                    tvGrade.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), getColor(R.color.color_00FFFFFF), getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
                    tvGrade.setText(grade);
                    tvGrade.setVisibility(View.VISIBLE);
                }

                // 重点科室背景色
                if (StringUtils.isEmpty(subject)) {
                    llKeshi.setVisibility(View.GONE);
                } else {
                    llKeshi.setVisibility(View.VISIBLE);
                    tvKeshi.setText(subject);
                    // The tip label gets a left-to-right two-colour gradient.
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{0xFFFFEDDF, 0xFFF3C39F});
                    float radius = ConvertUtils.dp2px(3);
                    // Radii go in pairs for the top-left, top-right, bottom-right and bottom-left
                    // corners, so only the two left corners are rounded.
                    gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
                    tvKeshiTips.setBackground(layerDrawable);
                    tvKeshi.setBackground(ShapeUtils.createRoundRect(0f, radius, 0f, radius,
                            getColor(com.velbera.lib_base.R.color.color_FFEDDF), getColor(com.velbera.lib_base.R.color.color_FFEDDF), 0));
                }
                // Branch sections are built only when there is at least one branch. With none,
                // both the hours row and the branch chooser are hidden.
                if (dataBean.getArrayList().size() > 0) {
                    setLocationTime(dataBean.getArrayList());
                } else {
                    llTime.setVisibility(View.GONE);
                    llLocation.setVisibility(View.GONE);
                }
                Type type = new TypeToken<List<HospitalShortBean>>() {
                }.getType();
                Gson gson = new Gson();
                // deptRanking arrives as a JSON string and is parsed into HospitalShortBean items.
                // A null result hides the ranking section.
                List<HospitalShortBean> fromJson = gson.fromJson(dataBean.getDeptRanking(), type);
                if (fromJson != null) {
                    HospitalShortAdapter hospitalShortAdapter = new HospitalShortAdapter(HospitalDetailsActivity.this, fromJson);
                    rvHospitalShort.setAdapter(hospitalShortAdapter);
                    rvHospitalShort.showRecyclerView();
                } else {
                    llShort.setVisibility(View.GONE);
                }
                // Called last because getDoctorByHospital clears the shared request map that this
                // request used.
                getDoctorByHospital();
            }
        });
    }

    /**
     * Needs a non-empty list, because it ends by showing data.get(0). The chooser adapter (type 2)
     * and the pager both get branch names in list order.
     */
    private void setLocationTime(List<HospitalDetailsBean.DataDTO.ArrayListDTO> data) {
        //院区选择
        hospitalLocationChooseAdapter = new HospitalLocationChooseAdapter(this,
                data.stream().map(HospitalDetailsBean.DataDTO.ArrayListDTO::getBranchName)
                        .collect(Collectors.toList()), 2);
        hospitalLocationChooseAdapter.setMenuListener(this);
        // Branch chips scroll horizontally in one row.
        rvHospitalAddress.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvHospitalAddress.setAdapter(hospitalLocationChooseAdapter);
        llTwo.setVisibility(View.VISIBLE);
        // One fragment per branch is appended to mFragmentList, and PageAdapter in twoAddress
        // shows them in that order.
        for (int i = 0; i < data.size(); i++) {
            //院区选择布局
            HospitalDetailMultiAddressFragment hospitalDetailMultiAddressFragment = HospitalDetailMultiAddressFragment.newInstance(data.get(i));
            mFragmentList.add(hospitalDetailMultiAddressFragment);
        }
        List<String> titles = data.stream().map(HospitalDetailsBean.DataDTO.ArrayListDTO::getBranchName).collect(Collectors.toList());
        twoAddress(titles);
        // Shows the first branch's hours, transit and map before the user picks anything.
        setItemLocation(data.get(0));
    }

    /**
     * 两院区
     */
    private void twoAddress(List<String> titles) {
        // Builds the tab strip over the branch pager and binds the two, so tabs, swipes and the
        // chooser adapter stay on the same index.
        CommonNavigator commonNavigator1 = new CommonNavigator(HospitalDetailsActivity.this);
        commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab shows its branch name at 18 sp, grey when idle and black when selected.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                simplePagerTitleView.setNormalColor(getColor(R.color.color_616161));
                simplePagerTitleView.setSelectedColor(getColor(R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap moves the pager, refreshes the branch details and highlights
                        // the matching chip. When the page changes, setCurrentItem also fires
                        // onPageSelected, which does the same refresh again.
                        childViewPager.setCurrentItem(index);
                        setItemLocation(dataBean.getArrayList().get(index));
                        hospitalLocationChooseAdapter.setChoose(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed 12 dp by 3 dp underline with 2 dp rounded ends,
                // rather than one sized to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 12));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#2954C4"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator1);
        // Fragments and titles come from the same branch order, so page i always belongs to
        // dataBean.getArrayList().get(i).
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, titles);
        childViewPager.setAdapter(pageAdapter);
        childViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates hours, transit and map for the new page and moves the chooser
                // highlight to match.
                setItemLocation(dataBean.getArrayList().get(position));
                hospitalLocationChooseAdapter.setChoose(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Lets the tab strip follow the pager's scroll and selection.
        ViewPagerHelper.bind(magicIndicator, childViewPager);
    }

    /**
     * 设置院区布局
     */
    private void setItemLocation(HospitalDetailsBean.DataDTO.ArrayListDTO arrayListDTO) {
        //院区门诊时间
        allTime.clear();
        // allTime is refilled from the branch. An empty list hides the hours row, a non-empty one
        // shows it again.
        allTime.addAll(arrayListDTO.getOutpatientTimeList());
        if (allTime.size() == 0) {
            llTime.setVisibility(View.GONE);
        } else {
            llTime.setVisibility(View.VISIBLE);
        }
        // The adapter lists each time entry's key and reports taps to onMenuListener.
        hospitalTimeChooseAdapter = new HospitalLocationChooseAdapter(this,
                arrayListDTO.getOutpatientTimeList().stream().map(HospitalDetailsBean.DataDTO.ArrayListDTO.OutpatientTimeListDTO::getKey)
                        .collect(Collectors.toList()), 1);
        hospitalTimeChooseAdapter.setMenuListener(this);
        // An empty bus, subway or driving text hides its row, and setViewText never makes a row
        // visible.
        setViewText(tvBus, llBus, arrayListDTO.getBus());
        setViewText(tvSubway, llSubway, arrayListDTO.getSubway());
        setViewText(tvCar, llCar, arrayListDTO.getOther());
        // A marker is drawn only when the branch has both latitude and longitude. They are
        // converted with gd2bd before use, and without a coordinate the whole map frame is hidden.
        if (arrayListDTO.getLatitude() != null && arrayListDTO.getLongitude() != null) {
            double[] doubles = CoordinateConverterUtils.gd2bd(arrayListDTO.getLatitude(), arrayListDTO.getLongitude());
            LatLng latLng = new LatLng(doubles[0], doubles[1]);
            mapFrameLayout.setVisibility(View.VISIBLE);
            setMap(latLng);
        } else {
            mapFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initMap() {
        // Privacy consent is set on LocationClient before the MapView is created.
        LocationClient.setAgreePrivacy(true);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        // Scroll, rotate and tilt gestures and the zoom and scale controls are all off, so the map
        // is a fixed preview that only reacts to taps.
        baiduMapOptions.scrollGesturesEnabled(false);
        baiduMapOptions.rotateGesturesEnabled(false);
        baiduMapOptions.overlookingGesturesEnabled(false);
        baiduMapOptions.zoomControlsEnabled(false);
        baiduMapOptions.scaleControlEnabled(false);
        mMapView = new MapView(this, baiduMapOptions);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        // A tap on the map or on a point of interest opens the navigation map route with the
        // hospital id. That id comes from dataBean, so it is only set after the info response.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ARouter.getInstance().build("/home/hospital/navigationMap")
                        .withString("hospitalId", dataBean.getId() + "")
                        .navigation();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                ARouter.getInstance().build("/home/hospital/navigationMap")
                        .withString("hospitalId", dataBean.getId() + "")
                        .navigation();
            }
        });
        // The MapView is created in code and added to the frame, and setItemLocation later shows
        // or hides that frame.
        mapFrameLayout.addView(mMapView);

    }

    private void setMap(LatLng latLng) {
        // The map zooms first and then centres on the branch. Each call clears earlier markers and
        // adds a marker at that point.
        float zoomLevel = 18f;  // 缩放级别
        mBaiduMap.clear();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // The marker uses the shared hospital icon, drawn with perspective enabled.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(com.velbera.lib_base.R.mipmap.icon_hospital_current);
        MarkerOptions options = new MarkerOptions().position(latLng)
                .perspective(true).icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);
    }


    /**
     * Sets the text when it is non-empty, otherwise hides the row. Visibility is not touched in
     * the non-empty case.
     */
    private void setViewText(TextView textView, LinearLayout llLocation, String text) {
        if (StringUtils.isEmpty(text)) {
            llLocation.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. The intro and key-department labels open the same popup
        // with different titles and text.
        if (v.getId() == R.id.tv_hospital_info) {
            // 简介弹窗
            XPopup.Builder builder = new XPopup.Builder(this);
            // The popup shows the full intro, because the label on the page may show only part of
            // it.
            HospitalDetailPopupWindow popupWindow = new HospitalDetailPopupWindow(this, "医院简介", dataBean.getIntro());
            builder.asCustom(popupWindow).show();
        } else if (v.getId() == R.id.tv_keynote_keshi) {
            XPopup.Builder builder = new XPopup.Builder(this);
            HospitalDetailPopupWindow popupWindow = new HospitalDetailPopupWindow(this, "重点科室", dataBean.getPrioritySubject());
            builder.asCustom(popupWindow).show();
        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_follow) {
            follow();
        } else if (v.getId() == R.id.img_share) {
            share();
        } else if (v.getId() == R.id.ll_doctor_more) {
            // The doctor-list screen gets the whole hospital record as a Serializable, plus the
            // display name (same fallback as the title) and the id from the intent.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataBean);
            bundle.putString("hospitalname", StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());
            bundle.putString("hospitalId", hospitalId);
            IntentUtils.getIntents().Intent(HospitalDetailsActivity.this, HospitalDoctorListActivity.class, bundle);

        }
    }

    /**
     * 点击分享
     */
    private void share() {
        // 分享
        if (dataBean == null) {
            // Nothing is shared before the hospital record has loaded.
            return;
        }
        WebCallBean webCallBean = new WebCallBean();
        // functionId 1003 tells SharePopupWindow what the data carries.
        webCallBean.setFunctionId(1003);
        ShareWebBean shareWebBean = new ShareWebBean();
        shareWebBean.setTitle(StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());
        // The subtitle is the first 100 characters only when the intro is longer than 100. An
        // intro of 80 characters gives "", and one of 150 gives its first 100.
        shareWebBean.setSubTitle(dataBean.getIntro() != null && dataBean.getIntro().length() > 100 ? dataBean.getIntro().substring(0, 100) : "");
        shareWebBean.setIcon(!StringUtils.isEmpty(dataBean.getLogo()) ? dataBean.getLogo() : "https://img.cdn-host.example/assets/placeholder_hospital.png");
        // The shared path adds the hospitalId from the intent and the userId from "userInfo"
        // preferences, which is 0 when none is stored.
        shareWebBean.setPath(WebUrl.SHARE_PAGE_HOSPITAL_DETAILS + "hospitalId=" + getIntent().getStringExtra("hospitalId") + "&userId=" + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
        webCallBean.setData(shareWebBean);
        // isViewMode(true) is passed to XPopup when showing the share popup.
        new XPopup.Builder(this).isViewMode(true).asCustom(new SharePopupWindow(this, webCallBean)).show();
    }

    /**
     * 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
     */
    @Override
    protected void onResume() {
        // The map view is resumed before the activity's own onResume.
        mMapView.onResume();
        super.onResume();
    }

    /**
     * 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
     */
    @Override
    protected void onPause() {
        // The activity pauses first, then the map view.
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
     */
    @Override
    protected void onDestroy() {
        if (mBaiduMap != null) {
            // My-location display is turned off before the map view is destroyed.
            mBaiduMap.setMyLocationEnabled(false);
        }
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            // After onDestroy the reference is set to null, so the map view is not used again.
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * 获取医院医生信息
     */
    private void getDoctorByHospital() {
        // Clears the map left by initData and asks for page 1 with three doctors per page, a
        // preview for the "more" link.
        map.clear();
        map.put("hospitalId", hospitalId);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        HttpClient.getInstance().findDoctorN(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean bean, String msg) {
                List<DoctorListBean.DataBean> data = bean.getData();
                // An empty list hides the doctor section and shows the list's empty view. The
                // inner size check repeats the same condition.
                if (!data.isEmpty()) {
                    if (data.size() == 0) {
                        llDoctorList.setVisibility(View.GONE);
                    } else {
                        // Data goes to whichever adapter initView attached, chosen by the same
                        // sysModel test.
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.setDataBeanList(data);
                        } else {
                            mDoctorListAdapter.setDataBeanList(data);
                        }
                        // Refresh and load-more are turned off, so the preview does not page
                        // further.
                        rvDoctor.setRefreshing(false);
                        rvDoctor.setLoadMoreEnabled(false);
                        rvDoctor.showRecyclerView();
                    }
                } else {
                    // Hides the whole doctor section, including the "more" link.
                    llDoctorList.setVisibility(View.GONE);
                    rvDoctor.showEmptyView();
                }
            }
        });
    }

    /**
     * 关注
     */
    private void follow() {
        // Sends type 2 with the hospital id. The request reuses and clears the shared map.
        map.clear();
        map.put("type", 2);
        map.put("id", hospitalId);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                // The reply's data is turned into a string and parsed, so only "true" (in any
                // case) counts as followed. Anything else, including null, counts as not followed.
                dataBean.setFollow(Boolean.parseBoolean(String.valueOf(bean.getData())));
                if (Boolean.parseBoolean(String.valueOf(bean.getData()))) {
                    imgFollow.setImageResource(com.velbera.lib_base.R.mipmap.icon_follow_true_yellow);
                    imgFollow.setColorFilter(getColor(com.velbera.lib_base.R.color.color_f2a744), PorterDuff.Mode.SRC_IN);
                } else {
                    imgFollow.setImageResource(com.velbera.lib_base.R.mipmap.icon_favorite);
                    // The unfollowed icon uses the tint that the scroll listener would give: white
                    // on the see-through bar, black on the opaque one.
                    if (isOpen) {
                        imgFollow.setColorFilter(ContextCompat.getColor(HospitalDetailsActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        imgFollow.setColorFilter(getColor(com.velbera.lib_base.R.color.black), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        });
    }

    @Override
    public void onMenuListener(int i, int type) {
        // i is used as a branch index into the pager and dataBean.getArrayList(). The type
        // argument is not read, and the chooser highlight is left to the adapter that was tapped.
        childViewPager.setCurrentItem(i);
        setItemLocation(dataBean.getArrayList().get(i));
    }
}
