/*
 * Shows a partial-shadow popup where the user picks filter values grouped by field, and returns
 * the picks encoded as a single query string. The constructor deep-clones the caller's list, so
 * taps and resets only change the copy. onCreate binds tabs and a flex view group over that copy.
 * On confirm, each clicked item becomes an AND or NOT clause; the popup is dismissed and the
 * listener gets the string and the edited copy.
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
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.jieyi.module_data.home.filter.FilterTabBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.FilterTabAdapter;
import com.velbera.lib_base.customviews.search.CustomFlexViewGroup;

import java.util.LinkedList;
import java.util.List;

public class SearchSortPopupWindow extends PartShadowPopupView {
    private Context mContext;
    /**
     * Private deep copy shared with the flex view group and read by both buttons. The caller's
     * list sees the edits only through OnSureListener.
     */
    private List<FilterBean> filterList;
    private LinearLayout mLinearlayout;
    private onListener listener;

    public SearchSortPopupWindow(Context context, List<FilterBean> filterList) {
        super(context);
        this.mContext = context;
        // The TypeToken subclass supplies the full generic type List<FilterBean> for the clone.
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
        // A null or empty list leaves everything unbound, including both button handlers.
        if (filterList == null || filterList.isEmpty()) return;

        mLinearlayout = findViewById(R.id.linearlayout);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_reset = findViewById(R.id.tv_reset);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        CustomFlexViewGroup viewFlexViewGroup = new CustomFlexViewGroup(mContext, filterList);
        frameLayout.addView(viewFlexViewGroup);

        RecyclerView rvlist = findViewById(R.id.rv_list);
        rvlist.setLayoutManager(new LinearLayoutManager(mContext));
        // Tab order matches filterList, so the position passed to setBold is also a filter group
        // index.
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
                // All clauses are concatenated with no separator beyond each clause's leading @@,
                // and parts inside a clause are split by $$. An empty string means nothing was
                // clicked.
                StringBuilder sortparameter = new StringBuilder();
                //多少行
                for (int i = 0; i < filterList.size(); i++) {
                    //这一行有多少数据
                    for (int z = 0; z < filterList.get(i).getList().size(); z++) {
                        if (filterList.get(i).getList().get(z).isClick()) {
                            // A clicked item whose title contains 其他 is not sent as itself; it
                            // becomes a NOT clause on the group's field with the fixed value 三级甲等.
                            // Example: field level with items A and 其他 clicked gives
                            // "@@AND$$level$$A@@NOT$$level$$三级甲等".
                            if (filterList.get(i).getList().get(z).getTitle().contains("其他")) {
                                sortparameter.append("@@NOT$$" + filterList.get(i).getField() + "$$三级甲等");
                            } else {
                                // Ordinary items add an AND clause, and clause order follows the
                                // groups and then the items within each group.
                                sortparameter.append("@@AND$$" + filterList.get(i).getField() + "$$" + filterList.get(i).getList().get(z).getTitle());
                            }
                        }
                    }
                }
                // The popup is dismissed before the listener receives the string.
                dismiss();
                if (listener != null) {
                    listener.OnSureListener(sortparameter.toString(), filterList);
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
                            // Clears every click flag in the shared copy, so a confirm right after
                            // a reset produces an empty string.
                            filterList.get(i).getList().get(z).setClick(false);
                        }
                    }
                    // Tabs are unchosen in place and the list is handed back to the adapter.
                    // setBold then gets -1 rather than a tab index, and the flex view group is
                    // given the cleared list.
                    allTab.stream().forEach(bean -> {
                        bean.setChoose(false);
                    });
                    filterTabAdapter.setmList(allTab);
                    viewFlexViewGroup.setBold(-1);

                    viewFlexViewGroup.setReset(filterList);
                }
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Also reached after the confirm button dismisses the popup, so the listener gets
        // OnDismiss after OnSureListener's dismiss call.
        if (listener != null) {
            listener.OnDismiss();
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * OnSureListener receives the encoded clause string and the edited copy of the filters;
     * OnDismiss reports that the popup has closed.
     */
    public interface onListener {
        void OnSureListener(String sortparameter, List<FilterBean> filterList);

        void OnDismiss();
    }
}
