/*
 * Item picker for a prenatal check. It loads the full catalog of check items, a list of groups
 * each holding sub-items. Sub-items whose ids are in the "ids" extra are marked as chosen, and the
 * adapter lets the user change these marks. Save walks every group and sub-item, collects the
 * chosen ones, and posts them back as NOTIFICATION_ID_NAME.
 */
package com.velbera.module_home.ui.activity.ai.prenatal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.jieyi.module_data.ai.PrenatalProjectBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.prenatal.PrenatalProjectParAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目选择页面
 */
public class PrenatalProjectActivity extends BaseActivity implements View.OnClickListener {


    //header
    private ImageView imgBack;
    private TextView tvSave;
    //所有检查项目列表
    private RecyclerView rvProjectList;
    //父级适配器
    private PrenatalProjectParAdapter prenatalProjectParAdapter;

    //已选择的集合
    private List<String> ids = new LinkedList<>();
    private List<String> names = new LinkedList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_prenatal_project;
    }

    @Override
    protected void initView() {

        // Either extra can be absent, as with a new record before any item is picked; the lists
        // then stay empty.
        if (getIntent().getStringArrayListExtra("ids") != null) {
            ids.addAll(getIntent().getStringArrayListExtra("ids"));
        }
        if (getIntent().getStringArrayListExtra("names") != null) {
            names.addAll(getIntent().getStringArrayListExtra("names"));
        }
        imgBack = findViewById(R.id.img_back);
        tvSave = findViewById(R.id.tv_save);
        rvProjectList = findViewById(R.id.rv_project_list);

        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getList();
    }

    private void getList() {
        HttpClient.getInstance().getPrenatalCheckItems().subscribe(new BaseObserver<PrenatalProjectBean>() {
            @Override
            public void onAccept(PrenatalProjectBean response, String message) {
                if (response == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (response.getCode() == 0 && response.getData() != null) {

                    // With no prior selection the catalog is shown as the server returned it.
                    if (ids.size() > 0) {
                        //有已选择的项目，更新状态
                        for (PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO item : response.getData()) {
                            for (PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO subListDTO : item.getSubList()) {
                                for (String id : ids) {
                                    // Ids arrive as strings and are parsed to compare with the
                                    // numeric sub-item id, e.g. "12" marks the sub-item whose id
                                    // is 12; every id has to be a numeric string.
                                    if (Integer.parseInt(id) == subListDTO.getId()) {
                                        subListDTO.setChoose(true);
                                    }
                                }
                            }
                        }
                    }

                    // The adapter is created only once the catalog has loaded, so until then it
                    // stays null.
                    prenatalProjectParAdapter = new PrenatalProjectParAdapter(PrenatalProjectActivity.this, response.getData());
                    rvProjectList.setLayoutManager(new LinearLayoutManager(PrenatalProjectActivity.this));
                    rvProjectList.setAdapter(prenatalProjectParAdapter);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finishActivity();
        } else if (id == R.id.tv_save) {
            // Save does nothing while the catalog has not loaded.
            if (prenatalProjectParAdapter == null) {
                return;
            }
            // The result follows catalog order, not the earlier selection order; if ids were
            // ["9","2"] and item 2 comes first in the catalog, the result is ["2","9"].
            List<String> chooseIds = new ArrayList<>();
            List<String> chooseName = new ArrayList<>();
            //保存
            for (PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO item : prenatalProjectParAdapter.getAiPrenatalList()) {
                for (PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO.SubListDTO subListDTO : item.getSubList()) {
                    if (subListDTO.isChoose()) {
                        //选中的项目
                        chooseIds.add(subListDTO.getId()+"");
                        chooseName.add(subListDTO.getItemName());
                    }
                }
            }
            EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.NOTIFICATION_ID_NAME);
            eventMessageBean.setObject(chooseIds);
            // object holds the ids and object1 the names at matching positions;
            // PrenatalEditActivity.update reads them in that pairing.
            eventMessageBean.setObject1(chooseName);
            EventBus.getDefault().post(eventMessageBean);
            finishActivity();
        }
    }
}
