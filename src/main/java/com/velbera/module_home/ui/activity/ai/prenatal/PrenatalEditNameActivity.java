/*
 * Edits the check name. The field is filled from the "prenatalName" extra, and save refuses empty
 * text. Otherwise it posts UPDATE_PRENATAL_NAME with the text, which the edit screen receives, and
 * then closes. Back closes without sending anything.
 */
package com.velbera.module_home.ui.activity.ai.prenatal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.module_home.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑名称页面
 */
public class PrenatalEditNameActivity extends BaseActivity implements View.OnClickListener {

    //header
    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvSave;
    //名称输入框
    private EditText editPrenatalName;
    //清空
    private ImageView imgClear;
    @Override
    protected int intiLayout() {
        return R.layout.activity_prenatal_edit_name;
    }

    @Override
    protected void initView() {
        String prenatalName = getIntent().getStringExtra("prenatalName");
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_save);
        editPrenatalName = findViewById(R.id.edit_prenatal_name);
        imgClear = findViewById(R.id.img_clear);


        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        imgClear.setOnClickListener(this);

        editPrenatalName.setText(prenatalName);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finishActivity();
        } else if (id == R.id.tv_save) {
            // Only an empty string is rejected; text made only of spaces passes.
            if (StringUtils.isEmpty(editPrenatalName.getText().toString())) {
                ToastUtils.showShort("请输入孕检名称");
                return;
            }
            EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.UPDATE_PRENATAL_NAME);
            eventMessageBean.setMessage(editPrenatalName.getText().toString());
            // The event is posted before this screen finishes, so the edit screen's update()
            // writes the name into its field.
            EventBus.getDefault().post(eventMessageBean);
            finishActivity();
        }else if (id==R.id.img_clear) {
            // Clearing only empties the field; nothing is sent until save is tapped.
            editPrenatalName.setText("");

        }
    }
}
