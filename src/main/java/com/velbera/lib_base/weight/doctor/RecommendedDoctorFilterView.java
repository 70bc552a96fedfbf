/*
 * Builds a bar of doctor filters (city, department and filter entries) and turns the user's
 * choices into query maps for the host. The constructor sends a filter-dictionary request and
 * inflates the layout. The request callback fills the department list and the filter groups.
 * Without a hospital id it also starts a second request that fills the province list. The city and
 * filter entries open XPopup windows only after that data has arrived. Each confirmed choice is
 * stored in fields and passed through applyFilter to the registered listener, which must be set
 * before a filter choice is confirmed.
 */
package com.velbera.lib_base.weight.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.popupwindow.CitySortNoParPopupWindow;
import com.velbera.lib_base.weight.popupwindow.KeShiSortPopupWindow;
import com.velbera.lib_base.weight.popupwindow.SearchSortNPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 说明：推荐医生的筛选栏，点击后弹出对应的popup
 */
public class RecommendedDoctorFilterView extends LinearLayout implements View.OnClickListener {
  /**
   * These views stay null when the search type is empty, because initView returns before inflating
   * the layout.
   */
  private TextView mTvCity, mTvDepartment, mTvFilter;
  private Context mContext;
  /**
   * mProvince is the starting province: it seeds both request maps and is the fallback text for
   * the city label.
   */
  private String mProvince, mSearchType;
  private SearchSortNPopupWindow mSearchSortNPopupWindow;
  /**
   * Groups built from the dictionary response. Each confirm replaces this list with the one the
   * popup returns, so a rebuilt popup is handed that returned list.
   */
  private List<FilterBean> mFilterList;
  //筛选条件
  private Map<String, String> filterMap;
  /**
   * Department entries. When the response has departments, the first entry is always the "不限"
   * entry.
   */
  private List<FilterDictBean.DataBean.AreaBean> mKeShiList;
  private KeShiSortPopupWindow mkeShiPopupWindow;
  /**
   * Stays null until the area-list response arrives. While it is null or empty, a click on the
   * city entry does nothing.
   */
  private List<FilterBean> mAreaList;
  private CitySortNoParPopupWindow mCityPopupWindow;
  /**
   * Province and city from the last confirmed city choice. Both are null until then and are passed
   * as they are to applyFilter.
   */
  private String cityPar, cityChild;
  private LinearLayout mFilterLinearLayout, mCityLinearLayout;
  private String mHospitalId;
  private onListener listener;
  /**
   * Request parameters for the filter dictionary: province only when it is non-empty, plus a
   * pageSize of "3".
   */
  private HashMap<String, Object> map;


  /**
   * The parameter map has to be filled before getAreaDictData runs, because that method sends this
   * same map.
   */
  public RecommendedDoctorFilterView(Context context, String province, String searchType) {
    super(context);
    this.map = new HashMap<>();
    this.filterMap = new LinkedHashMap<>();
    this.mKeShiList = new ArrayList<>();
    this.mContext = context;
    this.mProvince = province;
    this.mSearchType = searchType;

    if (!StringUtils.isEmpty(province)) {
      map.put("province", mProvince);
    }
    map.put("pageSize", "3");
    getAreaDictData();
    initView();
  }

  private void initView() {
    // With an empty search type the view gets no children and no click listeners, so onClick never
    // fires.
    if (StringUtils.isEmpty(mSearchType)) return;

    LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_doctor_filter, this, true);

    //科室、城区的tv
    TextView tvHint = findViewById(R.id.tv_hint);

    this.mCityLinearLayout = (LinearLayout) findViewById(R.id.cityLinearLayout);
    this.mTvCity = (TextView) findViewById(R.id.tv_city);
    this.mTvDepartment = (TextView) findViewById(R.id.tv_department);

    //筛选
    this.mFilterLinearLayout = (LinearLayout) findViewById(R.id.filterLinearLayout);
    this.mTvFilter = (TextView) findViewById(R.id.tv_filter);

    mCityLinearLayout.setOnClickListener(this);
    mTvDepartment.setOnClickListener(this);
    mFilterLinearLayout.setOnClickListener(this);


    // Type "2" hides the city entry. Type "3" shows it, labelled with the province. Type "4" shows
    // it with the layout's own text. Any other value keeps the inflated visibility and hint.
    switch (mSearchType) {
      case "2":
        tvHint.setText(R.string.departmentInThisCity);
        mCityLinearLayout.setVisibility(GONE);
        break;
      case "3":
        tvHint.setText(R.string.departmentInThisProvince);
        mTvCity.setText(mProvince);
        mCityLinearLayout.setVisibility(VISIBLE);
        break;
      case "4":
        tvHint.setText(R.string.departmentsAcrossTheCountry);
        mCityLinearLayout.setVisibility(VISIBLE);
        break;
      default:
        break;
    }


  }


  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.cityLinearLayout) {
      if (mAreaList == null || mAreaList.isEmpty()) return;
      // A new popup is built on every click from the current mAreaList, so it shows the list
      // returned by the previous confirm. The province is passed twice, or null when it is empty.
      mCityPopupWindow = (CitySortNoParPopupWindow) new XPopup.Builder(mContext)
          .atView(v)
          .asCustom(new CitySortNoParPopupWindow(mContext, mAreaList,
              //当前选中的省
              StringUtils.isEmpty(mProvince) ? null : mProvince,
              StringUtils.isEmpty(mProvince) ? null : mProvince));
      mCityPopupWindow.setListener(new CitySortNoParPopupWindow.onListener() {
        @Override
        public void OnSureListener(String name, String province, String city, List<FilterBean> areaList) {

          // With no listener registered, the confirm is dropped: neither the list nor cityPar and
          // cityChild change.
          if (listener != null) {
            mAreaList = areaList;
            cityPar = province;
            cityChild = city;

            if (!StringUtils.isEmpty(name)) {
              Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
            } else {
              Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
            }
            // Label rule. Example: name "" with mProvince "" gives "全国"; name "" with mProvince
            // "P" gives "P"; a non-empty name is shown as it is.
            mTvCity.setText(StringUtils.isEmpty(name) ? StringUtils.isEmpty(mProvince) ? "全国" : mProvince : name);
            applyFilter();
          }
        }

        @Override
        public void OnDismissListener() {
          // On dismiss, the colour depends only on whether a province has been confirmed before.
          if (StringUtils.isEmpty(cityPar)) {
            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
          } else {
            Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
          }
        }
      });
      // The up arrow is set before the popup shows, and both callbacks put the down arrow back.
      Utils.setTextViewDrawable(mTvCity, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
      mCityPopupWindow.show();

    } else if (v.getId() == R.id.tv_department) {
      //选择科室
      if (mKeShiList == null || mKeShiList.isEmpty()) return;

    } else if (v.getId() == R.id.filterLinearLayout) {
      // The popup is built once and reused while it holds a non-empty selection. Before the
      // response arrives mFilterList is empty, so a click falls through to the null check below.
      if (mFilterList != null && !mFilterList.isEmpty() && mSearchSortNPopupWindow == null) {
        mSearchSortNPopupWindow = (SearchSortNPopupWindow) new XPopup.Builder(mContext)
            .atView(v)
            .asCustom(new SearchSortNPopupWindow(mContext, mFilterList));
        mSearchSortNPopupWindow.setListener(new SearchSortNPopupWindow.onListener() {
          @Override
          public void OnSureListener(Map<String, String> map, List<FilterBean> data) {
            mFilterList = data;
            filterMap = map;
            if (!filterMap.isEmpty()) {
              Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
            } else {
              // Clearing the popup after an empty confirm makes the next click build a fresh one
              // from the returned data.
              mSearchSortNPopupWindow = null;
              Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
            }

            // applyFilter calls the listener without a null check, so setListener must have been
            // called before this point.
            applyFilter();

          }

          @Override
          public void OnDismiss() {
            // The arrow always returns to down; only the colour shows whether any condition is
            // still selected.
            if (filterMap.isEmpty()) {
              Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.black);
            } else {
              Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_down), R.color.color_2855C3);
            }
          }
        });
      }
      //筛选数据尚未加载时没有可显示的popup
      if (mSearchSortNPopupWindow == null) return;
      Utils.setTextViewDrawable(mTvFilter, ContextCompat.getDrawable(mContext, R.mipmap.icon_more_up_blue), R.color.color_2855C3);
      mSearchSortNPopupWindow.show();
    }
  }

  /**
   * 获取搜索的筛选结果,根据当前条件查询结果
   * {
   * "name": "医生职称",
   * "field": "doctorTitles"
   * },
   * {
   * "name": "医院等级",
   * "field": "institutionLevel"
   * },
   * {
   * "name": "科室分类",
   * "field": "keshi"
   * }
   */
  public void applyFilter() {
    // Always puts the same four keys, with null for anything not chosen. Example: filterMap
    // {doctorTitles: "A"} and no city confirmed gives province null, city null, doctorTitles "A",
    // institutionLevel null.
    Map<String, String> map = new HashMap<>();
    map.put("province", cityPar);
    map.put("city", cityChild);
    map.put("doctorTitles", filterMap.get("doctorTitles"));
    map.put("institutionLevel", filterMap.get("institutionLevel"));
    listener.OnGetDoctorListener(map);
  }

  /**
   * Appends only non-empty text; null or "" leaves the builder unchanged.
   */
  private void appendConditionToFilter(StringBuilder filterContentSb, String content) {
    if (!StringUtils.isEmpty(content)) {
      filterContentSb.append(content);
    }
  }

  /**
   * 获取筛选条件
   */
  private void getAreaDictData() {
    // The list is reset before the request, so the filter entry sees an empty list until the
    // callback adds groups.
    this.mFilterList = new ArrayList<>();
    HttpClient.getInstance().getFilterDict(map)
        .subscribe(new BaseObserver<FilterDictBean>() {
          @Override
          public void onAccept(FilterDictBean bean, String message) {
            if (bean == null) {
              ToastUtils.showShort(message);
              return;
            }
            FilterDictBean.DataBean data = bean.getData();
            // A missing or empty area list discards the whole response, including departments,
            // titles and grades.
            if (data == null || data.getArea() == null || data.getArea().isEmpty()) {
              return;
            }

            // With a hospital id only departments and doctor titles are built. Without one, the
            // area list is also requested and a hospital-grade group is added.
            if (!StringUtils.isEmpty(mHospitalId)) {
              if (data.getKeshi() != null && !data.getKeshi().isEmpty()) {
                //区域科室处理，默认加上不限
                FilterDictBean.DataBean.AreaBean areaDefaultKeShiBean = new FilterDictBean.DataBean.AreaBean();
                areaDefaultKeShiBean.setProvince("不限");
                areaDefaultKeShiBean.setField("keshi");
                List<String> stringList = new ArrayList<>();
                stringList.add("不限");
                areaDefaultKeShiBean.setCities(stringList);
                // mKeShiList is appended to and never cleared; it is filled only from the
                // constructor's single request.
                mKeShiList.add(areaDefaultKeShiBean);
                List<FilterDictBean.DataBean.KeshiBean> keshi = data.getKeshi();
                for (int i = 0; i < keshi.size(); i++) {
                  List<String> keshiList = new ArrayList<>();
                  FilterDictBean.DataBean.AreaBean areaBean = new FilterDictBean.DataBean.AreaBean();
                  areaBean.setField("keshi");
                  areaBean.setProvince(keshi.get(i).getFirstCategory());
                  for (int j = 0; j < keshi.get(i).getSecondCategories().size(); j++) {
                    keshiList.add(keshi.get(i).getSecondCategories().get(j));
                  }
                  areaBean.setCities(keshiList);
                  mKeShiList.add(areaBean);
                }
              }
              //医生职称
              if (data.getTitle() != null && !data.getTitle().isEmpty()) {
                List<String> title = data.getTitle();
                FilterBean bean1 = new FilterBean();
                bean1.setMultipleChoice(true);
                bean1.setName("医生职称");
                bean1.setField("doctorTitles");
                List<FilterSecondBean> list1 = new ArrayList<>();
                for (int i = 0; i < title.size(); i++) {
                  // Each title becomes an unselected option with empty extra strings; the group
                  // allows several choices.
                  list1.add(new FilterSecondBean(title.get(i), "", "", false));
                }
                bean1.setList(list1);
                mFilterList.add(bean1);
              }

            } else {
              //获取所有城市列表
              getAreaList();

              if (data.getKeshi() != null && !data.getKeshi().isEmpty()) {
                //区域科室处理，默认加上不限
                FilterDictBean.DataBean.AreaBean areaDefaultKeShiBean = new FilterDictBean.DataBean.AreaBean();
                areaDefaultKeShiBean.setProvince("不限");
                areaDefaultKeShiBean.setField("keshi");
                List<String> stringList = new ArrayList<>();
                stringList.add("不限");
                areaDefaultKeShiBean.setCities(stringList);
                mKeShiList.add(areaDefaultKeShiBean);
                List<FilterDictBean.DataBean.KeshiBean> keshi = data.getKeshi();
                for (int i = 0; i < keshi.size(); i++) {
                  List<String> keshiList = new ArrayList<>();
                  FilterDictBean.DataBean.AreaBean areaBean = new FilterDictBean.DataBean.AreaBean();
                  areaBean.setField("keshi");
                  areaBean.setProvince(keshi.get(i).getFirstCategory());
                  for (int j = 0; j < keshi.get(i).getSecondCategories().size(); j++) {
                    keshiList.add(keshi.get(i).getSecondCategories().get(j));
                  }
                  areaBean.setCities(keshiList);
                  mKeShiList.add(areaBean);
                }
              }
              //医生职称
              if (data.getTitle() != null && !data.getTitle().isEmpty()) {
                List<String> title = data.getTitle();
                FilterBean bean1 = new FilterBean();
                bean1.setMultipleChoice(true);
                bean1.setName("医生职称");
                bean1.setField("doctorTitles");
                List<FilterSecondBean> list1 = new ArrayList<>();
                for (int i = 0; i < title.size(); i++) {
                  list1.add(new FilterSecondBean(title.get(i), "", "", false));
                }
                bean1.setList(list1);
                mFilterList.add(bean1);
              }

              // This group's field, institutionLevel, matches the key that applyFilter reads from
              // filterMap.
              if (data.getGrade() != null && !data.getGrade().isEmpty()) {
                //医院等级
                List<String> grade = data.getGrade();
                FilterBean bean1 = new FilterBean();
                bean1.setMultipleChoice(true);
                bean1.setField("institutionLevel");
                bean1.setName("医院等级");
                List<FilterSecondBean> list1 = new ArrayList<>();
                for (int i = 0; i < grade.size(); i++) {
                  list1.add(new FilterSecondBean(grade.get(i), "", "", false));
                }
                bean1.setList(list1);
                mFilterList.add(bean1);
              }
            }
          }
        });
  }

  private void getAreaList() {
    Map<String, Object> map = new HashMap<>();
    // A null province is sent as "".
    map.put("province", mProvince == null ? "" : mProvince);
    HttpClient.getInstance().getAreaList(map)
        .subscribe(new BaseObserver<AreaDicBean>() {
          @Override
          public void onAccept(AreaDicBean bean, String message) {
            if (bean == null) {
              ToastUtils.showShort(message);
              return;
            }
            List<FilterBean> list = new LinkedList<>();
            boolean mSelectState = false;
            // Each province entry becomes a single-choice FilterBean that carries that province's
            // area groups.
            for (int i = 0; i < bean.getData().size(); i++) {

              FilterBean filterBean = new FilterBean();
              if (bean.getData().get(i).getProvince().equals(mProvince)) {
                filterBean.setClick(true);
                mSelectState = true;
              }
              filterBean.setName(bean.getData().get(i).getProvince());
              filterBean.setField(null);
              filterBean.setMultipleChoice(false);
              //该省的区域集合
              filterBean.setAreaList(bean.getData().get(i).getGroups());

              list.add(filterBean);

            }
            //没有匹配到当前省时默认选中第一个
            if (!mSelectState && !list.isEmpty()) {
              list.get(0).setClick(true);
            }
            // mAreaList is assigned only after the loop finishes, which is what enables the city
            // popup.
            mAreaList = list;
          }
        });

  }

  /**
   * Register this before any filter choice is confirmed; a city confirm made without it is
   * ignored.
   */
  public void setListener(onListener listener) {
    this.listener = listener;
  }

  public interface onListener {
    /**
     * Receives province, city, doctorTitles and institutionLevel, and any of these may be null.
     */
    void OnGetDoctorListener(Map<String, String> map);
  }

}
