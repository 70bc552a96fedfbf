/*
 * Shows a health-records screen with three parts: a horizontal strip of record holders loaded from
 * the server, the latest blood pressure and blood sugar of the selected holder, and an embedded
 * HealthFragment. Each onResume reloads the holder list through getRecordsList. On a success code
 * it clamps currentRecordIndex, refreshes the adapter, calls getPressure and getSugar, and posts a
 * CHARGE_HEALTH_FILE event. Tapping another holder in the adapter repeats the two readings and the
 * event. Every click handler and request reads healthUserListDTO at currentRecordIndex, so the two
 * must agree before any of them runs.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.health.LastPressureBean;
import com.velbera.jieyi.module_data.health.LastSugarBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.MyHealthActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.RecordsUserAdapter;
import com.velbera.jieyi.module_my.ui.fragment.health.records.HealthFragment;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康档案
 */
@SuppressWarnings("ALL")
public class HealthRecordsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container that holds the HealthFragment view; it is found through the recommendedDoctor id.
     */
    private FrameLayout mRecordsFragment;

    /**
     * The text button for adding a holder; getRecordsList shows it while holders exist and makes
     * it invisible when there are none.
     */
    private RoundTextView tvCreateRecords;
    /**
     * Larger add panel, visible only in the no-holders state; onClick treats it exactly like
     * tvCreateRecords.
     */
    private RoundLinearLayout llCreateRecords;

    // 编辑按钮
    private RoundRelativeLayout rlEditRecords;

    // 血糖
    private RoundLinearLayout llBloodSugar;

    // 血压
    private RoundLinearLayout llBloodPressure;

    // 列表
    private RecyclerView rvRecords;

    // 血压，血糖
    private TextView tvBloodPressure, tvBloodSugar;

    /**
     * Empty-state image, shown only when the server returns zero holders.
     */
    private ImageView imgTips;

    // 用户列表
    private RecordsUserAdapter recordsUserAdapter;

    // 默认
    private int defIndex;

    // 当前用户
    private int currentRecordIndex = 0;

    // 用户列表
    private List<HealthUserListBean.DataDTO> healthUserListDTO = new LinkedList<>();


    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.my_health_case);
        // defIndex falls back to 0 when the launching intent lacks it, and it is used only to
        // build HealthFragment.
        defIndex = getIntent().getIntExtra("defIndex", 0);

        mRecordsFragment = findViewById(R.id.recommendedDoctor);
        tvCreateRecords = findViewById(R.id.tv_create_health);
        llCreateRecords = findViewById(R.id.ll_create_health_case);
        rlEditRecords = findViewById(R.id.rl_edit_records);
        llBloodSugar = findViewById(R.id.ll_blood_sugar);
        llBloodPressure = findViewById(R.id.ll_blood_pressures);
        rvRecords = findViewById(R.id.rv_records);
        tvBloodPressure = findViewById(R.id.tv_blood_pressure);
        tvBloodSugar = findViewById(R.id.tv_blood_sugar);
        imgTips = findViewById(R.id.img_create_health);

        // Each registered view is dispatched by its id in onClick.
        tvCreateRecords.setOnClickListener(this);
        llCreateRecords.setOnClickListener(this);
        rlEditRecords.setOnClickListener(this);
        llBloodSugar.setOnClickListener(this);
        llBloodPressure.setOnClickListener(this);

        // The fragment is built directly with this activity and defIndex and added as a child
        // view, before any holder data has arrived.
        mRecordsFragment.addView(new HealthFragment(this, defIndex));

        // 切换人员
        recordsUserAdapter = new RecordsUserAdapter(this, index -> {
            // Stored first because getPressure, getSugar and the event below all read the list at
            // currentRecordIndex.
            currentRecordIndex = index;
            // 获取血压，血糖
            getPressure();
            getSugar();

            EventMessageBean messageBean = new EventMessageBean(EventBusCode.CHARGE_HEALTH_FILE);
            // Subscribers receive the newly selected holder's DTO as the event object.
            messageBean.setObject(healthUserListDTO.get(index));
            EventBus.getDefault().post(messageBean);
        });
        // A transparent decoration of 10dp, converted to pixels, spaces the horizontal items.
        rvRecords.addItemDecoration(new ItemDecorationPowerful(0, getColor(R.color.color_00FFFFFF), PixelUtil.dip2px(this, 10), true));
        rvRecords.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecords.setAdapter(recordsUserAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in the empty initData reloads the list and readings each time
        // the screen returns to the foreground, for example after AddRecordsUserActivity closes.
        getRecordsList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_create_health || id == R.id.ll_create_health_case) {
            // The null check covers the no-holders state, in which getRecordsList sets the list to
            // null; with 10 or more holders a centred toast blocks creation.
            if (healthUserListDTO != null && healthUserListDTO.size() >= 10) {
                Toast toast = Toast.makeText(this, "健康档案人数已达上限", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // No bundle is passed here, whereas the edit branch passes an id bundle to the same
            // activity.
            IntentUtils.getIntents().Intent(this, AddRecordsUserActivity.class, null);
        } else if (id == R.id.ll_blood_sugar) {
            // Flag 0 for the sugar panel and 1 for the pressure panel; checkRecordsUser forwards
            // it as "type".
            checkRecordsUser(0);
        } else if (id == R.id.ll_blood_pressures) {
            checkRecordsUser(1);
        } else if (id == R.id.rl_edit_records) {
            Bundle bundle = new Bundle();
            // getRecordsList shows this button only after a non-empty list and hides it on an
            // empty one, which keeps this lookup in range.
            bundle.putInt("id", healthUserListDTO.get(currentRecordIndex).getId());
            IntentUtils.getIntents().Intent(this, AddRecordsUserActivity.class, bundle);
        }
    }

    private void getRecordsList() {
        HttpClient.getInstance().getProfileList().subscribe(new BaseObserver<HealthUserListBean>() {
            @Override
            public void onAccept(HealthUserListBean bean, String msg) {
                // A null bean toasts the message, if any, and leaves the screen unchanged.
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // A non-zero code changes nothing and posts no event.
                if (bean.getCode() == 0) {
                    if (bean.getData().size() > 0) {
                        healthUserListDTO = bean.getData();
                        // Clamps after the list shrinks: index 3 with a new size of 2 resets to 0,
                        // so the later get calls stay in range.
                        if (currentRecordIndex > (healthUserListDTO.size() - 1))
                            currentRecordIndex = 0;
                        rvRecords.setVisibility(View.VISIBLE);
                        tvCreateRecords.setVisibility(View.VISIBLE);
                        imgTips.setVisibility(View.GONE);
                        rlEditRecords.setVisibility(View.VISIBLE);
                        llCreateRecords.setVisibility(View.GONE);
                        // The adapter gets the selected index along with the new list.
                        recordsUserAdapter.setList(bean.getData(), currentRecordIndex);
                        recordsUserAdapter.notifyDataSetChanged();

                        // 获取血压，血糖
                        getPressure();
                        getSugar();
                    } else {
                        // Null, not an empty list, marks the no-holders state, and onClick and
                        // checkRecordsUser both test for it.
                        healthUserListDTO = null;
                        tvBloodPressure.setText("0");
                        tvBloodSugar.setText("0");
                        imgTips.setVisibility(View.VISIBLE);
                        tvCreateRecords.setVisibility(View.INVISIBLE);
                        llCreateRecords.setVisibility(View.VISIBLE);
                        rlEditRecords.setVisibility(View.GONE);
                        rvRecords.setVisibility(View.GONE);
                    }
                    // Posted in both states; when there are no holders the event carries no
                    // object.
                    EventMessageBean messageBean = new EventMessageBean(EventBusCode.CHARGE_HEALTH_FILE);
                    if (healthUserListDTO != null && healthUserListDTO.size() > 0) {
                        messageBean.setObject(healthUserListDTO.get(currentRecordIndex));
                    }
                    EventBus.getDefault().post(messageBean);
                }
            }
        });
    }

    private void checkRecordsUser(int flag) {
        // With no holders, a dialog that ignores drag, outside taps and back offers to open
        // AddRecordsUserActivity; cancel does nothing.
        if (healthUserListDTO == null || healthUserListDTO.size() == 0) {
            //弹框提示
            ConfirmPopupWindow popupWindow = new ConfirmPopupWindow(this, "提示", "请先添加个人档案", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    IntentUtils.getIntents().Intent(HealthRecordsActivity.this, AddRecordsUserActivity.class, null);
                }

                @Override
                public void onCancel() {

                }
            });
            new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popupWindow).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", flag);
            // profileId is passed as a string here, while getPressure and getSugar put it into the
            // request map unconverted.
            bundle.putString("recordsId", "" + healthUserListDTO.get(currentRecordIndex).getProfileId());
            IntentUtils.getIntents().Intent(this, MyHealthActivity.class, bundle);
        }
    }

    /**
     * Requests the latest pressure for the selected holder's profileId and shows it as
     * systolic/diastolic, e.g. 120/80.
     */
    private void getPressure() {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", healthUserListDTO.get(currentRecordIndex).getProfileId());
        HttpClient.getInstance().getBloodUser(map).subscribe(new BaseObserver<LastPressureBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAccept(LastPressureBean bean, String msg) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                tvBloodPressure.setText("" + bean.getData().getSysBloodPressure() + "/" + bean.getData().getDiaBloodPressure());
                // Blue only when both values exceed 0; 0/0 or a half-filled reading such as 120/0
                // uses color_333333.
                if (bean.getData().getSysBloodPressure() > 0 && bean.getData().getDiaBloodPressure() > 0) {
                    tvBloodPressure.setTextColor(ContextCompat.getColor(HealthRecordsActivity.this, R.color.color_2855C3));
                } else {
                    tvBloodPressure.setTextColor(ContextCompat.getColor(HealthRecordsActivity.this, R.color.color_333333));
                }
            }
        });
    }

    /**
     * Follows the same pattern as getPressure for the sugar request; the displayed value is the
     * response's getDiaBloodPressure field.
     */
    private void getSugar() {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", healthUserListDTO.get(currentRecordIndex).getProfileId());
        HttpClient.getInstance().getSugarUser(map).subscribe(new BaseObserver<LastSugarBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAccept(LastSugarBean bean, String msg) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                // A zero value is written as the literal "0", and any other value is appended as
                // it is.
                tvBloodSugar.setText("" + (bean.getData().getDiaBloodPressure() == 0 ? "0" : bean.getData().getDiaBloodPressure()));
                // Positive readings are drawn blue; zero or negative readings are drawn black.
                if (bean.getData().getDiaBloodPressure() > 0) {
                    tvBloodSugar.setTextColor(ContextCompat.getColor(HealthRecordsActivity.this, R.color.color_2855C3));
                } else {
                    tvBloodSugar.setTextColor(ContextCompat.getColor(HealthRecordsActivity.this, R.color.black));
                }
            }
        });
    }
}
