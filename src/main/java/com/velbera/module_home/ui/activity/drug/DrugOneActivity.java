/*
 * Shows one level of a drug category tree, fetched for a parentId and a type that are both read
 * from the intent. When type is "西药", each top-level entry is listed, and a tap opens
 * DrugOneChildrenActivity with that entry's children. For any other type, only the first entry's
 * children are listed, and a tap opens DrugSecondActivity with that child's id. Load-more is off,
 * so the whole level comes from a single request.
 */
package com.velbera.module_home.ui.activity.drug;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.drug.DrugListPlus2Bean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DrugTypeOneAdapter;
import com.velbera.lib_base.adapter.DrugTypeOneChildrenAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.search.HomeSearchActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DrugOneActivity extends BaseActivity implements View.OnClickListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private DrugTypeOneAdapter drugTypeOneAdapter;
    private DrugTypeOneChildrenAdapter drugTypeOneChildrenAdapter;
    //type (西药、中成药)
    public static String DRUG_TYPE = "type";
    /**
     * Extra key for the text shown in the title bar.
     */
    public static String DRUG_SECOND_DRUG_TITLE = "drug_title";

    //parentId
    public static String DRUG_PARENT_ID = "parentId";

    /**
     * Both are read from the intent in initView and used by initData, so initView must run before
     * initData.
     */
    private String parentId, type;
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_one;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra(DRUG_TYPE);
        parentId = getIntent().getStringExtra(DRUG_PARENT_ID);
        ImageView title_bar_back = findViewById(R.id.title_bar_back);
        TextView title_bar_title = findViewById(R.id.title_bar_title);
        ImageView title_bar_rtbtn = findViewById(R.id.title_bar_rtbtn);
        title_bar_title.setText(getIntent().getStringExtra(DRUG_SECOND_DRUG_TITLE));
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        mCustomRefreshRecyclerView.setRefreshing(false);
        // Paging is off; the request below sends no page parameters.
        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1f));

        title_bar_back.setOnClickListener(this);
        title_bar_rtbtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getCgyyMenu2PlusData(parentId, type);
    }

    private void getCgyyMenu2PlusData(String parentId, String type) {
        // A new map is built for each call, so no parameters carry over between requests.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("parentId", parentId);
        HttpClient.getInstance().getNewCgyy2MenuPlus(map).subscribe(new BaseObserver<DrugListPlus2Bean>() {
            @Override
            public void onAccept(DrugListPlus2Bean bean, String message) {
                // A null bean or an empty data list shows the empty view and sets no adapter.
                List<DrugListPlus2Bean.DataBean> data = bean == null ? null : bean.getData();
                if (data == null || data.isEmpty()) {
                    mCustomRefreshRecyclerView.showEmptyView();
                    return;
                }
                // type comes from the intent and must be non-null here, because equals is called
                // on it.
                if (type.equals("西药")) {
                    drugTypeOneAdapter = new DrugTypeOneAdapter(DrugOneActivity.this, data);
                    drugTypeOneAdapter.setDrugTypeClick(new DrugTypeOneAdapter.DrugTypeClick() {
                        @Override
                        public void itemClick(int index) {
                            Bundle bundle = new Bundle();
                            bundle.putString(DrugOneChildrenActivity.DRUG_TYPE, type);
                            // The tapped entry's first name becomes the next screen's title.
                            bundle.putString(DrugOneChildrenActivity.DRUG_SECOND_DRUG_TITLE, data.get(index).getFirstName());
                            List<DrugListPlus2Bean.DataBean.ChildrenBean> childrenBeans = data.get(index).getChildren();
                            // putSerializable needs the runtime list object to be Serializable;
                            // otherwise this cast throws ClassCastException.
                            bundle.putSerializable(DrugOneChildrenActivity.DRUG_CHILDREN, (Serializable) childrenBeans);
                            IntentUtils.getIntents().Intent(DrugOneActivity.this, DrugOneChildrenActivity.class, bundle);
                        }
                    });
                    mCustomRefreshRecyclerView.setAdapter(drugTypeOneAdapter);
                    mCustomRefreshRecyclerView.showRecyclerView();
                } else {
                    // Only data.get(0) is used; any other top-level entries in the reply are not
                    // shown for this type.
                    List<DrugListPlus2Bean.DataBean.ChildrenBean> childrenBeans = data.get(0).getChildren();
                    if (childrenBeans == null || childrenBeans.isEmpty()) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        drugTypeOneChildrenAdapter = new DrugTypeOneChildrenAdapter(DrugOneActivity.this, childrenBeans);
                        drugTypeOneChildrenAdapter.setDrugTypeClick(new DrugTypeOneChildrenAdapter.DrugTypeClick() {
                            @Override
                            public void itemClick(int index) {
                                Bundle bundle = new Bundle();
                                bundle.putString(DrugSecondActivity.DRUG_TYPE, type);
                                bundle.putString(DrugSecondActivity.DRUG_SECOND_DRUG_TITLE, childrenBeans.get(index).getSecondName());

                                // The child id is turned into a string and wrapped in a
                                // one-element list, because DrugSecondActivity receives
                                // DRUG_PARENT_ID as a serializable list. For example, id 57
                                // becomes ["57"].
                                List<String> list = new LinkedList<>();
                                list.add(childrenBeans.get(index).getId() + "");
                                bundle.putSerializable(DrugSecondActivity.DRUG_PARENT_ID, (Serializable) list);
                                IntentUtils.getIntents().Intent(DrugOneActivity.this, DrugSecondActivity.class, bundle);
                            }
                        });
                        mCustomRefreshRecyclerView.setAdapter(drugTypeOneChildrenAdapter);
                        mCustomRefreshRecyclerView.showRecyclerView();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_back) {
            this.finish();
        } else if (view.getId() == R.id.title_bar_rtbtn) {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "DRUG_SEARCH");
            // The same searchType key and value that the other drug screens pass to their search
            // screen.
            gotoActivity(HomeSearchActivity.class, bundle, false);
        }
    }

}
