/*
 * Form for adding a drug to the medicine box or editing an existing box entry. initView wires the
 * views and the two single-choice grids, and reads the intent extras (name, pic, drugId, endTime,
 * specs, boxId). initData relies on those fields, so initView must run first. When boxId is
 * positive, initData fetches the stored entry and fills the form from it; otherwise it shows the
 * values passed in. Each choice is kept as a 1-based index into one of the three fixed lists, with
 * 0 meaning nothing chosen. saveBox sends these codes together with the expiry date and remark,
 * then finishes the screen and posts an EventBus update on success.
 */
package com.velbera.jieyi.module_my.ui.activity.drug.box;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.net.ParseException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.DrugBoxDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.FilterSingleAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.drug.DrugEatTypePopupWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description 药品备注
 */
@Route(path = "/my/drug/addDrug")
public class AddDrugRemarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The order of this list defines the saved code: position i is stored as i+1 in
     * userOfMedicine. Reordering it would change what stored values mean.
     */
    private List<String> userList = new ArrayList<>(Arrays.asList("本人", "父母", "子女", "兄妹", "夫妻","其他"));
    /**
     * Same position-plus-one coding, saved as medicationType.
     */
    private List<String> drugType = new ArrayList<>(Arrays.asList("家庭常备", "儿童用药", "感冒发烧", "皮肤用药", "三高用药","肠胃用药","肝胆用药","其他用药"));
    /**
     * Same coding for the dosage-form popup, saved as drugType.
     */
    private List<String> drugEatType = new ArrayList<>(Arrays.asList("片剂", "胶囊剂", "散剂", "颗粒剂", "注射剂", "溶液剂", "混悬剂", "软膏剂", "乳膏剂", "栓剂", "凝胶剂", "气雾剂", "喷雾剂", "其他"));
    private RecyclerView rvUserList,rvDrugType;
    private RoundTextView tvAddDrug;
    private FilterSingleAdapter userAdapter,drugTypeAdapter;
    private TextView tvDrugName,tvDrugSpace,tvDrugEndTime,tvDrugEatType;
    private ImageView imgPic;
    private EditText editDrugRemark;


    /**
     * 1-based selections, where 0 means nothing is chosen; 0 is sent unchanged if the user never
     * picks.
     */
    private int userIndex,drugTypeIndex,eatTypeIndex;
    /**
     * drugId is overwritten from the intent in initView, and getStringExtra gives null when that
     * extra is absent.
     */
    private String name,pic,drugId="",specs;

    /**
     * Expiry date string taken from the intent, the server or the picker, and sent as
     * expirationDate.
     */
    private String endTime;
    /**
     * 0 (the default when the extra is missing) means a new entry; any other value makes saveBox
     * update the entry with this id.
     */
    private int boxId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_add_drug_remark;
    }

    @Override
    protected void initData() {
        if (boxId>0){
            getBoxDetail();
        }else {
            tvDrugName.setText(name);
            // The specification line falls back to a placeholder when specs is null or empty.
            tvDrugSpace.setText("规格："+(StringUtils.isEmpty(specs)?"暂无":specs));
            if (!StringUtils.isEmpty(pic)){
                GlideUtils.getInstance().loadImage(this,pic,imgPic);
            }
            tvDrugEndTime.setText(endTime);
            tvDrugEndTime.setTextColor(ContextCompat.getColor(this,R.color.black));
        }

    }

    @Override
    protected void initView() {
        setTitleBarTitle("药品备注");
        tvDrugName = findViewById(R.id.tv_title);
        imgPic = findViewById(R.id.img_drug);
        tvDrugSpace = findViewById(R.id.tv_from);
        rvUserList = findViewById(R.id.rv_user_list);
        tvDrugEndTime = findViewById(R.id.tv_drug_end_time);
        rvDrugType = findViewById(R.id.rv_drug_type);
        tvDrugEatType = findViewById(R.id.tv_drug_eat_type);
        editDrugRemark = findViewById(R.id.edit_drug_remark);

        tvAddDrug =findViewById(R.id.tv_add_drug);


        tvDrugEndTime.setOnClickListener(this);
        tvAddDrug.setOnClickListener(this);
        tvDrugEatType.setOnClickListener(this);

        userAdapter = new FilterSingleAdapter(this, new FilterSingleAdapter.OnListener() {
            @Override
            public void onChoose(int position) {
                // The adapter reports a 0-based position, which is stored as the 1-based code.
                userIndex = position+1;
            }
        });
        userAdapter.setList(userList);
        rvUserList.setLayoutManager(new GridLayoutManager(this,4));
        rvUserList.setAdapter(userAdapter);

        drugTypeAdapter = new FilterSingleAdapter(this, new FilterSingleAdapter.OnListener() {
            @Override
            public void onChoose(int position) {
                drugTypeIndex = position+1;
            }
        });
        drugTypeAdapter.setList(drugType);
        rvDrugType.setLayoutManager(new GridLayoutManager(this,4));
        rvDrugType.setAdapter(drugTypeAdapter);

        name = getIntent().getStringExtra("name");
        pic = getIntent().getStringExtra("pic");
        drugId = getIntent().getStringExtra("drugId");
        endTime = getIntent().getStringExtra("endTime");
        specs = getIntent().getStringExtra("specs");
        // Read after the adapters are built; initData branches on this value.
        boxId =  getIntent().getIntExtra("boxId",0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_drug_end_time){
            showTimePicker();
        }else if (view.getId() == R.id.tv_add_drug){
            saveBox();
        }else if (view.getId()==R.id.tv_drug_eat_type){
            // The popup receives the currently shown text; a confirmed index is stored as index+1
            // and its label is displayed.
            new XPopup.Builder(this).enableDrag(false).asCustom(new DrugEatTypePopupWindow(this, drugEatType, tvDrugEatType.getText().toString(), new DrugEatTypePopupWindow.ChooseConfirm() {
                @Override
                public void onConfirm(int index) {
                    eatTypeIndex = index+1;
                    tvDrugEatType.setText(drugEatType.get(index));
                    tvDrugEatType.setTextColor(ContextCompat.getColor(AddDrugRemarkActivity.this,R.color.black));
                }
            })).show();
        }
    }

    /**
     * 保存药箱
     */
    private void saveBox(){
        Map<String,Object> map = new HashMap<>();
        // Uses the same stored user id as the reminder list, defaulting to 0.
        map.put("userId", SharedPreferencesUtil.getInt(this,"userInfo","userId",0));
        map.put("medicineId",drugId);
        map.put("userOfMedicine",userIndex);
        map.put("expirationDate",endTime);
        map.put("medicationType",drugTypeIndex);
        map.put("drugType",eatTypeIndex);
        map.put("remark",editDrugRemark.getText().toString());
        Observable<NetObjectBean> observable;
        // A new entry goes to saveDrugBox. An existing one adds its id to the same map and goes to
        // updateDrugBox.
        if (boxId==0) {
            observable = HttpClient.getInstance().saveDrugBox(map);
        }else {
            map.put("id",boxId);
            observable = HttpClient.getInstance().updateDrugBox(map);
        }
        observable.subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // On success the screen closes and UPDATE_DRUG_BOX is posted, so any screen
                // listening on EventBus can reload the box.
                if (netObjectBean.getCode() == 0) {
                    if (boxId==0) {
                        ToastUtils.showShort("添加成功");
                    }else {
                        ToastUtils.showShort("修改成功");
                    }
                    finish();
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.UPDATE_DRUG_BOX));
                }
            }
        });
    }

    /**
     * 获取药箱详情
     */
    private void getBoxDetail(){
        Map<String,Object> map = new HashMap<>();
        map.put("id",boxId);
        HttpClient.getInstance().getBoxDetail(map).subscribe(new BaseObserver<DrugBoxDetailBean>() {
            @Override
            public void onAccept(DrugBoxDetailBean drugBoxDetailBean, String msg) {
                if (drugBoxDetailBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (drugBoxDetailBean.getData()!= null){
                    name = drugBoxDetailBean.getData().getMedicineName();
                    specs = drugBoxDetailBean.getData().getDrugSpecifications();
                    pic = drugBoxDetailBean.getData().getDrugImage();
                    drugId = drugBoxDetailBean.getData().getMedicineId();
                    endTime = drugBoxDetailBean.getData().getExpirationDate();
                    tvDrugName.setText(name);
                    tvDrugSpace.setText("规格："+(StringUtils.isEmpty(specs)?"暂无":specs));
                    if (!StringUtils.isEmpty(pic)){
                        GlideUtils.getInstance().loadImage(AddDrugRemarkActivity.this,pic,imgPic);
                    }

                    // Server codes are accepted only between 1 and the list size before being
                    // turned into a 0-based adapter index. For example, userOfMedicine 3 selects
                    // the third chip, while 0 or 7 against six entries leaves nothing selected.
                    if (drugBoxDetailBean.getData().getUserOfMedicine()!=0 && drugBoxDetailBean.getData().getUserOfMedicine()<=userList.size()){
                        userAdapter.setChooseIndex(drugBoxDetailBean.getData().getUserOfMedicine()-1);
                    }
                    if (drugBoxDetailBean.getData().getMedicationType()!=0 && drugBoxDetailBean.getData().getMedicationType()<=drugType.size()){
                        drugTypeAdapter.setChooseIndex(drugBoxDetailBean.getData().getMedicationType()-1);
                    }

                    if (drugBoxDetailBean.getData().getDrugType()!=0 && drugBoxDetailBean.getData().getDrugType()<=drugEatType.size()){
                        tvDrugEatType.setText(drugEatType.get(drugBoxDetailBean.getData().getDrugType()-1));
                        tvDrugEatType.setTextColor(ContextCompat.getColor(AddDrugRemarkActivity.this,R.color.black));
                    }
                    tvDrugEndTime.setText(endTime);
                    tvDrugEndTime.setTextColor(ContextCompat.getColor(AddDrugRemarkActivity.this,R.color.black));

                    // The raw server codes are kept so that saving without changes sends the same
                    // values back.
                    userIndex = drugBoxDetailBean.getData().getUserOfMedicine();
                    drugTypeIndex = drugBoxDetailBean.getData().getMedicationType();
                    eatTypeIndex = drugBoxDetailBean.getData().getDrugType();

                    editDrugRemark.setText(drugBoxDetailBean.getData().getRemark());

                }else {
                    // No data in the response is reported with the server message, and the form
                    // stays empty.
                    ToastUtils.showShort(drugBoxDetailBean.getMsg());
                }
            }
        });
    }

    /**
     * Opens a year-month-day picker limited to the range from now up to a fixed far-future date,
     * starting one year ahead.
     */
    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        try {
            // Upper bound of the picker range; if parsing throws, startDate keeps the current
            // time.
            startDate.setTime(DateUtils.parseServerTime("2200-12-31","yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar startTime = Calendar.getInstance();

        Calendar selectedDate = Calendar.getInstance();
        // Initial wheel position: the same day one year from today.
        selectedDate.add(Calendar.YEAR,1);

        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted with DateUtils.format_day and becomes the endTime
                // that saveBox sends.
                endTime = DateUtils.format(date,DateUtils.format_day);
                tvDrugEndTime.setText(endTime);
                tvDrugEndTime.setTextColor(ContextCompat.getColor(AddDrugRemarkActivity.this,R.color.black));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年","月","日",null,null,null).setCancelText("取消").setCancelColor(getColor(R.color.black)).setSubmitText("确定").setLineSpacingMultiplier(1.8f).setContentTextSize(20).setRangDate(startTime,startDate).build();
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }
}
