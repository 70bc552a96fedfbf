/*
 * Shows a partial-shadow popup where the user picks filter values grouped by field, and returns
 * the picks as a map. The constructor deep-clones the caller's filter list, so every tap and reset
 * acts on the copy. onCreate binds the layout, a tab list with one entry per filter group, and a
 * flex view group that is fed the same copy. Confirming collects the clicked titles per field,
 * dismisses the popup and hands the listener both the map and the edited copy.
 */
package com.velbera.lib_base.weight.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterTabBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.FilterTabAdapter;
import com.velbera.lib_base.customviews.search.CustomFlexViewGroup;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class SearchSortNPopupWindow extends PartShadowPopupView {
    private Context mContext;
    /**
     * Private deep copy of the caller's filters. It is shared with the flex view group and read by
     * both buttons, so the caller's own list sees the edits only through OnSureListener.
     */
    private List<FilterBean> filterList;
    private LinearLayout mLinearlayout;
    private onListener listener;

    public SearchSortNPopupWindow(Context context, List<FilterBean> filterList) {
        super(context);
        this.mContext = context;
        // The anonymous TypeToken subclass captures the full generic type List<FilterBean>, so the
        // clone comes back as that type.
        this.filterList = CloneUtils.deepClone(filterList, new TypeToken<List<FilterBean>>() {
        }.getType());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_sort_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }

    private void initView() {
        // With a null or empty list nothing is bound, so neither button gets a click handler and
        // the popup shows only the bare layout.
        if (filterList == null || filterList.isEmpty()) return;

        mLinearlayout = findViewById(R.id.linearlayout);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_reset = findViewById(R.id.tv_reset);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        CustomFlexViewGroup viewFlexViewGroup = new CustomFlexViewGroup(mContext, filterList);
        frameLayout.addView(viewFlexViewGroup);

        RecyclerView rvlist = findViewById(R.id.rv_list);
        rvlist.setLayoutManager(new LinearLayoutManager(mContext));
        // Each filter group gets one unselected tab, in the same order, so a tab position doubles
        // as an index into filterList for setBold.
        List<FilterTabBean> allTab = new LinkedList<>();
        for (int i = 0; i < filterList.size(); i++) {
            allTab.add(new FilterTabBean(filterList.get(i).getName(), false));
        }
        final FilterTabAdapter filterTabAdapter = new FilterTabAdapter(mContext, allTab);
        filterTabAdapter.setListener(new FilterTabAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                viewFlexViewGroup.setBold(position);
            }
        });
        rvlist.setAdapter(filterTabAdapter);


        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are each group's field, and a group with no clicked items adds no key, so
                // an empty map means nothing was chosen. Example: a group with field city whose
                // items A and C are clicked yields city -> "A,C". If two groups share a field, the
                // later group overwrites the earlier one.
                Map<String, String> sortparameter = new HashMap<>();
                //多少行
                for (int i = 0; i < filterList.size(); i++) {
                    StringJoiner joiner = new StringJoiner(",");
                    //这一行有多少数据
                    for (int z = 0; z < filterList.get(i).getList().size(); z++) {
                        if (filterList.get(i).getList().get(z).isClick()) {
                            joiner.add(filterList.get(i).getList().get(z).getTitle());
                        }
                    }
                    if (!StringUtils.isEmpty(joiner.toString())) {
                        sortparameter.put(filterList.get(i).getField(), joiner.toString());
                    }
                }
                // The popup is dismissed before the listener receives the map and the edited copy
                // of the filters.
                dismiss();
                if (listener != null) {
                    listener.OnSureListener(sortparameter, filterList);
                }

            }
        });
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {

                    //把viewbean数据全部设置为false
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int z = 0; z < filterList.get(i).getList().size(); z++) {
                            // Clears every item's click flag in the shared copy, so a later
                            // confirm yields an empty map unless items are chosen again.
                            filterList.get(i).getList().get(z).setClick(false);
                        }
                    }
                    // Tabs are unchosen in place, and the same list is handed back to the adapter
                    // to refresh it. setBold then gets -1 instead of any tab index.
                    allTab.stream().forEach(bean -> {
                        bean.setChoose(false);
                    });
                    filterTabAdapter.setmList(allTab);
                    viewFlexViewGroup.setBold(-1);

                    // The flex view group is then given the cleared list.
                    viewFlexViewGroup.setReset(filterList);
                }
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // This is also reached after the confirm button dismisses the popup, so a listener gets
        // OnDismiss as well as OnSureListener.
        if (listener != null) {
            listener.OnDismiss();
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: OnSureListener receives the field-to-titles map and the edited copy
     * of the filters, and OnDismiss reports that the popup has closed.
     */
    public interface onListener {
        void OnSureListener(Map<String, String> sortparameter, List<FilterBean> filterList);

        void OnDismiss();
    }
}
