/*
 * Drop-down filter panel built from a list of filter groups. The constructor copies the groups, so
 * choices made in the panel change only that copy. A tab list and a DiseaseFilterViewGroup of
 * options share the copy, and tapping a tab bolds the matching group. Confirm joins the text of
 * every checked option and hands it, with the copy, to onListener. Reset unchecks all options and
 * redraws the group view, and every dismissal reports OnDismiss.
 */
package com.velbera.lib_base.popupwindow.filter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterTabBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.FilterTabAdapter;
import com.velbera.lib_base.weight.DiseaseFilterViewGroup;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class HospitalFilterPopupWindow extends PartShadowPopupView {
    private Context mContext;
    private List<FilterBean> filterList;

    public HospitalFilterPopupWindow(Context context, List<FilterBean> filterList) {
        super(context);
        mContext = context;
        Type type = new TypeToken<List<FilterBean>>() {
        }.getType();
        // Copied through the Gson type token, so checking options in the panel works on this copy,
        // and the caller sees changes through the list handed back on confirm.
        this.filterList = CloneUtils.deepClone(filterList, type);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_disease_sort_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private LinearLayout mLinearlayout;
    /**
     * Optional; while it is null, confirm just closes the panel and dismissal notifies nobody.
     */
    private onListener listener;

    private void initView() {
        // With no groups the panel stays as the bare layout, and neither button gets a click
        // handler.
        if (filterList == null || filterList.isEmpty()) return;
        mLinearlayout = findViewById(R.id.linearlayout);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvReset = findViewById(R.id.tv_reset);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        DiseaseFilterViewGroup customFlexViewGroup = new DiseaseFilterViewGroup(mContext, filterList);
        frameLayout.addView(customFlexViewGroup);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        List<FilterTabBean> list = new LinkedList<>();
        // One tab per group, in filterList order, none selected at start.
        for (int i = 0; i < filterList.size(); i++) {
            list.add(new FilterTabBean(filterList.get(i).getName(), false));
        }
        FilterTabAdapter tabAdapter = new FilterTabAdapter(mContext, list);
        tabAdapter.setListener(new FilterTabAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // The tab index equals the group index, because the tabs were built in filterList
                // order.
                customFlexViewGroup.setBold(position);
            }
        });
        rvList.setAdapter(tabAdapter);

        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined with no separator, group by group and then option by option. For example,
                // checked options "A" then "B" give "AB", and nothing checked gives an empty
                // string.
                String context = "";
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).getList().size(); j++) {
                        if (filterList.get(i).getList().get(j).isClick()) {
                            context += filterList.get(i).getList().get(j).getContext();
                        }
                    }
                }
                dismiss();
                if (listener != null) {
                    listener.OnSureListener(context, filterList);
                }
            }
        });
        tvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes only the local copy and the view; the listener hears nothing until
                // confirm.
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).getList().size(); j++) {
                        filterList.get(i).getList().get(j).setClick(false);
                    }
                }
                customFlexViewGroup.setReset(filterList);
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, including the one triggered by confirm, so callers get
        // OnDismiss as well as OnSureListener.
        if (listener != null) {
            listener.OnDismiss();
        }
    }

    public void setListener(onListener onListener) {
        this.listener = onListener;
    }

    public interface onListener {
        void OnDismiss();

        void OnSureListener(String string, List<FilterBean> filterList);
    }
}
