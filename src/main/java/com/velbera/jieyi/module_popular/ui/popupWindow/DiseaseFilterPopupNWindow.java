/*
 * Shows a two-pane disease filter in a partial-shadow popup. The left RecyclerView lists
 * first-level entries that hold departments, and the right ExpandableListView shows disease groups
 * fetched from the server for the chosen department. The selection lives in parId and childId,
 * where 0 means none, plus flags on a deep copy of the given list, and taps in either pane update
 * them. Each department change clears the disease choice and calls getSecondDiseaseList, whose
 * reply is dropped unless parId still matches. Confirm packs the chosen ids into a list of maps
 * and passes it, with the edited copy, to onListener; reset clears the flags and ids.
 */
package com.velbera.jieyi.module_popular.ui.popupWindow;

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
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstELBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.disease.DiseaseChildAdapter;
import com.velbera.jieyi.module_popular.ui.activity.disease.DiseaseParNAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DiseaseFilterPopupNWindow extends PartShadowPopupView {
    private Context mContext;
    private List<DiseaseFirstBean.DataBean> data;
    private TextView tvNoFilter;
    private RecyclerView rvFirstRecyclerView;
    private ExpandableListView rvSecondRecyclerView;
    /**
     * Index into data of the entry shown as selected. It starts at the first entry with isSelect
     * set, or 0, and follows taps in the left list, so confirm and onChoose write chooseChildId to
     * that entry.
     */
    private int currentParIndex = 0;
    /**
     * Captured once in initView from currentParIndex; later taps change only the index, not this
     * reference.
     */
    private DiseaseFirstBean.DataBean currentPar;
    /**
     * Sent unchanged as the "type" parameter of every disease request; it is 0 unless the
     * three-argument constructor sets it.
     */
    private int type = 0;
    private DiseaseChildAdapter mDiseaseSecondAdapter;
    private onListener listener;
    /**
     * Disease groups of the current department, shared with the right-hand adapter and replaced by
     * each accepted reply.
     */
    private List<DiseaseSecondBean.DataDTO> mDataBeanList = new ArrayList<>();
    /**
     * Request parameters, cleared and refilled on each call to getSecondDiseaseList rather than
     * built anew.
     */
    private Map<String, Object> map = new LinkedHashMap<>();
    // 父级id
    private int parId;
    // 子级id
    private int childId;
    /**
     * Display names kept in step with parId and childId, and reset to empty whenever those ids go
     * back to 0.
     */
    String parName = "";
    String childName = "";

    public DiseaseFilterPopupNWindow(Context context, List<DiseaseFirstBean.DataBean> data) {
        super(context);
        this.mContext = context;
        // The popup works on a deep copy, so flag changes made here reach the caller only through
        // OnSureListener.
        this.data = CloneUtils.deepClone(data, new TypeToken<List<DiseaseFirstBean.DataBean>>() {
        }.getType());
    }

    public DiseaseFilterPopupNWindow(Context context, List<DiseaseFirstBean.DataBean> data, int type) {
        super(context);
        this.mContext = context;
        this.data = CloneUtils.deepClone(data, new TypeToken<List<DiseaseFirstBean.DataBean>>() {
        }.getType());
        // Same as the two-argument form, but also sets the type value sent with each disease
        // request.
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
            // Runs on every dismissal, including the one started by the confirm button.
            listener.OnDismiss();
        }
    }

    private void initView() {
        // Without data nothing is bound, and the buttons get no click listeners.
        if (data == null) return;
        tvNoFilter = findViewById(R.id.tv_no_filter);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvReset = findViewById(R.id.tv_reset);
        rvFirstRecyclerView = findViewById(R.id.firstRecyclerView);
        rvSecondRecyclerView = findViewById(R.id.secondRecyclerView);
        rvFirstRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 获取已勾选的父级医院科室类型
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                currentParIndex = i;
                break;
            }
        }
        // If no entry is flagged, index 0 is used, so data must hold at least one entry by this
        // point.
        currentPar = data.get(currentParIndex);
        // The first department flagged isChoose seeds parId and parName. If none is flagged, they
        // stay 0 and empty until the check below picks the first department.
        if (currentPar.getDepartmentStdVO() != null) {
            for (int i = 0; i < currentPar.getDepartmentStdVO().size(); i++) {
                if (currentPar.getDepartmentStdVO().get(i).isChoose()) {
                    parId = currentPar.getDepartmentStdVO().get(i).getId();
                    parName = currentPar.getDepartmentStdVO().get(i).getDepart();
                    break;
                }
            }
        }
        // The disease remembered on this entry, so reopening the popup marks it again once its
        // list loads.
        childId = data.get(currentParIndex).getChooseChildId();
        // Leaves exactly one entry flagged: the one at currentParIndex.
        data.forEach(n -> n.setSelect(false));
        data.get(currentParIndex).setSelect(true);
        DiseaseParNAdapter mFirstAdapter = new DiseaseParNAdapter(getActivity(), data);
        mFirstAdapter.setDiseaseFirstListener(new DiseaseParNAdapter.onDiseaseFirstListener() {
            @Override
            public void OnDiseaseFirstListener(int id, int position) {
                // id is a department id. 0 stands for the no-filter choice, which clears both ids
                // and shows the placeholder text instead of the disease list.
                currentParIndex = position;
                if (id != 0) {
                    tvNoFilter.setVisibility(View.GONE);
                    rvSecondRecyclerView.setVisibility(View.VISIBLE);
                    parId = id;
                    // Looks up the name of the tapped department in the tapped entry; if the id is
                    // not found, parName keeps its old value.
                    for (int i = 0; data.get(position).getDepartmentStdVO() != null && i < data.get(position).getDepartmentStdVO().size(); i++) {
                        if (parId == data.get(position).getDepartmentStdVO().get(i).getId()) {
                            parName = data.get(position).getDepartmentStdVO().get(i).getDepart();
                            break;
                        }
                    }
                    // A new department drops the disease choice, so the reply handler falls back
                    // to the first disease.
                    childName = "";
                    childId = 0;
                    getSecondDiseaseList(id);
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
            public void goTop(int position) {
                // Puts the tapped entry at the top of the left list.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) rvFirstRecyclerView.getLayoutManager());
                assert layoutManager != null;
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        rvFirstRecyclerView.setAdapter(mFirstAdapter);
        rvFirstRecyclerView.scrollToPosition(currentParIndex);
        // The chosen department, or else the first one, drives the initial load. For example, with
        // departments 4 and 9 and neither flagged, parId becomes 4 and the diseases of 4 are
        // requested.
        if (currentPar.getDepartmentStdVO() != null) {
            tvNoFilter.setVisibility(View.GONE);
            rvSecondRecyclerView.setVisibility(View.VISIBLE);
            int tid = -1;
            for (int i = 0; i < currentPar.getDepartmentStdVO().size(); i++) {
                if (currentPar.getDepartmentStdVO().get(i).isChoose()) {
                    tid = currentPar.getDepartmentStdVO().get(i).getId();
                    break;
                }
            }
            if (tid == -1) {
                parId = currentPar.getDepartmentStdVO().get(0).getId();
                parName = currentPar.getDepartmentStdVO().get(0).getDepart();
            }
            getSecondDiseaseList(tid == -1 ? currentPar.getDepartmentStdVO().get(0).getId() : tid);
        } else {
            tvNoFilter.setVisibility(View.VISIBLE);
            rvSecondRecyclerView.setVisibility(View.GONE);
        }
        // Starts with the empty shared list and the remembered childId as text. onChoose records
        // the tapped disease on the current entry and redraws the list with it marked.
        mDiseaseSecondAdapter = new DiseaseChildAdapter(getActivity(), childId + "", mDataBeanList, new DiseaseChildAdapter.OnListener() {
            @Override
            public void onChoose(int gPos, int id, String disease) {
                childId = id;
                childName = disease;
                data.get(currentParIndex).setChooseChildId(childId);
                mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, childId + "");
            }
        });
        rvSecondRecyclerView.setAdapter(mDiseaseSecondAdapter);
        rvSecondRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming group clicks stops groups from toggling, so every group stays open as
                // expandAllGroups left it.
                return true;
            }
        });
        // 确定
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<String, Object>> list1 = new LinkedList<>();
                // The list stays empty unless both a department and a disease are chosen.
                // Otherwise one map holds dartId and a one-element list with the disease id as
                // text, for example dartId 4 with diseaseId ["12"].
                if (parId != 0 && childId != 0) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("dartId", parId);
                    map.put("diseaseId", Collections.singletonList("" + childId));
                    list1.add(map);
                    data.get(currentParIndex).setChooseChildId(childId);
                }
                // The popup is dismissed before the listener receives the result.
                dismiss();
                if (listener != null) {
                    listener.OnSureListener(list1, data);
                }
            }
        });
        // 重置
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset does nothing while no listener is set.
                if (listener != null) {
                    data.forEach(n -> n.setSelect(false));
                    // The first entry becomes the selected one, every entry is closed, and
                    // department choices are cleared on all entries except those whose id is 0.
                    data.get(0).setSelect(true);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setOpen(false);
                        if (data.get(i).getId() != 0 && data.get(i).getDepartmentStdVO() != null) {
                            data.get(i).getDepartmentStdVO().forEach(n -> n.setChoose(false));
                        }
                    }
                    tvNoFilter.setVisibility(View.VISIBLE);
                    rvSecondRecyclerView.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) rvFirstRecyclerView.getLayoutManager());
                    assert layoutManager != null;
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    mFirstAdapter.notifyDataSetChanged();
                    parId = 0;
                    childId = 0;
                    parName = "";
                    childName = "";
                    // Hands the adapter the current groups with a null selection, while the list
                    // itself stays hidden.
                    mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, null);
                }
            }
        });
    }

    /**
     * 获取科室疾病列表
     *
     * @param type 科室id
     */
    private void getSecondDiseaseList(int type) {
        // The parameter named type is the department id; the field of the same name is reached
        // through the outer instance.
        map.clear();
        map.put("departmentId", type);
        map.put("type", DiseaseFilterPopupNWindow.this.type);
        final int requestedDepartmentId = type;
        HttpClient.getInstance().getDiseaseByWorks(map)
                .subscribe(new BaseObserver<DiseaseSecondBean>() {
                    @Override
                    public void onAccept(DiseaseSecondBean o, String msg) {
                        // A reply for a department that is no longer the current one is ignored.
                        if (requestedDepartmentId != parId) {
                            // For example, taps on department 5 and then 7 leave parId at 7, so a
                            // late reply for 5 ends here. A tap on no filter sets parId to 0,
                            // which drops any pending reply.
                            return;
                        }
                        // A missing, non-zero-code or empty reply hides the disease list and
                        // leaves mDataBeanList as it was.
                        if (o == null || o.getCode().intValue() != 0 || o.getData() == null || o.getData().size() == 0) {
                            rvSecondRecyclerView.setVisibility(View.GONE);
                            return;
                        }
                        rvSecondRecyclerView.setVisibility(View.VISIBLE);
                        mDataBeanList = o.getData();
                        int groupPosition = 0;
                        int childPosition = 0;
                        // With no remembered disease, the first disease of the first group becomes
                        // the choice. Otherwise every match of childId is marked, and because
                        // break leaves only the inner loop, the last matching group sets the
                        // scroll target, which stays at 0,0 when nothing matches.
                        if (childId == 0) {
                            childId = mDataBeanList.get(0).getList().get(0).getId();
                            mDataBeanList.get(0).getList().get(0).setChoose(true);
                        } else {
                            for (int i = 0; i < mDataBeanList.size(); i++) {
                                for (int j = 0; j < mDataBeanList.get(i).getList().size(); j++) {
                                    if (mDataBeanList.get(i).getList().get(j).getId() == childId) {
                                        groupPosition = i;
                                        childPosition = j;
                                        mDataBeanList.get(i).getList().get(j).setChoose(true);
                                        break;
                                    }
                                }
                            }
                        }
                        mDiseaseSecondAdapter.setmDataBeanList(mDataBeanList, childId + "");
                        // 默认全展开（第一条默认该展开）
                        expandAllGroups();
                        // Runs after every group is open, because the position sum in
                        // scrollToChild counts each earlier group's children as visible rows.
                        scrollToChild(groupPosition, childPosition);
                    }
                });
    }

    /**
     * Computes the flat row of a child in the fully expanded list. Each earlier group adds its
     * header plus its children, then this group's own header adds one. With groups of 3 and 2
     * children, group 1 child 1 gives (3 + 1) + 1 + 1 = 6.
     */
    private void scrollToChild(int groupPosition, int childPosition) {
        rvSecondRecyclerView.expandGroup(groupPosition, true);
        // 计算目标位置
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += mDiseaseSecondAdapter.getChildrenCount(i) + 1;
        }
        position += childPosition + 1;
        // 滚动到子项并设置其选中状态
        rvSecondRecyclerView.smoothScrollToPosition(position);
        // Also marks the child as selected and, because the flag is true, expands its group if
        // needed.
        rvSecondRecyclerView.setSelectedChild(groupPosition, childPosition, true);
    }

    /**
     * Expand All Groups
     */
    private void expandAllGroups() {
        // Opens every group the adapter reports, then jumps to the top row, from which
        // scrollToChild scrolls smoothly.
        int groupCount = mDiseaseSecondAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            rvSecondRecyclerView.expandGroup(i);
        }
        rvSecondRecyclerView.setSelection(0);
    }

    /**
     * Must be set before reset does anything and before confirm or dismissal report out.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        /**
         * list is empty or holds one dartId/diseaseId map. fData is the popup's edited copy,
         * carrying its selection flags and chooseChildId.
         */
        void OnSureListener(List<Map<String, Object>> list, List<DiseaseFirstBean.DataBean> fData);

        /**
         * Called from onDismiss on every close.
         */
        void OnDismiss();
    }
}
