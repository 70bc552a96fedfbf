/*
 * A drop-down filter popup with two levels: a group list on the left and the chosen group's child
 * options on the right. A group named "附近" instead shows a three-column grid of distance options
 * from group 0 and a row that starts a location fix. Selections live as isClick flags on a private
 * copy of the list. Confirming scans those flags, builds a display name and a filter string, hands
 * both to the listener with the list and dismisses. The popup subscribes to EventBus in onCreate
 * for the location-success event; onDismiss unsubscribes and stops any running location client.
 */
package com.velbera.lib_base.weight.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.CityFirstSortAdapter;
import com.velbera.lib_base.adapter.NearLocationAdapter;
import com.velbera.lib_base.adapter.SecondaryCityAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.location.MyLocationListener;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SecondaryCityAdapter.onListener so that taps on a child row call OnListener below and
 * update secondChoose.
 */
public class KeShiSortPopupWindow extends PartShadowPopupView implements SecondaryCityAdapter.onListener {
    private LinearLayout mLinearlayout;
    /**
     * Index of the last flagged child inside the first flagged group, set in onCreate; stays 0
     * when nothing is flagged.
     */
    private int secondClickIndex;
    private int firstClickedIndex;
    private Context mContext;
    /**
     * The popup's own copy of the groups; every isClick change below is made on this list, and it
     * is the list passed back through OnSureListener.
     */
    private List<FilterBean> mCityList;
    /**
     * Only tested for emptiness: when empty, tapping a group makes that group's field the filter
     * field.
     */
    private String mLocationProvince;
    private String mLocationCity = "";
    private CityFirstSortAdapter mCityFirstSortAdapter;
    private LinearLayout mLinSecond;
    private SecondaryCityAdapter secondaryCityAdapter;
    /**
     * Child title that confirming will submit; set by the constructor, by child taps or range
     * taps, and overwritten from the flags when sure is pressed.
     */
    private String secondChoose;
    private String province;
    private NearLocationAdapter nearLocationAdapter;
    private int range = 1;
    /**
     * Filter parameter name; when non-empty it replaces the default "area" and puts the sure and
     * error paths into department mode.
     */
    private String field;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private TextView tvLocationName;
    private onListener listener;
    private boolean isMap;

    public KeShiSortPopupWindow(Context context, List<FilterBean> cityList) {
        super(context);
        mContext = context;

        // Callers keep their list unchanged, because selection is tracked on the result of
        // CloneUtils.deepClone.
        mCityList = CloneUtils.deepClone(cityList, new TypeToken<List<FilterBean>>() {
        }.getType());

    }

    /**
     * Presets province and secondChoose from the given location, so sure can submit that city even
     * if no group or child is flagged.
     */
    public KeShiSortPopupWindow(Context context, List<FilterBean> cityList, String locationProvince, String locationCity) {
        super(context);
        mContext = context;

        mCityList = CloneUtils.deepClone(cityList, new TypeToken<List<FilterBean>>() {
        }.getType());

        mLocationProvince = locationProvince;
        mLocationCity = locationCity;
        province = locationProvince;
        secondChoose = locationCity;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_city_popupwomdow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers before the empty-list check, so the unregister in onDismiss always has a
        // matching registration.
        EventBus.getDefault().register(this);
        // With no groups every view stays unbound and no listeners are set; update() therefore
        // null-checks tvLocationName.
        if (mCityList == null || mCityList.size() == 0) {
            return;
        }
        mLinearlayout = findViewById(R.id.linearlayout);
        mLinSecond = findViewById(R.id.linSecond);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvReset = findViewById(R.id.tv_reset);
        RecyclerView mRecyclerView = findViewById(R.id.recycleView);
        RecyclerView mSecondaryRecycleView = findViewById(R.id.secondaryRecycleView);
        LinearLayout linNearLocation = findViewById(R.id.lin_near_location);
        RelativeLayout rinGetLocation = findViewById(R.id.rin_get_location);
        RecyclerView rvRange = findViewById(R.id.rv_range);
        tvLocationName = findViewById(R.id.tv_location_name);
        // Falls back to "未设置" until a location description has been saved under the "location"
        // store.
        String describe = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "未设置");
        tvLocationName.setText(describe);


        ///地址选择
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mSecondaryRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        mCityFirstSortAdapter = new CityFirstSortAdapter(mContext, mCityList);
        mRecyclerView.setAdapter(mCityFirstSortAdapter);


        // Takes the first flagged group and the last flagged child in it; for group flags [false,
        // true] and child flags [true, false, true] this gives firstClickedIndex 1 and
        // secondClickIndex 2.
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).isClick()) {
                firstClickedIndex = i;
                if (mCityList.get(i).getList().size() > 0) {
                    for (int j = 0; j < mCityList.get(i).getList().size(); j++) {
                        if (mCityList.get(i).getList().get(j).isClick()) {
                            secondClickIndex = j;
                        }
                    }
                }
                break;
            }
        }

        mRecyclerView.scrollToPosition(firstClickedIndex);

        // Group 0 is taken as the range group, so its children fill the three-column grid and a
        // tap stores that child's title as secondChoose.
        nearLocationAdapter = new NearLocationAdapter(mContext, mCityList.get(0).getList());
        nearLocationAdapter.setMenuListener(new NearLocationAdapter.onMenuListener() {
            @Override
            public void onMenuListener(int index) {
                secondChoose = mCityList.get(0).getList().get(index).getTitle();
            }

            @Override
            public void getInitLocation() {
                getLocation();
            }
        });
        ///设置范围
        rvRange.addItemDecoration(
                new ItemDecorationPowerful(2, getActivity().getColor(R.color.color_FFFFFF),
                        ConvertUtils.dp2px(10)));
        rvRange.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvRange.setAdapter(nearLocationAdapter);

        secondaryCityAdapter = new SecondaryCityAdapter(mContext, mCityList.get(firstClickedIndex).getList(), mCityList.get(firstClickedIndex).isMultipleChoice());
        secondaryCityAdapter.setListener(this);
        mSecondaryRecycleView.setAdapter(secondaryCityAdapter);
        int dividerColor = mContext.getColor(R.color.color_F1F1F1);
        mSecondaryRecycleView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, dividerColor, ConvertUtils.dp2px(1)));

        // Only the "keshi" field is picked up here; any other field of the preselected group
        // leaves field null.
        if ("keshi".equals(mCityList.get(firstClickedIndex).getField())) {
            field = mCityList.get(firstClickedIndex).getField();
        }

        // The preselected group decides which panel is shown first: the range panel for "附近",
        // otherwise the child list scrolled to the flagged child.
        if (mCityList.get(firstClickedIndex).getName().equals("附近")) {
            linNearLocation.setVisibility(View.VISIBLE);
            mSecondaryRecycleView.setVisibility(View.GONE);


        } else {
            mLinSecond.setVisibility(View.VISIBLE);
            linNearLocation.setVisibility(View.GONE);
            mSecondaryRecycleView.setVisibility(View.VISIBLE);
            mSecondaryRecycleView.scrollToPosition(secondClickIndex);
        }


        mCityFirstSortAdapter.setListener(new CityFirstSortAdapter.onListener() {
            @Override
            public void OnListener(int index) {


                //次级中需要知道父级的选择,用在提交送后的回掉中
                province = mCityList.get(index).getName();
                // "附近" swaps in the range panel and leaves field and the child list untouched.
                if (province.equals("附近")) {
                    linNearLocation.setVisibility(View.VISIBLE);
                    mSecondaryRecycleView.setVisibility(View.GONE);
                    return;
                } else {
                    // Only without a preset location does the tapped group's field replace the
                    // current one, so a popup built with a location keeps the field chosen in
                    // onCreate.
                    if (StringUtils.isEmpty(mLocationProvince)) {
                        field = mCityList.get(index).getField();
                    }
                    secondaryCityAdapter.setList(mCityList.get(index).getList(), mCityList.get(index).isMultipleChoice());
                    mLinSecond.setVisibility(VISIBLE);
                    linNearLocation.setVisibility(View.GONE);
                    mSecondaryRecycleView.setVisibility(VISIBLE);
                    mSecondaryRecycleView.scrollToPosition(0);

                }


            }
        });


        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //上级中需要知道子集中的选择,用来判断是否提交
                for (int i = 0; i < mCityList.size(); i++) {
                    // The flags override province and secondChoose: the first flagged group and
                    // its last flagged child win. If that group has no flagged child, secondChoose
                    // keeps its earlier value.
                    if (mCityList.get(i).isClick()) {
                        province = mCityList.get(i).getName();
                        for (int j = 0; j < mCityList.get(i).getList().size(); j++) {
                            if (mCityList.get(i).getList().get(j).isClick()) {
                                secondChoose = mCityList.get(i).getList().get(j).getTitle();
                            }
                        }
                        break;
                    }
                }

                // Nothing is sent and the popup stays open when no listener is set, even with a
                // valid choice.
                if (!StringUtils.isEmpty(secondChoose)) {
                    if (listener != null) {
                        // Both "全国" and "不限" clear the filter: the name and the filter string
                        // passed on are both empty.
                        if ("全国".equals(secondChoose) || "不限".equals(secondChoose)) {
                            listener.OnSureListener("", "", mCityList);
                        } else {
                            String parameName = "area";
                            if (!StringUtils.isEmpty(field)) {
                                parameName = field;
                            }
                            if (!StringUtils.isEmpty(field)) {
                                // Department mode: secondChoose "B" with field "keshi" passes "B"
                                // and "@@AND$$keshi$$B".
                                listener.OnSureListener("不限".equals(secondChoose) ? province : secondChoose, "@@AND$$" + parameName + "$$" + secondChoose, mCityList);
                            } else if (province.equals("附近")) {
                                String distance = null;
                                for (int i = 0; i < mCityList.get(0).getList().size(); i++) {
                                    if (mCityList.get(0).getList().get(i).isClick()) {
                                        distance = mCityList.get(0).getList().get(i).getTitle();
                                    }
                                }
                                if (StringUtils.isEmpty(distance)) {
                                    ToastUtils.showShort("请选择范围");
                                    return;
                                }
                                secondChoose = distance;
                                listener.OnSureListener(secondChoose, province, mCityList);
                            } else {
                                // Reached only with an empty field, so the parameter is "area":
                                // province "P" and child "C" give "@@AND$$area$$P-C", and child
                                // "全部" shows "P" as the name.
                                listener.OnSureListener("全部".equals(secondChoose) ? province : secondChoose, "@@AND$$" + parameName + "$$" + (province + '-' + secondChoose), mCityList);

                            }
                        }
                        // Dismissing here triggers onDismiss, which also calls OnDismissListener
                        // after OnSureListener.
                        dismiss();
                    }
                } else {
                    if (!StringUtils.isEmpty(field)) {
                    }

                    // With nothing chosen the prompt depends on mode: department first, then range
                    // when the group is "附近", else city.
                    if (!StringUtils.isEmpty(field)) {
                        ToastUtils.showShort("请选择科室");
                        return;
                    }
                    if ("附近".equals(province)) {
                        ToastUtils.showShort("请选择范围");
                        return;
                    }
                    ToastUtils.showShort("请选择城市");
                    return;
                }
            }
        });


        tvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // In map mode reset flags only group 0, clears its range flags and shows the range
                // panel, with no child preselected.
                if (isMap) {
                    mCityList.stream().forEach(bean -> bean.setClick(false));
                    mCityList.get(0).setClick(true);
                    mCityList.get(0).getList().stream().forEach(bean -> bean.setClick(false));
                    mCityFirstSortAdapter.setCityList(mCityList);
                    nearLocationAdapter.setList(mCityList.get(0).getList());
                    linNearLocation.setVisibility(View.VISIBLE);
                    mSecondaryRecycleView.setVisibility(View.GONE);
                    return;
                }


                // This local province shadows the field; the saved province only picks which group
                // to flag.
                String province = SharedPreferencesUtil.getString(mContext, "location", "province", null);
                int index = -1;
                if (!StringUtils.isEmpty(province)) {
                    for (int i = 0; i < mCityList.size(); i++) {
                        if (mCityList.get(i).getName().equals(province)) {
                            index = i;
                            break;
                        }
                    }
                }
                // With no saved province or no group of that name, the default is group 0, or
                // group 1 when group 0 is "附近".
                if (index == -1) {
                    index = 0;
                    if (mCityList.get(index).getName().equals("附近")) {
                        index = 1;
                    }
                }

                // Flags are rebuilt from scratch so exactly one group is flagged; the province and
                // secondChoose fields are not reset here and are recomputed by sure.
                mCityList.stream().forEach(bean -> bean.setClick(false));
                mCityList.get(index).setClick(true);
                mCityList.get(index).getList().stream().forEach(bean -> bean.setClick(false));
                // The first child of the chosen group, if it has one, is flagged, so after reset
                // sure submits that child.
                if (!mCityList.get(index).getList().isEmpty()) {
                    mCityList.get(index).getList().get(0).setClick(true);
                }
                mCityFirstSortAdapter.setCityList(mCityList);
                // The child list is rebound to the newly flagged group, because the adapter may
                // still show another group's children.
                secondaryCityAdapter.setList(mCityList.get(index).getList(), mCityList.get(index).isMultipleChoice());
                linNearLocation.setVisibility(View.GONE);
                mSecondaryRecycleView.setVisibility(View.VISIBLE);
                mRecyclerView.scrollToPosition(index);
                mSecondaryRecycleView.scrollToPosition(0);

            }
        });

        rinGetLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });


    }

    /**
     * Runs on the main thread, so the label can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == Constants.POSITIONING_SUCCESSFUL) {
            ToastUtils.showShort("定位成功");
            // Re-reads the same saved description as onCreate, with "定位失败" as the fallback.
            String describe = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "定位失败");
            if (tvLocationName != null) {
                tvLocationName.setText(describe);
            }
        }
    }

    private void getLocation() {
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Both fine and coarse location must be held; a partial grant in the request callback
        // starts nothing.
        if (XXPermissions.isGranted(mContext, permissions)) {
            initLocation();
        } else {
            XXPermissions.with(mContext)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            initLocation();
                        }
                    });
        }
    }

    private void initLocation() {
        // Privacy consent is set before the client is built; the constructor declares a checked
        // Exception, rethrown here unchecked.
        LocationClient.setAgreePrivacy(true);
        // A client from an earlier tap is stopped before its replacement is built.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        try {
            mLocationClient = new LocationClient(mContext);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // One listener instance is kept and registered on each new client.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGnss(true);
        option.setPriority(1);
        // A scan span of 0 requests a single fix rather than periodic updates.
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }




    @Override
    protected void onShow() {
        super.onShow();

    }


    /**
     * Undoes onCreate's EventBus registration and stops any client started by a location tap
     * before notifying the listener.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (listener != null) {
            listener.OnDismissListener();
        }
    }


    /**
     * Called by the child adapter on a tap; only the title is kept, and sure may replace it from
     * the flags.
     */
    @Override
    public void OnListener(int index, String title) {
        secondChoose = title;
    }


    public interface onListener {

        void OnDismissListener();

        void OnSureListener(String name, String id, List<FilterBean> mCityList);

    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before reset is pressed; it decides whether reset returns to the range group or
     * to the saved province.
     */
    public void setMap(boolean map) {
        this.isMap = map;
    }
}
