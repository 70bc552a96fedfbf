/*
 * Builds a hospital filter bar with city, filter and nearby-hospitals entries, and starts loading
 * the filter dictionary from HttpClient.getFilterDict as soon as it is constructed. The response
 * callback turns the dictionary into two structures: an area list with synthetic "全国" and optional
 * "附近" entries at the front, and a list of multiple-choice FilterBean groups. The filter button
 * lazily builds one SearchSortPopupWindow over that group list and reuses it on later clicks. The
 * nearby button only navigates through ARouter.
 */
package com.velbera.lib_base.weight.hospital;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.TextUtils;
import com.velbera.lib_base.weight.popupwindow.KeShiSortPopupWindow;
import com.velbera.lib_base.weight.popupwindow.SearchSortPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalFilterView extends LinearLayout implements View.OnClickListener {

    private TextView mTvCity;
    private TextView mTvFilter;
    private onListener listener;
    private StringBuilder mFilterContentSb = new StringBuilder();
    private Context mContext;

    private String mCityContent;
    /**
     * Created empty before the request is sent and filled in place by the response callback, so it
     * can be read before the data arrives and is simply empty until then.
     */
    private List<FilterBean> mFilterList;
    private String mFilterContent;
    private String mHospitalId;
    /**
     * Stays null until a response with non-null data arrives; after that its first entries are the
     * synthetic ones added in the callback.
     */
    private List<FilterDictBean.DataBean.AreaBean> mArea;
    private KeShiSortPopupWindow mKeShiSortPopupWindow;
    private TextView mTvNearbyHospitals;
    private String mLocationProvince;
    private String mLocationCity;
    private TextView mTvIn;
    /**
     * Read inside the response callback rather than when the request is sent, so it decides
     * whether "附近" is added as of the moment the data arrives.
     */
    private boolean needNear;
    /**
     * Built on the first filter click and kept afterwards, so any later click shows the same popup
     * instance.
     */
    private SearchSortPopupWindow mSearchSortPopupWindow;

    public HospitalFilterView(Context context) {
        super(context);
        mContext = context;
        // The request starts before the layout is inflated; its callback touches only the data
        // fields and none of the views.
        getAreaDictData();
        initView();
    }

    public HospitalFilterView(Context context, String locationProvince, String locationCity) {
        super(context);
        mContext = context;
        mLocationProvince = locationProvince;
        mLocationCity = locationCity;
        getAreaDictData();
        initView();
    }

    public HospitalFilterView(Context context, String locationProvince, String locationCity,boolean needNear) {
        super(context);
        mContext = context;
        mLocationProvince = locationProvince;
        mLocationCity = locationCity;
        // Assigned before getAreaDictData so that the callback sees the requested value.
        this.needNear=needNear;
        getAreaDictData();
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.hospital_filter_layout, this, true);
        mTvCity = findViewById(R.id.tv_city);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvNearbyHospitals = findViewById(R.id.tv_nearby_hospitals);
        mTvIn = findViewById(R.id.tvIn);
        // When there is no located city, the label keeps the text and style it has in the layout.
        if (!StringUtils.isEmpty(mLocationCity)){
            TextUtils.setConfigureTextView(mTvCity,mLocationCity,mContext.getColor(R.color.color_2855C3));
        }
        mTvCity.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mTvNearbyHospitals.setOnClickListener(this);
    }

    /**
     * Shows the tvIn label in place of the nearby-hospitals button.
     */
    public void setNearbyVisibility(){
        mTvIn.setVisibility(VISIBLE);
        mTvNearbyHospitals.setVisibility(GONE);
    }

    /**
     * Overloads View.setVisibility(int) without overriding it, and hides both the tvIn label and
     * the nearby button while leaving the rest of the bar visible.
     */
    public void setVisibility(){
        mTvIn.setVisibility(GONE);
        mTvNearbyHospitals.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_city) {

        } else if (v.getId() == R.id.tv_filter) {
            // The popup is built from mFilterList at first click, so a click before the response
            // arrives hands it a list that is still empty.
            if (mSearchSortPopupWindow==null) {
                mSearchSortPopupWindow = (SearchSortPopupWindow) new XPopup.Builder(mContext).atView(v)
                        .asCustom(new SearchSortPopupWindow(mContext, mFilterList));
                mSearchSortPopupWindow.setListener(new SearchSortPopupWindow.onListener() {
                    @Override
                    public void OnSureListener(String content, List<FilterBean> filter) {

                    }

                    @Override
                    public void OnDismiss() {

                    }
                });
            }
            mSearchSortPopupWindow.show();
        }else if (v.getId() == R.id.tv_nearby_hospitals) {
            // Navigation goes only by route path, with no extras attached.
            ARouter.getInstance()
                    .build("/home/nearbyHospitals").navigation();
        }

    }

    /**
     * Empty or null text leaves the current text in place, but the color and the compound-drawable
     * tint are applied either way.
     */
    private void configureTextView(TextView textView, String text, int color) {
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setTextColor(color);
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    private void getAreaDictData() {
        mFilterList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // The hospitalId key is sent only when an id is set; otherwise the request body map goes
        // out empty.
        if (!StringUtils.isEmpty(mHospitalId)) {
            map.put("hospitalId", mHospitalId);
        }
        HttpClient.getInstance().getFilterDict(map).subscribe(new BaseObserver<FilterDictBean>() {
            @Override
            public void onAccept(FilterDictBean baseResults, String errorMsg) {
                // A null result means the request failed, so the server's message is shown and
                // neither list is filled.
                if (baseResults == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }

                FilterDictBean.DataBean data = baseResults.getData();
                if (data != null) {
                    // A missing area list becomes an empty mutable list so the synthetic entries
                    // can still be inserted at index 0.
                    mArea = data.getArea() != null ? data.getArea() : new ArrayList<>();
                    //添加一个全国的item
                    FilterDictBean.DataBean.AreaBean areaBean = new FilterDictBean.DataBean.AreaBean();
                    areaBean.setProvince("全国");
                    List<String> list = new ArrayList<>();
                    list.add("全国");
                    areaBean.setCities(list);
                    // Both inserts go to index 0, so with needNear set and server areas [A, B] the
                    // result is [附近, 全国, A, B]. Without needNear it is [全国, A, B].
                    mArea.add(0, areaBean);
                    if (needNear){
                        //添加一个附近的item
                        FilterDictBean.DataBean.AreaBean areaBean1 = new FilterDictBean.DataBean.AreaBean();
                        areaBean1.setProvince("附近");
                        // The "附近" entry gets no city list, unlike the "全国" entry.
                        mArea.add(0, areaBean1);
                    }
                    // Groups are appended in the fixed order grade, xingzhi, property, and a group
                    // is skipped when the server omits its list. An empty list still yields a
                    // group with no options.
                    if (data.getGrade()!=null) {
                        List<String> grade = data.getGrade();
                        FilterBean filterBean = new FilterBean();
                        filterBean.setMultipleChoice(true);
                        filterBean.setField("grade");
                        filterBean.setName("医院等级");
                        List<FilterSecondBean> list2 = new ArrayList<>();
                        for (int i = 0; i < grade.size(); i++) {
                            // Every option starts unselected, with its display value taken from
                            // the server string and its two other string fields left empty.
                            list2.add(new FilterSecondBean(grade.get(i), "", "", false));
                        }
                        filterBean.setList(list2);
                        mFilterList.add(filterBean);
                    }
                    if (data.getXingzhi()!=null) {
                        List<String> xingzhi = data.getXingzhi();
                        FilterBean filterBean1 = new FilterBean();
                        filterBean1.setMultipleChoice(true);
                        filterBean1.setField("xingzhi");
                        filterBean1.setName("医院性质");
                        List<FilterSecondBean> list2 = new ArrayList<>();
                        for (int i = 0; i < xingzhi.size(); i++) {
                            list2.add(new FilterSecondBean(xingzhi.get(i),"","", false));
                        }
                        filterBean1.setList(list2);
                        mFilterList.add(filterBean1);
                    }
                    if (data.getProperty()!=null) {
                        List<String> property = data.getProperty();

                        FilterBean filterBean2 = new FilterBean();
                        filterBean2.setMultipleChoice(true);
                        filterBean2.setField("property");
                        filterBean2.setName("医院类型");

                        List<FilterSecondBean> list2 = new ArrayList<>();
                        for (int i = 0; i < property.size(); i++) {
                            list2.add(new FilterSecondBean(property.get(i),"","", false));
                        }
                        filterBean2.setList(list2);
                        mFilterList.add(filterBean2);
                    }
                }
            }
        });
    }


    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects area lists built by a response that arrives after this call.
     */
    public void setNeedNear(boolean needNear) {
        this.needNear = needNear;
    }

    public interface onListener {
        void OnGetHospitalListener(String hospital);
    }


}
