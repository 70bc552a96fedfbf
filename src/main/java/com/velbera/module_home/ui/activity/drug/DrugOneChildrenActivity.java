/*
 * Shows one level of drug subcategories passed in by the caller and opens the drug list for
 * whichever subcategory is tapped. initView reads the type string, the title and the serialized
 * children list from the launching intent, then sets up the title bar and the list. It then either
 * shows the empty view or binds the children to an adapter. Tapping a row forwards the type, the
 * row's name and its id to DrugSecondActivity, and the title bar's right button opens
 * HomeSearchActivity in drug search mode.
 */
package com.velbera.module_home.ui.activity.drug;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.drug.DrugListPlus2Bean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DrugTypeOneChildrenAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.search.HomeSearchActivity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 药品搜索二级分类
 */

public class DrugOneChildrenActivity extends BaseActivity implements View.OnClickListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private DrugTypeOneChildrenAdapter drugTypeOneAdapter;
    private int pageNum = 1;
    private int pageSize = 20;
    private String type;
    /**
     * Subcategory rows taken from the intent; the click callback indexes into this same list, so
     * adapter positions must line up with it.
     */
    private List<DrugListPlus2Bean.DataBean.ChildrenBean> children;
    /**
     * Extra keys callers use to start this screen; the values match the keys of the same names in
     * DrugSecondActivity.
     */
    public static String DRUG_TYPE = "type";
    public static String DRUG_CHILDREN = "children";
    public static String DRUG_SECOND_DRUG_TITLE = "drug_title";

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_one;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra(DRUG_TYPE);
        children = (List<DrugListPlus2Bean.DataBean.ChildrenBean>) getIntent().getSerializableExtra(DRUG_CHILDREN);


        ImageView leftBtn = findViewById(R.id.title_bar_back);
        TextView centerText = findViewById(R.id.title_bar_title);
        ImageView rightBtn = findViewById(R.id.title_bar_rtbtn);
        centerText.setText(getIntent().getStringExtra(DRUG_SECOND_DRUG_TITLE));
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);

        mCustomRefreshRecyclerView.setRefreshing(false);
        // The whole list arrives through the intent, so no further page is ever fetched here.
        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1));

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // With no children, no adapter is attached and the method returns before the click handler
        // is set up, leaving only the empty view.
        if (children == null || children.isEmpty()) {
            mCustomRefreshRecyclerView.showEmptyView();
            return;
        }
        drugTypeOneAdapter = new DrugTypeOneChildrenAdapter(this, children);
        drugTypeOneAdapter.setDrugTypeClick(new DrugTypeOneChildrenAdapter.DrugTypeClick() {
            @Override
            public void itemClick(int position) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(DrugSecondActivity.DRUG_TYPE, type);
                bundle1.putString(DrugSecondActivity.DRUG_SECOND_DRUG_TITLE, children.get(position).getSecondName());
                List<String> parentIdList = new LinkedList<>();
                // The id is turned into a string and wrapped in a one-element list because
                // DrugSecondActivity reads its parent ids as a List<String>; LinkedList implements
                // Serializable, so the cast holds.
                parentIdList.add(children.get(position).getId() + "");
                bundle1.putSerializable(DrugSecondActivity.DRUG_PARENT_ID, (Serializable) parentIdList);
                IntentUtils.getIntents().Intent(DrugOneChildrenActivity.this, DrugSecondActivity.class, bundle1);
            }
        });
        mCustomRefreshRecyclerView.setAdapter(drugTypeOneAdapter);
        mCustomRefreshRecyclerView.showRecyclerView();
    }


    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back) {
            finish();
        } else if (v.getId() == R.id.title_bar_rtbtn) {
            Bundle bundle = new Bundle();
            // HomeSearchActivity receives the mode under the "searchType" key.
            bundle.putString("searchType", "DRUG_SEARCH");
            gotoActivity(HomeSearchActivity.class, bundle, false);
        }
    }
}
