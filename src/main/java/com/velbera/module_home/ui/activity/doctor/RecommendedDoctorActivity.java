/*
 * Builds a tabbed pager of same-department doctor recommendations around one doctor. initView
 * reads the intent extras, builds a fallback doctor bean when none was serialized, and adds the
 * same-hospital tab. initData then starts a chain of probe requests, one scope at a time: city
 * (doctorType 2), province (3) and nationwide (4). Each probe adds a tab only when its result is
 * non-empty, and the last answer builds the adapter and selects the tab named by the "type" extra.
 * initData relies on the views and doctorInfo set in initView, and both methods do nothing when
 * type or the doctor id is empty.
 */
package com.velbera.module_home.ui.activity.doctor;

import com.alibaba.android.arouter.facade.annotation.Route;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.weight.tablayout.SlidingTabLayout;
import com.velbera.module_home.R;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.module_home.ui.fragment.doctor.RecommendedDoctorFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description : 推荐医生的页面
 */
@Route(path = "/home/doctorDetails/recommendedDoctor")
public class RecommendedDoctorActivity extends BaseActivity {
    private String mDoctorId;
    private String type = "1";//决定默认选中的标签页：1本院 2本市 3本省 4全国
    private String titleId="1";//1主任医师 2副主任医师 3主治医师
    /**
     * city, mProvince and hospitalID only feed the fallback bean built in initView, because the
     * queries read location from doctorInfo; mProvince is also handed to the province tab's
     * fragment.
     */
    private String city, mProvince, hospitalID;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * mFragmentList and typeList grow in step: entry i of typeList is the tab title for fragment
     * i, and both go to the PageAdapter together, so they must only ever be appended as a pair.
     */
    private ArrayList<Fragment> mFragmentList =new ArrayList<>();
    private List<String> typeList = new LinkedList<>();
    private int doctorType = 2;//当前查询推荐医生是什么范围  1本院同科室医生 2本市同科室医生 3本省同科室医生 4全国同科室医生
    private DoctorInfoBean.DataBean doctorInfo;
    private String firstCategory;
    private String secondCategory;

    @Override
    protected int intiLayout() {
        return R.layout.activity_recommended_doctor;
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        mDoctorId = getIntent().getStringExtra("doctorID");
        // The extra replaces the field default, so a missing extra leaves null, and then initView
        // and initData both skip all tab setup.
        type = getIntent().getStringExtra("type");
        titleId = getIntent().getStringExtra("titleID");
        mProvince = getIntent().getStringExtra("province");
        hospitalID = getIntent().getStringExtra("hospitalID");
        city = getIntent().getStringExtra("city");
        firstCategory=getIntent().getStringExtra("firstCategory");
        secondCategory=getIntent().getStringExtra("secondCategory");
        doctorInfo = (DoctorInfoBean.DataBean) getIntent().getSerializableExtra("doctorInfo");
        setTitleBarTitle(R.string.recommended_doctor);

        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(mDoctorId)) {
            mSlidingTabLayout = findViewById(R.id.slidingTabLayout);
            mViewPager = findViewById(R.id.viewPager);
            // With no serialized bean, one is assembled from the loose extras so the queries and
            // fragments still get hospital, province, city and categories; no department id is set
            // on it.
            if(doctorInfo==null){
                doctorInfo=new DoctorInfoBean.DataBean();
                doctorInfo.setHospitalId(hospitalID);
                doctorInfo.setId(mDoctorId);
                doctorInfo.setProvince(mProvince);
                doctorInfo.setCity(city);
                doctorInfo.setFirstCategroy(firstCategory);
                doctorInfo.setSecondCategory(secondCategory);
            }
            typeList.add("本院同科室");
            // The same-hospital tab is added without a probe and is the only one given titleId.
            mFragmentList.add(RecommendedDoctorFragment.newInstance(1, mDoctorId,titleId,null,doctorInfo));
        }

    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(mDoctorId)) {
            // doctorType starts at 2, so the chain opens with the city-scope probe.
            getDoctorByType();
        }
    }
    private void getDoctorByType(){
        // LinkedHashMap keeps the request parameters in insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        String doctorTitles="";
        switch (doctorType){
            case 1:
                map.put("hospitalId", doctorInfo.getHospitalId());
                if(titleId.equals("1")){
                    doctorTitles="主任医师";
                }else if(titleId.equals("2")){
                    doctorTitles="副主任医师";
                }else if(titleId.equals("3")){
                    doctorTitles="主治医师";
                }
                break;
            case 2:
                // For the four province-level municipalities the city is sent as "全部", so the city
                // probe covers the whole municipality; elsewhere the doctor's own city is used.
                map.put("province", doctorInfo.getProvince());
                if(doctorInfo.getProvince().equals("北京市")||
                        doctorInfo.getProvince().equals("上海市")||
                        doctorInfo.getProvince().equals("重庆市")||
                        doctorInfo.getProvince().equals("天津市")){
                    map.put("city","全部");
                }else {
                    map.put("city", doctorInfo.getCity());
                }
                break;
            case 3:
                // The province probe sends the doctor's province with city "全部".
                map.put("province", doctorInfo.getProvince());
                map.put("city","全部");
                break;
            // doctorType 4 lands here and adds no location keys, which leaves the probe
            // nationwide.
            default:

                break;
        }
        // Department and title pass through addToMapIfNotEmpty; doctorTitles stays "" outside case
        // 1.
        NetMapUtils.addToMapIfNotEmpty(map,"departmentId",doctorInfo.getSecondDepartIdStd());
        NetMapUtils.addToMapIfNotEmpty(map,"doctorTitles",doctorTitles);
        map.put("type", 0);
        map.put("pageNum", 1);
        // Page 1 with size 3 is enough to tell whether a scope has any doctors; the returned rows
        // are not shown here, and the fragments load their own lists.
        map.put("pageSize", 3);
        HttpClient.getInstance().findDoctorN(map)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(DoctorListBean bean, String message) {
                        // Each probe starts only after the previous one answers, which keeps the
                        // tab order fixed. A failed probe adds no tab and the chain goes on. If
                        // a step never reaches onAccept, the later probes and the adapter are
                        // skipped.
                        if (bean == null) {
                            // A null bean shows the message but does not stop the chain; below it
                            // counts as an empty scope.
                            ToastUtils.showShort(message);
                        }
                        if (doctorType == 2) {
                            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                                typeList.add("本市同科室");
                                mFragmentList.add(RecommendedDoctorFragment.newInstance(2, mDoctorId, null, null, doctorInfo));
                            }
                            // doctorType is advanced before the recursive call so the next request
                            // is built for the province scope.
                            doctorType=3;
                            getDoctorByType();
                        } else if (doctorType == 3) {
                            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                                typeList.add("本省同科室");
                                mFragmentList.add(RecommendedDoctorFragment.newInstance(3, mDoctorId, null, mProvince, doctorInfo));
                            }
                            doctorType=4;
                            getDoctorByType();
                        } else if (doctorType == 4) {
                            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                                typeList.add("全国同科室");
                                mFragmentList.add(RecommendedDoctorFragment.newInstance(4, mDoctorId, null,null,doctorInfo));
                            }
                            // The adapter is built only after the nationwide answer, when both
                            // lists hold every tab that will exist.
                            PageAdapter mPagerAdapter = new PageAdapter(getSupportFragmentManager(), mFragmentList, typeList);
                            mViewPager.setAdapter(mPagerAdapter);
                            mSlidingTabLayout.setViewPager(mViewPager);
                            // Positions are looked up by title, since a scope with no doctors has
                            // no tab. An unmatched value or a missing tab leaves the first tab
                            // selected.
                            switch (type) {
                                case "1":
                                    mViewPager.setCurrentItem(0);
                                    break;
                                case "2":
                                    // Example: if the city probe is empty but the province and
                                    // nationwide probes are not, the titles are [本院同科室, 本省同科室,
                                    // 全国同科室]. Type "3" then selects index 1, while type "2" finds
                                    // -1 and Math.max turns it into 0.
                                    mViewPager.setCurrentItem(Math.max(0, typeList.indexOf("本市同科室")));
                                    break;
                                case "3":
                                    mViewPager.setCurrentItem(Math.max(0, typeList.indexOf("本省同科室")));
                                    break;
                                case "4":
                                    mViewPager.setCurrentItem(Math.max(0, typeList.indexOf("全国同科室")));
                                    break;
                            }
                        }

                    }
                });
    }




}
