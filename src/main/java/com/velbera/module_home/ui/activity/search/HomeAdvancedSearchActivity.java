/*
 * Builds an advanced search form of seven condition rows and, when the search button is pressed,
 * turns the filled rows into extras for HomeSearchResultsActivity. initData creates the row list
 * and hands it to the adapter, and onClick later reads each row's content from that same list.
 * Symptom rows are joined into one string, and the other rows are passed under their own keys. At
 * least one symptom must be filled in before the results screen opens.
 */
package com.velbera.module_home.ui.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.search.AdvancedSearchConditionBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeAdvancedSearchConditionAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdvancedSearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerview;
    private TextView mTvReset;
    private TextView mTvSearch;
    private TextView mTvAdd;
    private HomeAdvancedSearchConditionAdapter mHomeAdvancedSearchConditionAdapter;
    /**
     * Row models shared with the adapter. onClick reads the contents from this list, so it must be
     * the same instance that initData passes to the adapter.
     */
    private List<AdvancedSearchConditionBean> mConditionList;

    @Override
    protected int intiLayout() {
        return R.layout.activity_home_advanced_search;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("高级搜索");
        mRecyclerview = findViewById(R.id.recyclerview);
        mTvReset = findViewById(R.id.tv_reset);
        mTvSearch = findViewById(R.id.tv_search);
        mTvAdd = findViewById(R.id.tv_add);
        mTvReset.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerview.addItemDecoration(new ItemDecorationPowerful(1,
                getColor(com.velbera.lib_base.R.color.color_FFFFFF), ConvertUtils.dp2px(10), true));

        mTvReset.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), getColor(com.velbera.lib_base.R.color.white),
                getColor(com.velbera.lib_base.R.color.color_2855C3), ConvertUtils.dp2px(1)));
    }

    @Override
    protected void initData() {
        mConditionList = new ArrayList<>();
        // Each of the first four rows carries a key (sex, age, sickTime, sickHistory) that becomes
        // the name of its extra in the bundle.
        mConditionList.add(new AdvancedSearchConditionBean("性别", "sex", null, "请输入性别"));
        mConditionList.add(new AdvancedSearchConditionBean("年龄", "age", null, "请输入年龄"));
        mConditionList.add(new AdvancedSearchConditionBean("患病时长（天）", "sickTime", null, "症状多久了"));
        mConditionList.add(new AdvancedSearchConditionBean("既往病史", "sickHistory", null, "请输入既往病史"));
        // The symptom rows use the three-argument constructor and are recognised later by a title
        // containing 临床症状, not by a key.
        mConditionList.add(new AdvancedSearchConditionBean("临床症状1", null, "请描述您的症状"));
        mConditionList.add(new AdvancedSearchConditionBean("临床症状2", null, "请描述您的症状"));
        mConditionList.add(new AdvancedSearchConditionBean("临床症状3", null, "请描述您的症状"));
        mHomeAdvancedSearchConditionAdapter = new HomeAdvancedSearchConditionAdapter(this, mConditionList);
        mRecyclerview.setAdapter(mHomeAdvancedSearchConditionAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            StringBuilder symptoms = new StringBuilder();
            StringBuilder search_content = new StringBuilder();
            Bundle bundle = new Bundle();
            // 症状以 "##" 拼接，其余条件按 key 放入 bundle
            for (int i = 0; i < mConditionList.size(); i++) {
                if (!StringUtils.isEmpty(mConditionList.get(i).getContent())) {
                    if (mConditionList.get(i).getTitle().contains("临床症状")) {
                        symptoms.append(mConditionList.get(i).getContent() + "##");
                    } else {
                        bundle.putString(mConditionList.get(i).getKey(), mConditionList.get(i).getContent());
                    }
                    if (!StringUtils.isEmpty(mConditionList.get(i).getTitle())) {
                        search_content.append(mConditionList.get(i).getContent() + "##");
                    }
                }
            }
            // Only symptoms are required. Filling in other rows alone shows a toast and stops the
            // search.
            if (StringUtils.isEmpty(symptoms.toString())) {
                ToastUtils.showShort(R.string.toast_enter_symptoms);
                return;
            }
            bundle.putString("search_type", "2");
            // Removes the trailing ## left by the loop. show_content cannot be empty here, because
            // every filled symptom row has a non-empty title and is also added to search_content.
            // For example, age 30 and symptom 咳嗽 give 30##咳嗽##, which becomes 30##咳嗽.
            bundle.putString("show_content", search_content.toString().substring(0,
                    search_content.toString().length() - 2));

            // Trimmed the same way, so 咳嗽##发热## becomes 咳嗽##发热.
            bundle.putString("symptoms", symptoms.toString().substring(0,
                    symptoms.toString().length() - 2));
            IntentUtils.getIntents().Intent(this, HomeSearchResultsActivity.class, bundle);
        } else if (v.getId() == R.id.tv_add) {
            if (mHomeAdvancedSearchConditionAdapter != null) {
                mHomeAdvancedSearchConditionAdapter.notifyDataSetChanged();
            }
        }
    }
}
