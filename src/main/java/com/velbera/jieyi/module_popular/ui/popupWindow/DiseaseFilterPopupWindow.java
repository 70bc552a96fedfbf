/*
 * Shows a two-pane disease filter in a partial-shadow popup: a list of first-level entries on the
 * left and, on the right, an expandable list of diseases fetched for the chosen department. The
 * popup works on a deep copy of the given entries. initView restores the earlier choice from the
 * select and choose flags and from chooseChildId, then starts loading the right pane. Tapping on
 * the left changes parId and parName and loads again; tapping a disease changes childId and
 * childName. The fields parId, childId, parName and childName are shared by the click handlers and
 * the network callbacks, which drop replies for a department other than parId. Sure hands the
 * result and the edited copy to the listener; reset clears the flags.
 */
package com.velbera.jieyi.module_popular.ui.popupWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.disease.DiseaseChildAdapter;
import com.velbera.jieyi.module_popular.ui.activity.disease.DiseaseParAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An XPopup part-shadow popup whose content comes from getImplLayoutId and whose views are bound
 * in onCreate.
 */
public class DiseaseFilterPopupWindow extends PartShadowPopupView {
    private List<DiseaseFirstBean.DataBean> data;
    private onListener listener;
    private Context mContext;
    /**
     * 0 means nothing chosen; unless type is 3, sure reports a choice only when both are nonzero.
     */
    private int parId, childId;
    private RecyclerView rvFirstRecyclerView;
    private ExpandableListView rvSecondRecyclerView;
    private TextView tvNoFilter;
    /**
     * Request parameters, reused and cleared before each request.
     */
    private Map<String, Object> map = new LinkedHashMap<>();
    /**
     * Empty until a successful reply replaces it with that reply's data.
     */
    private List<DiseaseSecondBean.DataDTO> mDataBeanList = new ArrayList<>();
    /**
     * Index into data of the highlighted left entry; each disease choice is written to that
     * entry's chooseChildId.
     */
    private int currentParIndex = 0;
    private DiseaseChildAdapter mDiseaseSecondAdapter;
    /**
     * 1 selects the filter endpoint when loading diseases, and 3 makes sure report names instead
     * of ids; any other value uses the plain endpoint and ids.
     */
    private int type = 0;
    String parName = "";
    String childName = "";

    private DiseaseFirstBean.DataBean currentPar;

    /**
     * Leaves type at 0, so the plain endpoint is used and ids are reported.
     */
    public DiseaseFilterPopupWindow(Context context, List<DiseaseFirstBean.DataBean> data) {
        super(context);
        this.mContext = context;
        // A deep copy built for the generic list type, so flag changes stay on the popup's copy
        // until it is handed back through OnSureListener.
        this.data = CloneUtils.deepClone(data, new TypeToken<List<DiseaseFirstBean.DataBean>>() {
        }.getType());
    }

    public DiseaseFilterPopupWindow(Context context, List<DiseaseFirstBean.DataBean> data, int type) {
        super(context);
        this.mContext = context;
        this.data = CloneUtils.deepClone(data, new TypeToken<List<DiseaseFirstBean.DataBean>>() {
        }.getType());
        this.type = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_disease_filter_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.OnDismiss();
        }
    }

    private void initView() {
        // With null data, no view is bound and no handler is set, so the buttons do nothing.
        if (data == null) {
            return;
        }
        tvNoFilter = findViewById(R.id.tv_no_filter);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvReset = findViewById(R.id.tv_reset);
        rvFirstRecyclerView = findViewById(R.id.firstRecyclerView);
        rvSecondRecyclerView = findViewById(R.id.secondRecyclerView);
        rvFirstRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // currentParIndex stays 0 when no entry is selected, and data.get below needs at least one
        // entry.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                currentParIndex = i;
                break;
            }
        }
        currentPar = data.get(currentParIndex);
        // parId and parName come from the first department marked as chosen; if none is marked
        // they stay 0 and "" until the fallback further down.
        if (currentPar.getDiseaseDepartmentHaodafuInfoVO() != null) {
            for (int i = 0; i < currentPar.getDiseaseDepartmentHaodafuInfoVO().size(); i++) {
                if (currentPar.getDiseaseDepartmentHaodafuInfoVO().get(i).isChoose()) {
                    parId = currentPar.getDiseaseDepartmentHaodafuInfoVO().get(i).getOldId();
                    parName = currentPar.getDiseaseDepartmentHaodafuInfoVO().get(i).getOldDepart();
                    break;
                }
            }
        }
        // Restores the earlier disease so the adapter and the coming reply can mark it again.
        childId = data.get(currentParIndex).getChooseChildId();
        // Leaves exactly one entry selected.
        data.forEach(item -> item.setSelect(false));
        data.get(currentParIndex).setSelect(true);
        DiseaseParAdapter firstAdapter = new DiseaseParAdapter(getActivity(), data);
        firstAdapter.setDiseaseFirstListener(new DiseaseParAdapter.onDiseaseFirstListener() {
            @Override
            public void OnDiseaseFirstListener(int id, int index) {
                // An id of 0 stands for no filter: every choice is cleared and tvNoFilter replaces
                // the right pane.
                currentParIndex = index;
                if (id != 0) {
                    tvNoFilter.setVisibility(View.GONE);
                    rvSecondRecyclerView.setVisibility(View.VISIBLE);
                    parId = id;
                    // Clearing childId makes the reply pick the first disease of the new
                    // department.
                    childId = 0;
                    // parName is found by matching oldId in this entry's departments; without a
                    // match it keeps its earlier value.
                    for (int i = 0; data.get(index).getDiseaseDepartmentHaodafuInfoVO() != null && i < data.get(index).getDiseaseDepartmentHaodafuInfoVO().size(); i++) {
                        if (parId == data.get(index).getDiseaseDepartmentHaodafuInfoVO().get(i).getOldId()) {
                            parName = data.get(index).getDiseaseDepartmentHaodafuInfoVO().get(i).getOldDepart();
                            break;
                        }
                    }
                    childName = "";
                    if (type == 1) {
                        getDiseaseList(id);
                    } else {
                        getSecondDiseaseList(id);
                    }
                } else {
                    parId = 0;
                    childId = 0;
                    parName = "";
                    childName = "";
                    tvNoFilter.setVisibility(View.VISIBLE);
                    rvSecondRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void goTop(int pos) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvFirstRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        });
        rvFirstRecyclerView.setAdapter(firstAdapter);
        ((LinearLayoutManager) rvFirstRecyclerView.getLayoutManager()).scrollToPositionWithOffset(currentParIndex, -300);
        if (currentPar.getDiseaseDepartmentHaodafuInfoVO() != null) {
            tvNoFilter.setVisibility(View.GONE);
            rvSecondRecyclerView.setVisibility(View.VISIBLE);
            // This local hides the field parId; falling back to the first department also sets
            // the field and parName, so the shown choice is reported.
            int parId = -1;
            for (int i = 0; i < currentPar.getDiseaseDepartmentHaodafuInfoVO().size(); i++) {
                if (currentPar.getDiseaseDepartmentHaodafuInfoVO().get(i).isChoose()) {
                    parId = currentPar.getDiseaseDepartmentHaodafuInfoVO().get(i).getOldId();
                    break;
                }
            }
            if (parId == -1) {
                parId = currentPar.getDiseaseDepartmentHaodafuInfoVO().get(0).getOldId();
                this.parId = parId;
                parName = currentPar.getDiseaseDepartmentHaodafuInfoVO().get(0).getOldDepart();
            }
            // The local parId equals the field here in both cases (set above from the same chosen
            // department, or by the fallback), so the reply passes the stale check.
            if (type == 1) {
                getDiseaseList(parId);
            } else {
                getSecondDiseaseList(parId);
            }
        } else {
            tvNoFilter.setVisibility(View.VISIBLE);
            rvSecondRecyclerView.setVisibility(View.GONE);
        }
        // The adapter gets the selected id as a string; each later reply passes in its new list
        // through setmDataBeanList.
        mDiseaseSecondAdapter = new DiseaseChildAdapter(getActivity(), childId + "", mDataBeanList, new DiseaseChildAdapter.OnListener() {
            @Override
            public void onChoose(int groupPosition, int id, String name) {
                // Storing the id on the current entry lets a popup built later from the returned
                // data restore it; the adapter is refreshed with the new id so the mark moves.
                childId = id;
                childName = name;
                data.get(currentParIndex).setChooseChildId(childId);
                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, childId + "");
            }
        });

        rvSecondRecyclerView.setAdapter(mDiseaseSecondAdapter);

        // Consuming every group click keeps the groups as expandAllGroups left them.
        rvSecondRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 禁止收起
                return true;
            }
        });

        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds at most one map.
                List<Map<String, Object>> chooseList = new LinkedList<>();
                // With type 3 the department name and disease name are sent even when empty, e.g.
                // "" and [""] if nothing was chosen.
                if (type == 3) {
                    Map<String, Object> map1 = new LinkedHashMap<>();
                    map1.put("dartId", parName);
                    map1.put("diseaseId", Collections.singletonList(childName + ""));
                    chooseList.add(map1);
                } else {
                    // With no complete choice the list stays empty, and the listener still
                    // receives it.
                    if (parId != 0 && childId != 0) {
                        Map<String, Object> map1 = new LinkedHashMap<>();
                        map1.put("dartId", parId);
                        map1.put("diseaseId", Collections.singletonList(childId + ""));
                        chooseList.add(map1);
                    }
                }
                // Dismissing first means OnDismiss reaches the listener before OnSureListener.
                dismiss();
                if (listener != null) {
                    listener.OnSureListener(chooseList, data);
                }
            }
        });
        tvReset.setOnClickListener(new OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // Reset changes nothing unless a listener is set.
                if (listener != null) {
                    data.forEach(item -> item.setSelect(false));
                    // Marks the first entry, matching the no-filter view shown below.
                    data.get(0).setSelect(true);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setOpen(false);
                        // Entries with id 0 or no department list are skipped.
                        if (data.get(i).getId() != 0 && data.get(i).getDiseaseDepartmentHaodafuInfoVO() != null) {
                            data.get(i).getDiseaseDepartmentHaodafuInfoVO().forEach(item -> item.setChoose(false));
                        }
                    }
                    tvNoFilter.setVisibility(View.VISIBLE);
                    rvSecondRecyclerView.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvFirstRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    firstAdapter.notifyDataSetChanged();
                    parId = 0;
                    childId = 0;
                    parName = "";
                    childName = "";
                    // Keeps the current list but passes null as the selected id.
                    mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, null);
                }
            }
        });
    }

    /**
     * Used when type is not 1; loads the diseases of the department through the plain endpoint.
     */
    private void getSecondDiseaseList(int id) {
        map.clear();
        map.put("departmentId", id);
        HttpClient.getInstance().getDiseaseList(map).subscribe(new BaseObserver<DiseaseSecondBean>() {
            @Override
            public void onAccept(DiseaseSecondBean diseaseSecondBean, String msg) {
                // A reply for a department that is no longer the current one is ignored.
                if (id != parId) {
                    return;
                }
                // A failed or empty reply hides the right pane but leaves mDataBeanList unchanged.
                if (diseaseSecondBean == null || diseaseSecondBean.getCode() != 0 || diseaseSecondBean.getData() == null || diseaseSecondBean.getData().size() == 0) {
                    rvSecondRecyclerView.setVisibility(View.GONE);
                    return;
                }
                rvSecondRecyclerView.setVisibility(View.VISIBLE);
                mDataBeanList = diseaseSecondBean.getData();
                int parentIndex = 0;
                int childIndex = 0;
                // With no earlier choice the first disease of the first group is chosen, so that
                // group must have at least one disease.
                if (childId == 0) {
                    childId = mDataBeanList.get(0).getList().get(0).getId();
                    mDataBeanList.get(0).getList().get(0).setChoose(true);
                } else {
                    // 查找选中项的位置
                    for (int i = 0; i < mDataBeanList.size(); i++) {
                        for (int j = 0; j < mDataBeanList.get(i).getList().size(); j++) {
                            // If no id matches, parentIndex and childIndex stay 0 and the list
                            // scrolls to the first disease.
                            if (mDataBeanList.get(i).getList().get(j).getId() == childId) {
                                mDataBeanList.get(i).getList().get(j).setChoose(true);
                                parentIndex = i;
                                childIndex = j;
                                break;
                            }
                        }
                    }
                }
                // Passes the new list and the chosen id to the adapter before groups are expanded,
                // so the counts used for scrolling come from this reply.
                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, childId + "");
                expandAllGroups();
                scrollToChild(parentIndex, childIndex);
            }
        });
    }

    /**
     * Used when type is 1; the same as getSecondDiseaseList except that it calls the filter
     * endpoint.
     */
    private void getDiseaseList(int id) {
        map.clear();
        map.put("departmentId", id);
        HttpClient.getInstance().getDiseaseListFilter(map).subscribe(new BaseObserver<DiseaseSecondBean>() {
            @Override
            public void onAccept(DiseaseSecondBean diseaseSecondBean, String msg) {
                // A reply for a department that is no longer the current one is ignored.
                if (id != parId) {
                    return;
                }
                if (diseaseSecondBean == null || diseaseSecondBean.getCode() != 0 || diseaseSecondBean.getData() == null || diseaseSecondBean.getData().size() == 0) {
                    rvSecondRecyclerView.setVisibility(View.GONE);
                    return;
                }
                rvSecondRecyclerView.setVisibility(View.VISIBLE);
                mDataBeanList = diseaseSecondBean.getData();
                int parentIndex = 0;
                int childIndex = 0;
                if (childId == 0) {
                    childId = mDataBeanList.get(0).getList().get(0).getId();
                    mDataBeanList.get(0).getList().get(0).setChoose(true);
                } else {
                    // 查找选中项的位置
                    for (int i = 0; i < mDataBeanList.size(); i++) {
                        for (int j = 0; j < mDataBeanList.get(i).getList().size(); j++) {
                            if (mDataBeanList.get(i).getList().get(j).getId() == childId) {
                                mDataBeanList.get(i).getList().get(j).setChoose(true);
                                parentIndex = i;
                                childIndex = j;
                                break;
                            }
                        }
                    }
                }
                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, childId + "");
                // 展开所有组
                expandAllGroups();
                // 滚动到指定子项
                scrollToChild(parentIndex, childIndex);
            }
        });
    }

    /**
     * Each earlier group adds its header plus its children, and the final +1 skips the target
     * group's header. Example: groups of 3 and 2 children, target (1, 1): (3 + 1) + (1 + 1) = 6.
     */
    private void scrollToChild(int groupPosition, int childPosition) {
        rvSecondRecyclerView.expandGroup(groupPosition, true);
        // 计算需要滚动到的位置
        int flatPosition = 0;
        for (int i = 0; i < groupPosition; i++) {
            flatPosition += mDiseaseSecondAdapter.getChildrenCount(i) + 1;
        }
        flatPosition += childPosition + 1;
        rvSecondRecyclerView.smoothScrollToPosition(flatPosition);
        rvSecondRecyclerView.setSelectedChild(groupPosition, childPosition, true);
    }

    private void expandAllGroups() {
        // Expands every group so that the flat positions counted in scrollToChild match the
        // visible rows; setSelection(0) puts the list at its top first.
        int groupCount = mDiseaseSecondAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            rvSecondRecyclerView.expandGroup(i);
        }
        rvSecondRecyclerView.setSelection(0);
    }

    public void setListener(onListener listener) {
        // Without a listener, sure only dismisses and reset does nothing.
        this.listener = listener;
    }

    public interface onListener {
        /**
         * Receives the chosen maps and the popup's edited copy of the entries, which can be passed
         * to a new popup to restore the choice.
         */
        void OnSureListener(List<Map<String, Object>> map, List<DiseaseFirstBean.DataBean> data);

        void OnDismiss();
    }
}
