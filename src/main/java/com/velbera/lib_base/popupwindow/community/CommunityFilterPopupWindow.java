/*
 * Drop-down filter panel that lets the user toggle options grouped under named filters and returns
 * the choices on confirm. The constructor deep-clones the given groups, so toggles change only the
 * copy. DiseaseFilterViewGroup draws the options from that copy, and a side tab list, one tab per
 * group, tells it which group to highlight. Confirm turns each selected option's context text into
 * a map and returns those maps with the edited copy. Reset clears every selection in place, and
 * any dismissal is forwarded to the listener's OnDismiss.
 */
package com.velbera.lib_base.popupwindow.community;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.jieyi.module_data.home.filter.FilterTabBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.FilterTabAdapter;
import com.velbera.lib_base.weight.DiseaseFilterViewGroup;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommunityFilterPopupWindow extends PartShadowPopupView {

    private Context mContext;

    private LinearLayout mLinearlayout;

    private List<FilterBean> filterList;

    private onListener listener;


    public CommunityFilterPopupWindow(Context context, List<FilterBean> filterList) {
        super(context);
        mContext = context;
        // Deep copy, so toggling options in this panel never changes the caller's list; the edited
        // copy reaches the caller only through OnSureListener.
        this.filterList = CloneUtils.deepClone(filterList, new TypeToken<List<FilterBean>>() {}.getType());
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

    private void initView() {
        // With no groups nothing is bound, so the panel shows its bare layout and confirm and
        // reset do nothing.
        if (filterList == null || filterList.isEmpty()) return;


        mLinearlayout = findViewById(R.id.linearlayout);

        TextView mTvSure = findViewById(R.id.tv_sure);
        TextView mTvReset = findViewById(R.id.tv_reset);

        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        DiseaseFilterViewGroup customFlexViewGroup = new DiseaseFilterViewGroup(mContext, filterList);
        frameLayout.addView(customFlexViewGroup);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));

        // Tabs are built in group order, so a tab's position equals its group's index, which is
        // the value setBold receives; no tab starts chosen.
        List<FilterTabBean> allTab = new LinkedList<>();
        for (int i = 0; i < filterList.size(); i++) {
            allTab.add(new FilterTabBean(filterList.get(i).getName(), false));
        }
        FilterTabAdapter filterTabAdapter = new FilterTabAdapter(mContext, allTab);
        filterTabAdapter.setListener(new FilterTabAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                customFlexViewGroup.setBold(position);
            }

        });
        rvList.setAdapter(filterTabAdapter);

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its name this is a list holding one map per selected option, in group
                // order and then option order. For example, picking option 2 in group 0 and option
                // 1 in group 3 gives two maps in that order.
                List<Map<String,Object>> map = new LinkedList<>();

                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).getList().size(); j++) {
                        if (filterList.get(i).getList().get(j).isClick()){
                            Type type = new TypeToken<Map<String, Object>>(){}.getType();
                            // Each selected option stores its payload as JSON text. Gson parses it
                            // into a map in which JSON numbers become Double, so 5 comes back as
                            // 5.0.
                            Map<String, Object> c = new Gson().fromJson(filterList.get(i).getList().get(j).getContext(),type);
                            map.add(c);
                        }
                    }
                }
                // Dismissal is requested before the listener receives the result, and onDismiss
                // below also reports it through OnDismiss.
                dismiss();
                if (listener != null) {
                    listener.OnSureListener(map,filterList);
                }
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the panel whether or not a listener is set.
                //重置筛选条件
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < filterList.get(i).getList().size(); j++) {
                        // Clears the flags on the cloned objects themselves, the same ones the
                        // view group and any later confirm read.
                        filterList.get(i).getList().get(j).setClick(false);
                    }
                }

                //重置标签
                allTab.forEach(bean -> {bean.setChoose(false);});
                // Passes the same tab objects back to the adapter once their choose flags are
                // cleared, so it can redraw them as unchosen.
                filterTabAdapter.setmList(allTab);

                //重置已选项
                customFlexViewGroup.setBold(-1);

                //重置UI
                customFlexViewGroup.setReset(filterList);
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, including the one confirm triggers, so the listener gets
        // OnDismiss after a confirm as well as when the popup closes any other way.
        if(listener != null){
            listener.OnDismiss();
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnDismiss();

        void OnSureListener(List<Map<String,Object>> map, List<FilterBean> filterList);
    }
}
