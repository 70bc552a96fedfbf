/*
 * Lets the user edit the family disease history of one health record and save it to the server.
 * initView reads the record id, the stored history, the free-text "other" entry and the option
 * list from the intent. It then marks the options that match the stored entries, sets the yes/no
 * radios and builds one chip per option. The choose flags in familyFilter are the single selection
 * state: chip clicks and the "no" radio change them, setFilter redraws from them, and update reads
 * them. On a successful save, update posts HMO_GET_NEW_LIST on EventBus and closes the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HealthEditFamilyActivity extends BaseActivity implements View.OnClickListener {
    private RoundLinearLayout llDiseaseOther;
    private LinearLayout llDisease;
    private TextView tvAddDiseaseOther;
    private ImageView imgDeleteDisease;

    /**
     * familyHistory holds the chosen dictValues joined by the full-width comma "，", or "0" when
     * the record says there is no family history.
     */
    private String familyHistory, familyOther;
    private int recordsId;

    private RadioButton rbDiseaseYes, rbDiseaseNo;
    private RoundLinearLayout llSave;
    private EditText editDiseaseOther;

    private LayoutInflater mInflater;
    private CustomFlowLayout customFlowLayout;

    /**
     * Comes from the intent and must be present, because initView and setFilter call size() on it
     * without a null check.
     */
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> familyFilter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_edit_family;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("编辑家族史");
        recordsId = getIntent().getIntExtra("recordsId", 0);
        familyHistory = getIntent().getStringExtra("familyHistory");
        familyOther = getIntent().getStringExtra("familyOther");
        familyFilter = (List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO>) getIntent().getSerializableExtra("familyFilter");


        mInflater = LayoutInflater.from(this);

        tvAddDiseaseOther = findViewById(R.id.tv_add_disease_other);
        customFlowLayout = findViewById(R.id.customFlowLayout);
        imgDeleteDisease = findViewById(R.id.img_delete_disease);
        editDiseaseOther = findViewById(R.id.edit_disease_other);
        llDiseaseOther = findViewById(R.id.ll_disease_other);
        llSave = findViewById(R.id.ll_save);
        llDisease = findViewById(R.id.ll_disease);

        rbDiseaseYes = findViewById(R.id.rb_disease_yes);
        rbDiseaseNo = findViewById(R.id.rb_disease_no);
        rbDiseaseYes.setOnClickListener(this);
        rbDiseaseNo.setOnClickListener(this);

        tvAddDiseaseOther.setOnClickListener(this);
        imgDeleteDisease.setOnClickListener(this);
        llSave.setOnClickListener(this);

        if (!StringUtils.isEmpty(familyHistory)) {
            // The split is on the full-width comma only, so "a，b" gives ["a","b"] while "a,b"
            // stays one entry. Each entry flags the first option whose dictValue matches it, and
            // entries with no matching option are ignored.
            String[] good = familyHistory.split("，");
            for (int i = 0; i < good.length; i++) {
                for (int s = 0; s < familyFilter.size(); s++) {
                    if (familyFilter.get(s).getDictValue().equals(good[i])) {
                        familyFilter.get(s).setChoose(true);
                        break;
                    }
                }
            }
        }
        // The "0" test must come before the non-empty test, or a stored "0" would check the yes
        // radio. If both values are empty, neither radio is checked.
        if ("0".equals(familyHistory)) {
            rbDiseaseNo.setChecked(true);
        } else if (!StringUtils.isEmpty(familyHistory) || !StringUtils.isEmpty(familyOther)){
            rbDiseaseYes.setChecked(true);
            llDisease.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(familyOther)){
                llDiseaseOther.setVisibility(View.VISIBLE);
                editDiseaseOther.setText(familyOther);
            }
        }

        setFilter();
    }

    /**
     * Inflates a fresh chip for every option and replaces all children of the flow layout on each
     * call. Chosen chips get a dark fill and white text, the rest a light fill, stroke and black
     * text.
     */
    private void setFilter() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < familyFilter.size(); i++) {
            View itemView = mInflater.inflate(com.velbera.lib_base.R.layout.item_health_filter, customFlowLayout, false);

            RoundTextView tvFilter = itemView.findViewById(com.velbera.lib_base.R.id.tv_filter_name);

            tvFilter.setText(familyFilter.get(i).getDictLabel() + "");
            if (familyFilter.get(i).isChoose()) {
                tvFilter.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                tvFilter.setTextColor(getColor(R.color.white));
            } else {
                tvFilter.getDelegate().setBackgroundColor(getColor(R.color.color_E0E9FF));
                tvFilter.getDelegate().setStrokeColor(getColor(R.color.color_E0E9FF));
                tvFilter.getDelegate().setStrokeWidth(1);
                tvFilter.setTextColor(getColor(R.color.black));
            }

            // The listener captures index i, which stays valid because familyFilter is never
            // resized while the screen is open.
            getHealthFilterId(tvFilter, i);
            views.add(itemView);  //加入到容器中
        }
        customFlowLayout.setChildren(views);
    }

    // Toggles the item's selection on click and redraws the list
    private void getHealthFilterId(View view, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only this option's flag and then rebuilds every chip, so the colours
                // follow the new state.
                familyFilter.get(position).setChoose(!familyFilter.get(position).isChoose());

                setFilter();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_disease_other) {
            llDiseaseOther.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.img_delete_disease) {
            // Clearing the text as well as hiding the row makes update send an empty "other"
            // value.
            llDiseaseOther.setVisibility(View.GONE);
            editDiseaseOther.setText(null);
        } else if (view.getId() == R.id.ll_save) {
            update();
        } else if (view.getId() == R.id.rb_disease_yes) {
            llDisease.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.rb_disease_no) {
            llDisease.setVisibility(View.GONE);
            llDiseaseOther.setVisibility(View.GONE);
            editDiseaseOther.setText(null);

            // Choosing "no" drops every selection and the other text, so the screen matches the
            // "0" that update will send.
            familyFilter.forEach(e -> e.setChoose(false));
            setFilter();
        }
    }

    private void update() {
        // Builds the joined value. For example, with options "a" and "c" chosen, the loop gives
        // "a，c，" and the substring trims the one-character trailing separator to "a，c".
        String operationS = "";
        for (int i = 0; i < familyFilter.size(); i++) {
            if (familyFilter.get(i).isChoose()) {
                operationS += familyFilter.get(i).getDictValue() + "，";
            }
        }
        if (operationS.length() > 0) {
            operationS = operationS.substring(0, operationS.length() - 1);
        }
        // Validation runs only when "yes" is checked. With nothing chosen and no text, the toast
        // depends on whether the other input row is shown. With neither radio checked, the values
        // are sent without any check.
        if (rbDiseaseYes.isChecked()) {
            if (StringUtils.isEmpty(operationS) && StringUtils.isEmpty(editDiseaseOther.getText().toString())
                    && llDiseaseOther.getVisibility() == View.GONE
            ) {
                ToastUtils.showShort("请选择家族疾病");
                return;
            } else if (StringUtils.isEmpty(operationS) && StringUtils.isEmpty(editDiseaseOther.getText().toString())
                    && llDiseaseOther.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort("请输入其他家族疾病");
                return;
            }
        }

        // A LinkedHashMap keeps insertion order, and the puts below that overwrite keys keep the
        // original positions.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", recordsId);
        param.put("familyHistory", StringUtils.isEmpty(operationS) ? "" : operationS);
        param.put("familyHistoryOther", StringUtils.isEmpty(editDiseaseOther.getText().toString()) ? "" : editDiseaseOther.getText().toString());
        // "No" overrides whatever was built above, always sending "0" and an empty other value.
        if (rbDiseaseNo.isChecked()) {
            param.put("familyHistory", "0");
            param.put("familyHistoryOther", "");
        }

        // Code 0 posts the refresh event for list screens and closes this one. Any other code
        // shows the bean's message, and a null bean shows msg if it is not empty.
        HttpClient.getInstance().updateProfile(param).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (null == bean) {
                    if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
                    return;
                }
                if (bean.getCode() == 0) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                    ToastUtils.showShort("保存成功");

                    finish();
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });
    }
}
