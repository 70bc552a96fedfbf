/*
 * Builds a part-shadow popup for choosing a region. A left list shows top-level entries from a
 * deep-cloned FilterBean list. The right side shows either the chosen entry's area and city groups
 * or, for the "附近" entry, a grid of range options taken from element 0's list. Adapter callbacks
 * update province and secondChoose, and the confirm button passes them to the onListener as a
 * display label, an "@@AND$$area$$province-pick" filter string and the list. Reset goes back to
 * the entry named like the located province. The popup registers with EventBus in onCreate and
 * unregisters in onDismiss; a location row requests permissions and starts a Baidu location
 * client.
 */
package com.velbera.lib_base.weight.popupwindow;

import android.Manifest;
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
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.AreaCityParAdapter;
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

public class CitySortPopupWindow extends PartShadowPopupView implements SecondaryCityAdapter.onListener {
    /**
     * Receives the confirmed selection and the dismiss notice; it is set through setListener.
     */
    private onListener listener;
    private NearLocationAdapter nearLocationAdapter;//附近适配器
    private AreaCityParAdapter areaCityRightAdapter;
    /**
     * Element 0's getList supplies the range options for the "附近" panel, and the click flags on
     * the entries record which left-hand entry is selected.
     */
    private List<FilterBean> mCityList;
    private Context mContext;
    private CityFirstSortAdapter areaCityLeftAdapter;
    /**
     * Index of the first entry flagged as clicked when the popup is created, or 0 if no entry is
     * flagged.
     */
    private int firstClickedIndex;
    /**
     * Index of the last area group, within that entry, whose cities contain the initial
     * secondChoose; it is used only to scroll the right list.
     */
    private int secondClickIndex;
    private boolean isMap;
    private LinearLayout mLinearlayout;
    /**
     * Current second-level pick, either a city or a range title; the constructor overwrites this
     * initial value with the located city.
     */
    private String secondChoose = "全部";
    private String province;
    /**
     * Never null after the constructor; Reset looks up the left entry by this name.
     */
    private String mLocationProvince;
    private String mLocationCity = "";
    private int range = 1;
    private TextView tvLocationName;
    private LinearLayout mLinSecond;
    private String field;
    private MyLocationListener myLocationListener;
    /**
     * Replaced on each initLocation and stopped in onDismiss.
     */
    private LocationClient mLocationClient;

    /**
     * Null location names become empty strings, so the later equals calls and StringUtils checks
     * work on real strings; the located province and city also seed the current selection.
     */
    public CitySortPopupWindow(Context context, List<FilterBean> list, String locationProvince, String locationCity) {
        super(context);
        mContext = context;
        // Works on a deep clone rebuilt through the TypeToken's element type, so click flags and
        // chosen names set here stay off the caller's list.
        mCityList = CloneUtils.deepClone(list, new TypeToken<List<FilterBean>>() {
        }.getType());
        if (locationProvince == null) {
            locationProvince = "";
        }
        if (locationCity == null) {
            locationCity = "";
        }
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

        // Registration happens before the empty-list return, so the unregister in onDismiss always
        // has a matching register.
        EventBus.getDefault().register(this);

        // With no entries, no views are bound and no click handlers are attached.
        if (mCityList == null || mCityList.size() == 0) {
            return;
        }
        mLinearlayout = findViewById(R.id.linearlayout);
        mLinSecond = findViewById(R.id.linSecond);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvReset = findViewById(R.id.tv_reset);
        RecyclerView mRecyclerView = findViewById(R.id.recycleView);
        RecyclerView secondaryRecycleView = findViewById(R.id.secondaryRecycleView);
        LinearLayout linNearLocation = findViewById(R.id.lin_near_location);
        RelativeLayout rinGetLocation = findViewById(R.id.rin_get_location);
        RecyclerView rvRange = findViewById(R.id.rv_range);
        tvLocationName = (TextView) findViewById(R.id.tv_location_name);

        //获取保存的定位地址 describe 文本内容
        String describe = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "未设置");
        // Reads the saved description from the "location" preferences under key "describe", or
        // shows the default text when none is saved.
        tvLocationName.setText(describe);

        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        );
        secondaryRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        areaCityLeftAdapter = new CityFirstSortAdapter(mContext, mCityList);
        // Example: if entry 2 is the first flagged and its groups 0 and 3 both list secondChoose,
        // then firstClickedIndex = 2 and secondClickIndex = 3, because the inner loop keeps the
        // last match.
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).isClick()) {
                firstClickedIndex = i;
                if (mCityList.get(i).getAreaList() != null) {
                    for (int i1 = 0; i1 < mCityList.get(i).getAreaList().size(); i1++) {
                        if (mCityList.get(i).getAreaList().get(i1).getCities().contains(secondChoose)) {
                            secondClickIndex = i1;
                        }
                    }
                }
                break;
            }
        }
        // Exactly one entry stays flagged, so the left adapter highlights a single row even if
        // several came in flagged.
        mCityList.forEach(item -> item.setClick(false));
        mCityList.get(firstClickedIndex).setClick(true);
        province = mCityList.get(firstClickedIndex).getName();
        mRecyclerView.setAdapter(areaCityLeftAdapter);
        mRecyclerView.scrollToPosition(firstClickedIndex);
        // The range grid always binds entry 0's list, whichever entry is selected.
        nearLocationAdapter = new NearLocationAdapter(mContext, mCityList.get(0).getList());
        nearLocationAdapter.setMenuListener(new NearLocationAdapter.onMenuListener() {
            @Override
            public void onMenuListener(int mPosition) {
                // Stores the tapped range title; confirm still rereads the click flags on the
                // range items.
                secondChoose = mCityList.get(0).getList().get(mPosition).getTitle();
            }

            @Override
            public void getInitLocation() {
                // A location request from the grid uses the same permission path as the location
                // row.
                getLocation();
            }
        });
        rvRange.addItemDecoration(new ItemDecorationPowerful(2, this.getActivity().getColor(R.color.color_FFFFFF),
                ConvertUtils.dp2px(10)));
        rvRange.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvRange.setAdapter(nearLocationAdapter);
        // For a non-"附近" start entry, the pick defaults to the first city of the first group. This
        // replaces the located city seeded in the constructor.
        if (mCityList.get(firstClickedIndex).getName().equals("附近")) {
            linNearLocation.setVisibility(View.VISIBLE);
            secondaryRecycleView.setVisibility(View.GONE);
        } else {
            secondChoose = mCityList.get(firstClickedIndex).getAreaList().get(0).getCities().get(0);
            mLinSecond.setVisibility(View.VISIBLE);
            linNearLocation.setVisibility(View.GONE);
            secondaryRecycleView.setVisibility(View.VISIBLE);
            secondaryRecycleView.scrollToPosition(secondClickIndex);
        }
        areaCityRightAdapter = new AreaCityParAdapter(this.getActivity(), mCityList.get(firstClickedIndex).getAreaList());
        areaCityRightAdapter.setDiseaseFirstListener(new AreaCityParAdapter.onDiseaseFirstListener() {
            @Override
            public void OnDiseaseFirstListener(String city) {
                secondChoose = city;
            }

            @Override
            public void goTop(int position) {
                // Scrolls the tapped group to the top of the right list (offset 0).
                LinearLayoutManager layoutManager = ((LinearLayoutManager) secondaryRecycleView.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        secondaryRecycleView.setAdapter(areaCityRightAdapter);
        areaCityLeftAdapter.setListener(new CityFirstSortAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // Changing the left entry resets the right side. For "附近", the range flags are
                // cleared and the grid is rebound. Otherwise the pick becomes the first
                // citiesChoose city of the first group, each group's chosen name is cleared, and
                // the right adapter gets that entry's groups.
                province = mCityList.get(position).getName();
                if (province.equals("附近")) {
                    mCityList.get(0).getList().forEach(item -> item.setClick(false));
                    nearLocationAdapter.setList(mCityList.get(0).getList());
                    linNearLocation.setVisibility(View.VISIBLE);
                    secondaryRecycleView.setVisibility(View.GONE);
                } else {
                    secondChoose = mCityList.get(position).getAreaList().get(0).getCitiesChoose().get(0).getCity();
                    // field is recorded only when no located province was passed in.
                    if(StringUtils.isEmpty(mLocationProvince)){
                        field = mCityList.get(position).getField();
                    }
                    mCityList.get(position).getAreaList().forEach(item -> item.setCityChooseName(null));
                    areaCityRightAdapter.setDataBeanList(mCityList.get(position).getAreaList());
                    areaCityRightAdapter.notifyDataSetChanged();
                    mLinSecond.setVisibility(View.VISIBLE);
                    linNearLocation.setVisibility(View.GONE);
                    secondaryRecycleView.setVisibility(View.VISIBLE);
                }
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: province "附近" with range T flagged gives label T and filter
                // "@@AND$$area$$附近-T". If no range is flagged, a toast is shown and the popup
                // stays open.
                if (province.equals("附近")) {
                    String title = null;
                    for (int i = 0; i < mCityList.get(0).getList().size(); i++) {
                        if (mCityList.get(0).getList().get(i).isClick()) {
                            title = mCityList.get(0).getList().get(i).getTitle();
                        }
                    }
                    if (StringUtils.isEmpty(title)) {
                        ToastUtils.showShort("请选择范围");
                        return;
                    }
                    secondChoose = title;
                    listener.OnSureListener(secondChoose, "@@AND$$area$$" + province + "-" + secondChoose, mCityList);
                } else if ("全国".equals(province) && "全部".equals(secondChoose)) {
                    listener.OnSureListener(province, "", mCityList);
                } else {
                    // Example: province P with pick "全部" gives label P and filter
                    // "@@AND$$area$$P-全部". Any other pick C gives label C.
                    listener.OnSureListener("全部".equals(secondChoose) ? province : secondChoose, "@@AND$$area$$" + province + "-" + secondChoose, mCityList);
                }
                // Dismissing runs onDismiss, which unregisters from EventBus, stops location and
                // calls OnDismissListener.
                dismiss();
            }
        });
        //重置
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no entry's name equals the located province, len stays 0 and entry 0 becomes
                // the selection.
                int len = 0;
                for (int i = 0; i < mCityList.size(); i++) {
                    if (mLocationProvince.equals(mCityList.get(i).getName())) {
                        len = i;
                        break;
                    }
                }
                // Leaves a single click flag, then rebinds the left adapter with the same list.
                mCityList.stream().forEach(bean -> bean.setClick(false));
                mCityList.get(len).setClick(true);
                areaCityLeftAdapter.setCityList(mCityList);
                // If that entry has no area list, secondChoose keeps its previous value.
                province = mCityList.get(len).getName();
                if(mCityList.get(len).getAreaList()!=null){
                    mCityList.get(len).getAreaList().forEach(item -> item.setCityChooseName(null));
                    areaCityRightAdapter.setDataBeanList(mCityList.get(len).getAreaList());
                    secondChoose = mCityList.get(len).getAreaList().get(0).getCities().get(0);
                }
                mRecyclerView.scrollToPosition(len);
                // Chooses the same panel as a left-hand tap would, and scrolls the area list back
                // to its start.
                if ("附近".equals(mCityList.get(len).getName())) {
                    mCityList.get(0).getList().forEach(item -> item.setClick(false));
                    nearLocationAdapter.setList(mCityList.get(0).getList());
                    linNearLocation.setVisibility(View.VISIBLE);
                    secondaryRecycleView.setVisibility(View.GONE);
                } else {
                    linNearLocation.setVisibility(View.GONE);
                    secondaryRecycleView.setVisibility(View.VISIBLE);
                    secondaryRecycleView.scrollToPosition(0);
                }
            }
        });
        rinGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });

    }

    /**
     * Delivered on the main thread. The null check covers the case where onCreate returned before
     * tvLocationName was assigned. The default text here differs from the one used in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == Constants.POSITIONING_SUCCESSFUL) {
            ToastUtils.showShort("定位成功");
            String describe = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "定位失败");
            if (tvLocationName != null) {
                tvLocationName.setText(describe);
            }
        }
    }

    /**
     * 获取定位权限
     */
    private void getLocation() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both fine and coarse location must be held or granted. A partial grant returns without
        // starting location.
        if (XXPermissions.isGranted(mContext, permissions)) {
            initLocation();
        } else {
            XXPermissions.with(mContext)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (!allGranted) {
                                return;
                            }
                            initLocation();
                        }
                    });
        }
    }

    private void initLocation() {
        LocationClient.setAgreePrivacy(true);
        // A client from an earlier tap is stopped before its replacement is built.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Any construction exception is rethrown unchecked.
        try {
            mLocationClient = new LocationClient(mContext);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // One listener object is kept and registered on each new client.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        //配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setOpenGnss(true);
        option.setPriority(1);
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (listener != null) {
            listener.OnDismissListener();
        }
    }


    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnSureListener(String province, String city, List<FilterBean> cityList);

        void OnDismissListener();
    }

    public void setMap(boolean map) {
        isMap = map;
    }

    @Override
    public void OnListener(int position, String secondCity) {
        secondChoose = secondCity;
    }
}
