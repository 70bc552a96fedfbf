/*
 * Shows the sub-items of one prenatal check-report item as a list, with the item name as the
 * screen title. All data comes from the launching intent: a title string and the sub-item list
 * serialized as JSON. initView turns the JSON back into beans and hands them to the adapter.
 * Tapping a row opens a popup with that row's name and indicator data, and the back arrow closes
 * the screen. initData is empty because this screen makes no network request.
 */
package com.velbera.module_home.ui.activity.ai.prenatal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.popupwindow.ai.PrenatalAnnotationPopupWindow;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.prenatal.PrenatalProjectDetailAdapter;

import java.util.List;

/**
 * 孕检详情
 */
public class PrenatalProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvTitle;
    private RecyclerView rvPrenatalProject;
    private PrenatalProjectDetailAdapter prenatalProjectDetailAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_prenatal_project_detail;
    }

    @Override
    protected void initView() {
        // Both extras are read here, so the caller must supply "itemName" and a JSON array under
        // "allProject" before starting this activity.
        String itemName = getIntent().getStringExtra("itemName");
        String allProject = getIntent().getStringExtra("allProject");
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson builds SubListDTO
        // objects instead of untyped maps. allPrenatal is the same list that both the adapter and
        // the click listener index into.
        List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO> allPrenatal = gson.fromJson(allProject, new TypeToken<List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO>>() {
        }.getType());

        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        rvPrenatalProject = findViewById(R.id.rv_prenatal_project);

        imgBack.setOnClickListener(this);

        tvTitle.setText(itemName);


        prenatalProjectDetailAdapter = new PrenatalProjectDetailAdapter(this, allPrenatal);
        prenatalProjectDetailAdapter.setOnItemClickListener(new PrenatalProjectDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position comes from the adapter and indexes allPrenatal directly, so the adapter
                // must show this list in the same order.
                new XPopup.Builder(PrenatalProjectDetailActivity.this)
                        .asCustom(new PrenatalAnnotationPopupWindow(PrenatalProjectDetailActivity.this
                                , allPrenatal.get(position).getItemName()
                                , allPrenatal.get(position).getIndicatorData()))
                        .show();
            }
        });
        // Puts 15dp of transparent spacing between rows, converted to pixels for the current
        // screen density.
        rvPrenatalProject.addItemDecoration(
                new ItemDecorationPowerful(
                        1,
                        getColor(com.velbera.lib_base.R.color.transparent),
                        PixelUtil.dip2px(this, 15)
                )
        );
        rvPrenatalProject.setLayoutManager(new LinearLayoutManager(this));
        rvPrenatalProject.setAdapter(prenatalProjectDetailAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        }
    }
}
