/*
 * Shows diseases grouped by department: a department list in a RecyclerView on the left, and an
 * ExpandableListView on the right whose groups are kept expanded, with a letter SideBar to jump
 * between groups. The department request prepends a fixed entry with id 164, selects it and loads
 * its diseases at once. Later selections send id 164 to getByDepartId and every other id to
 * getBydepartIdStd. Both calls replace the shared mDataBeanList, push it into the single
 * DiseaseSecondAdapter built in initViews, and then expand every group again. initViews must
 * therefore run before any of these responses arrive.
 */
package com.velbera.module_home.ui.fragment.disease;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.jieyi.module_data.home.doctor.KeShiFilterBean;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.weight.SideBar;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.DiseaseFirstAdapter;
import com.velbera.module_home.ui.adapter.home.DiseaseSecondAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 疾病 - 科室
 */
public class DiseaseKeShiFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mFirstRecyclerView;
    private ExpandableListView mExpandableListView;

    private String pageType;
    private SideBar sideBar;

    public static DiseaseKeShiFragment newInstance(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        DiseaseKeShiFragment fragment = new DiseaseKeShiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_disease_keshi;
    }

    @Override
    public void initViews(View view) {

        // Expects the arguments set by newInstance; pageType is handed on to the disease adapter
        // below.
        pageType = getArguments().getString("pageType");

        mFirstRecyclerView = view.findViewById(R.id.firstRecyclerView);
        mExpandableListView = view.findViewById(R.id.secondRecyclerView);

        mFirstRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        sideBar = (SideBar) view.findViewById(R.id.sideBar);
        sideBar.setOnTouchListener(new SideBar.OnTouchListener() {
            @Override
            public void onTouching(char letter) {

                //该字母首次出现的位置
                if (mDataBeanList != null && mDataBeanList.size() > 0) {
                    // The adapter's findFirstLetter turns the touched letter into a group index,
                    // and setSelectedGroup moves the list to that group. The size check skips the
                    // jump while the list is null or empty.
                    mExpandableListView.setSelectedGroup(mDiseaseSecondAdapter.findFirstLetter("" + letter));
                }
            }
        });

        // 设置适配器
        mDiseaseSecondAdapter = new DiseaseSecondAdapter(getActivity(), mDataBeanList, pageType);
        // The adapter starts with the empty list and is kept for the fragment's lifetime; each
        // response swaps its data through setmDataBeanList instead of creating a new adapter.
        mExpandableListView.setAdapter(mDiseaseSecondAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the group click stops a tap from collapsing or expanding a group, so
                // the groups opened by expandAllGroups stay open.
                return true; //点击时什么都不做
            }
        });
    }

    @Override
    public void loadData() {
        getDiseaseDepartmentList();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 获取科室列表
     */
    private void getDiseaseDepartmentList() {

        // The department request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.getInstance().getDiseaseListCommon(map).subscribe(new BaseObserver<KeShiFilterBean>() {
            @Override
            public void onAccept(KeShiFilterBean mDiseaseFirstBean, String msg) {

                if (mDiseaseFirstBean != null && mDiseaseFirstBean.getData() != null && !mDiseaseFirstBean.getData().isEmpty()) {

                    DiseaseFirstBean.DataBean mDataBean = new DiseaseFirstBean.DataBean();
                    // Id 164 is the one value the selection listener sends to getByDepartId rather
                    // than getBydepartIdStd. This entry carries an empty departmentStdVO list.
                    mDataBean.setId(164);
                    mDataBean.setDepart("常见疾病");
                    mDataBean.setDepartmentStdVO(new ArrayList<>());

                    // Inserting at index 0 makes the fixed entry the first row and the default
                    // choice, and shifts the server's departments down by one position.
                    mDiseaseFirstBean.getData().add(0, mDataBean);

                    //设置选中的条目
                    mDiseaseFirstBean.getData().get(0).setChoose(true);
                    getByDepartId(mDiseaseFirstBean.getData().get(0).getId());

                    DiseaseFirstAdapter mDiseaseAdapter = new DiseaseFirstAdapter(getActivity(), mDiseaseFirstBean.getData());
                    mDiseaseAdapter.setDiseaseFirstListener(new DiseaseFirstAdapter.onDiseaseFirstListener() {
                        @Override
                        public void OnDiseaseFirstListener(int type) {

                            // Example: tapping the fixed entry gives type 164, which queries by
                            // "id"; a department with id 7 queries with "departIdStd" = 7 instead.
                            if (type == 164) {
                                getByDepartId(type);
                            } else {
                                getBydepartIdStd(type);
                            }
                        }

                        @Override
                        public void goTop(int position) {
                            // Puts the tapped row at the top edge of the left pane; the cast holds
                            // because initViews installed a LinearLayoutManager.
                            LinearLayoutManager manager = (LinearLayoutManager) mFirstRecyclerView.getLayoutManager();
                            manager.scrollToPositionWithOffset(position, 0);
                        }
                    });

                    mFirstRecyclerView.setAdapter(mDiseaseAdapter);
                }
            }
        });
    }

    /**
     * Latest disease groups shown on the right. The SideBar guard also reads this list, and it
     * becomes null when a response is null.
     */
    private List<DiseaseSecondBean.DataDTO> mDataBeanList = new ArrayList<>();
    private DiseaseSecondAdapter mDiseaseSecondAdapter;

    /**
     * Request parameters shared by both detail queries; each query clears them first, so the "id"
     * and "departIdStd" keys are never sent together.
     */
    Map<String, Object> map = new HashMap<>();

    private void getByDepartId(int id) {

        map.clear();
        map.put("id", id);
        HttpClient.getInstance().getByDepartId(map).subscribe(new BaseObserver<DiseaseSecondBean>() {

            @Override
            public void onAccept(DiseaseSecondBean mDiseaseSecondBean, String msg) {

                // A null response passes null to the adapter instead of keeping the old groups.
                mDataBeanList = mDiseaseSecondBean == null ? null : mDiseaseSecondBean.getData();

                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList);
                expandAllGroups();
            }
        });
    }

    private void getBydepartIdStd(int id) {

        map.clear();
        map.put("departIdStd", id);
        HttpClient.getInstance().getBydepartIdStd(map).subscribe(new BaseObserver<DiseaseSecondBean>() {

            @Override
            public void onAccept(DiseaseSecondBean mDiseaseSecondBean, String msg) {

                mDataBeanList = mDiseaseSecondBean == null ? null : mDiseaseSecondBean.getData();

                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList);
                expandAllGroups();
            }
        });
    }

    /**
     * Expands every group from 0 to getGroupCount()-1, so with three groups all three are open. It
     * then jumps back to the first row so that a newly chosen department starts at the top.
     */
    private void expandAllGroups() {

        int groupCount = mDiseaseSecondAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
        mExpandableListView.setSelection(0);
    }
}
