/*
 * Shows a drop-down region picker under a partial shadow, with top-level entries on the left and,
 * on the right, either grouped city lists or, for the 附近 entry, a three-column grid of nearby
 * ranges plus a location row. The constructor deep-copies the entries, so selection flags change
 * only the copy. onCreate restores the previously flagged entry and wires the adapters. Every left
 * tap, right pick, grid pick or reset then rewrites province and secondChoose. Confirm reports
 * them through onListener and dismisses. The location row requests permissions and starts a
 * one-shot Baidu location client, and a main-thread EventBus event refreshes the shown address.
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

public class CitySortNoParPopupWindow extends PartShadowPopupView implements SecondaryCityAdapter.onListener {
    /**
     * Deep copy made in the constructor. Entry 0 is read as the 附近 entry whose getList() feeds the
     * range grid, and this copy, with its updated click flags, is what OnSureListener hands back.
     */
    private List<FilterBean> mCityList;
    private Context mContext;
    private boolean isMap;
    private CityFirstSortAdapter areaCityLeftAdapter;
    private AreaCityParAdapter areaCityRightAdapter;
    private NearLocationAdapter nearLocationAdapter;


    private onListener listener;
    private LinearLayout mLinSecond;
    /**
     * Index of the entry flagged clicked when the popup opened; it stays 0 when no entry is
     * flagged.
     */
    private int firstClickedIndex;
    private String mLocationProvince;
    private String mLocationCity = "";
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    /**
     * Name of the currently selected left entry; confirm sends it as the second argument.
     */
    private String province;
    private TextView tvLocationName;
    private int range = 1;
    private LinearLayout mLinearlayout;
    /**
     * Area group whose city list contains the incoming location city; the last matching group wins
     * because the inner search loop does not break.
     */
    private int secondClickIndex;
    /**
     * Current right-side pick, where 全部 means the whole selected entry; the constructor replaces
     * this initializer.
     */
    private String secondChoose = "全部";
    private String field;

    /**
     * Null province and city become empty strings, so later equals calls and StringUtils.isEmpty
     * checks never meet null; the incoming city seeds secondChoose so onCreate can find its area
     * group.
     */
    public CitySortNoParPopupWindow(Context context, List<FilterBean> mCityList, String mLocationProvince, String locationCity) {
        super(context);
        mContext = context;
        this.mCityList = CloneUtils.deepClone(mCityList, new TypeToken<List<FilterBean>>() {
        }.getType());
        this.mLocationProvince = mLocationProvince == null ? "" : mLocationProvince;
        this.mLocationCity = locationCity == null ? "" : locationCity;
        this.province = mLocationProvince == null ? "" : mLocationProvince;
        this.secondChoose = locationCity == null ? "" : locationCity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_city_popupwomdow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration happens before the empty-list return, so onDismiss can unregister in either
        // case; on that early return no views are looked up and tvLocationName stays null.
        EventBus.getDefault().register(this);
        if (mCityList == null || mCityList.size() == 0) {
            return;
        }
        mLinearlayout = findViewById(R.id.linearlayout);

        mLinSecond = findViewById(R.id.linSecond);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_reset = findViewById(R.id.tv_reset);
        RecyclerView mRecyclerView = findViewById(R.id.recycleView);
        RecyclerView mSecondaryRecycleView = findViewById(R.id.secondaryRecycleView);
        LinearLayout mLinNearLocation = findViewById(R.id.lin_near_location);
        RelativeLayout linGetLocation = findViewById(R.id.rin_get_location);
        RecyclerView rv_range = findViewById(R.id.rv_range);
        tvLocationName = findViewById(R.id.tv_location_name);
        // Shows the stored location description, or 未设置 when none is saved.
        String describe = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "未设置");
        tvLocationName.setText(describe);
        //设置第一个RecyclerView的布局为默认的LinearLayout
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //设置第二个RecyclerView的布局为默认的LinearLayout
        mSecondaryRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //设置第一个RecyclerView适配器
        areaCityLeftAdapter = new CityFirstSortAdapter(mContext, mCityList);
        // Restores the previous selection: the first entry flagged clicked becomes
        // firstClickedIndex, and within it each group's cities are matched against secondChoose.
        // For example, flags [false, true, false] give index 1.
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).isClick()) {
                firstClickedIndex = i;
                if (mCityList.get(i).getAreaList() != null) {
                    for (int j = 0; j < mCityList.get(i).getAreaList().size(); j++) {
                        if (mCityList.get(i).getAreaList().get(j).getCities().contains(secondChoose)) {
                            secondClickIndex = j;
                        }
                    }
                }
                break;
            }
        }
        // Clears every flag and then sets exactly one, so the left list shows a single highlighted
        // entry even when none or several were flagged.
        mCityList.forEach(x -> x.setClick(false));
        mCityList.get(firstClickedIndex).setClick(true);
        province = mCityList.get(firstClickedIndex).getName();
        mRecyclerView.setAdapter(areaCityLeftAdapter);
        mRecyclerView.scrollToPosition(firstClickedIndex);

        // The grid always reads entry 0's list, whatever entry is selected.
        nearLocationAdapter = new NearLocationAdapter(mContext, mCityList.get(0).getList());
        nearLocationAdapter.setMenuListener(new NearLocationAdapter.onMenuListener() {
            @Override
            public void onMenuListener(int position) {
                secondChoose = mCityList.get(0).getList().get(position).getTitle();
            }

            @Override
            public void getInitLocation() {
                getLocation();
            }
        });
        // Grid of three columns with 10dp white spacing.
        rv_range.addItemDecoration(new ItemDecorationPowerful(2, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        rv_range.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_range.setAdapter(nearLocationAdapter);
        if (mCityList.get(firstClickedIndex).getName().equals("附近")) {
            mLinNearLocation.setVisibility(View.VISIBLE);
            mSecondaryRecycleView.setVisibility(View.GONE);
        } else {
            // Outside 附近 the pick starts at the first city of the first group, replacing the city
            // matched above; secondClickIndex was computed before this overwrite and still sets
            // the scroll position below.
            secondChoose = mCityList.get(firstClickedIndex).getAreaList().get(0).getCities().get(0);
            mLinSecond.setVisibility(View.VISIBLE);
            mLinNearLocation.setVisibility(View.GONE);
            mSecondaryRecycleView.setVisibility(View.VISIBLE);
            mSecondaryRecycleView.scrollToPosition(secondClickIndex);
        }
        areaCityRightAdapter = new AreaCityParAdapter(getActivity(), mCityList.get(firstClickedIndex).getAreaList());
        areaCityRightAdapter.setDiseaseFirstListener(new AreaCityParAdapter.onDiseaseFirstListener() {
            @Override
            public void OnDiseaseFirstListener(String secondChoose1) {
                secondChoose = secondChoose1;
            }


            @Override
            public void goTop(int position) {
                // Scrolls the tapped group to the top edge of the right list.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mSecondaryRecycleView.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        mSecondaryRecycleView.setAdapter(areaCityRightAdapter);


        areaCityLeftAdapter.setListener(new CityFirstSortAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // A left tap resets the right-side pick. For 附近 the pick becomes 全部 and all grid
                // flags are cleared. Otherwise it becomes the first city of the first group, after
                // each group's chosen name is cleared so no stale highlight carries over.
                province = mCityList.get(position).getName();
                if (province.equals("附近")) {
                    secondChoose = "全部";
                    mCityList.get(0).getList().forEach(x -> x.setClick(false));
                    nearLocationAdapter.setList(mCityList.get(0).getList());
                    mLinNearLocation.setVisibility(View.VISIBLE);
                    mSecondaryRecycleView.setVisibility(View.GONE);
                } else {
                    secondChoose = mCityList.get(position).getAreaList().get(0).getCitiesChoose().get(0).getCity();
                    if (StringUtils.isEmpty(mLocationProvince)) {
                        field = mCityList.get(position).getField();
                    }
                    mCityList.get(position).getAreaList().forEach(x -> {
                        x.setCityChooseName(null);
                    });
                    areaCityRightAdapter.setDataBeanList(mCityList.get(position).getAreaList());
                    areaCityRightAdapter.notifyDataSetChanged();
                    mLinSecond.setVisibility(View.VISIBLE);
                    mLinNearLocation.setVisibility(View.GONE);
                    mSecondaryRecycleView.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm maps the state to listener arguments: (全国, 全部) gives (全国, "", "", list);
                // (广东, 全部) gives (广东, 广东, 全部, list); (广东, 深圳) gives (深圳, 广东, 深圳, list). listener
                // is used without a check, so setListener must have been called first.
                if ("全国".equals(province) && "全部".equals(secondChoose)) {
                    listener.OnSureListener(province, "", "", mCityList);
                } else {
                    listener.OnSureListener("全部".equals(secondChoose) ? province : secondChoose, province, secondChoose, mCityList);
                }
                dismiss();
            }
        });
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                // Searches the left list for the location province passed in; when nothing
                // matches, the loop leaves i equal to the list size.
                for (i = 0; i < mCityList.size(); i++) {
                    if (mLocationProvince.equals(mCityList.get(i).getName())) {
                        break;
                    }
                }
                // 未找到定位省份时回到第一项
                if (i >= mCityList.size()) {
                    i = 0;
                }
                // Moves the single highlight to the reset entry.
                mCityList.stream().forEach(x -> x.setClick(false));
                mCityList.get(i).setClick(true);
                areaCityLeftAdapter.setCityList(mCityList);
                // When the entry has no area list, secondChoose goes back to "全部".
                province = mCityList.get(i).getName();
                if (mCityList.get(i).getAreaList() != null) {
                    //重置时清空已选择的地址
                    mCityList.get(i).getAreaList().forEach(x->{
                        x.setCityChooseName(null);
                    });
                    areaCityRightAdapter.setDataBeanList(mCityList.get(i).getAreaList());
                    secondChoose = mCityList.get(i).getAreaList().get(0).getCities().get(0);
                } else {
                    secondChoose = "全部";
                }
                mRecyclerView.scrollToPosition(i);
                // The panel shown follows the reset entry: 附近 gets the grid with its flags
                // cleared, and any other entry gets the group list scrolled back to its start.
                if ("附近".equals(mCityList.get(i).getName())) {
                    mCityList.get(0).getList().forEach(x -> x.setClick(false));
                    nearLocationAdapter.setList(mCityList.get(0).getList());
                    mLinNearLocation.setVisibility(View.VISIBLE);
                    mSecondaryRecycleView.setVisibility(View.GONE);
                } else {
                    mLinNearLocation.setVisibility(View.GONE);
                    mSecondaryRecycleView.setVisibility(View.VISIBLE);
                    mSecondaryRecycleView.scrollToPosition(0);
                }
            }
        });
        linGetLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });
    }

    /**
     * Runs on the main thread because it touches a view. Only the POSITIONING_SUCCESSFUL id is
     * handled, and the null check covers a popup whose onCreate returned early on an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event) {
        if (event.getId() == Constants.POSITIONING_SUCCESSFUL) {
            ToastUtils.showShort("定位成功");
            String describe = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "describe", "定位失败");
            if (tvLocationName != null) {
                tvLocationName.setText(describe);
            }
        }
    }

    /**
     * 获取用户位置
     */
    private void getLocation() {
        // 申请多个权限
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Both fine and coarse location must be granted; a partial grant reaches onGranted with
        // all set to false and starts nothing.
        if (XXPermissions.isGranted(mContext, permissions)) {
            initLocation();
        } else {
            XXPermissions.with(mContext).permission(permissions).request(new OnPermissionCallback() {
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


    /**
     * 初始化定位
     */
    private void initLocation() {
        // Privacy consent is set before the client is constructed; the constructor declares a
        // checked Exception, which is rethrown unchecked.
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

        // One listener is kept for the popup's lifetime and registered on each new client.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        LocationClientOption option = new LocationClientOption();
        /***
         * 设置定位模式，目前支持三种：Hight_Accuracy、Battery_Saving、Device_Sensors
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);//表示是否需要地址描述，不配置默认为false，表示不需要
        option.setIsNeedLocationDescribe(true);//是否需要位置描述信息，默认是false，即不需要。
        option.setOpenGnss(true);
        // 可选，设置定位优先级。定位SDK内置多种定位优先级策略，设置定位策略，定位模式应设置为
        // {@link LocationMode#Hight_Accuracy}模式，其它模式下该设置不生效。
        option.setPriority(1);
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，定位结束后不再执行连续
        // 如果设置非0，需设置1000ms以上，才有效
        option.setScanSpan(0);
        // Options are applied and the listener registered before start, so the single fix
        // requested with scan span 0 reaches the listener.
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
        // Balances the registration in onCreate. The location client is stopped if one was
        // started, and the outside listener hears about the dismissal.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (listener != null) {
            listener.OnDismissListener();
        }
    }

    /**
     * Callback of the secondary city adapter interface; it stores the chosen city as the
     * right-side pick.
     */
    @Override
    public void OnListener(int position, String city) {
        secondChoose = city;
    }

    /**
     * Results of the popup. Confirm fills OnSureListener's arguments, in order, with the display
     * name, the selected province and the right-side pick. OnDismissListener fires on each
     * dismissal while a listener is set.
     */
    public interface onListener {
        void OnSureListener(String province, String city, String district, List<FilterBean> cityList);

        void OnDismissListener();
    }

    /**
     * Must be called before the user can tap confirm.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public void setMap(boolean map) {
        isMap = map;
    }
}
