/*
 * Shows the newest blood pressure reading for one health profile and opens that profile's pressure
 * log. newInstance puts the profile id into the arguments, and initViews reads it back and binds
 * the views. onResume fetches the reading each time the fragment resumes, but only when a login
 * token is saved. The reply fills two pairs of systolic and diastolic labels and sets the status
 * label. Tapping the log row either goes to the login route or starts the log activity with the
 * same profile id.
 */
package com.velbera.jieyi.module_my.ui.fragment.health;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.health.LastPressureBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.PressureLogActivity;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.util.HashMap;
import java.util.Map;

public class BloodPressureFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvHeightPressure,tvHeightPressure2;
    private TextView tvLowPressure,tvLowPressure2;
    private TextView tvStatus;
    private RoundLinearLayout rlPressureLog;
    private String recordsId;

    /**
     * Puts the profile id into the fragment's arguments. initViews reads those arguments with no
     * null check, so instances are expected to be built here.
     */
    public static BloodPressureFragment newInstance( String recordsId) {
        Bundle bundle = new Bundle();
        bundle.putString("recordsId", recordsId);
        BloodPressureFragment fragment = new BloodPressureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_blood_pressure;
    }

    @Override
    public void initViews(View view) {
        recordsId = getArguments().getString("recordsId");
        tvHeightPressure = view.findViewById(R.id.tv_height_pressure);
        tvLowPressure = view.findViewById(R.id.tv_low_pressure);
        rlPressureLog = view.findViewById(R.id.rl_pressure_log);
        tvHeightPressure2 = view.findViewById(R.id.tv_height_pressure2);
        tvLowPressure2 = view.findViewById(R.id.tv_low_pressure2);
        tvStatus = view.findViewById(R.id.tv_status);
        rlPressureLog.setOnClickListener(this);
    }

    /**
     * Left empty because the request is made from onResume, so the reading is fetched again each
     * time the fragment resumes, for example on return from the log screen.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read from the "userInfo" preferences under "token". If it is missing or
        // empty, no request is sent and the labels keep what they already show.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            return;
        }
        getPressure();
    }

    private void getPressure(){
        Map<String, Object> map = new HashMap<>();
        // The profile id from the arguments is the only request parameter.
        map.put("profileId",recordsId);
        HttpClient.getInstance().getBloodUser(map)
                .subscribe(new BaseObserver<LastPressureBean>() {
                    @Override
                    public void onAccept(final LastPressureBean lastPressureBean, String errorMgs) {
                        // The reply can arrive after the fragment has left its activity. Returning
                        // here skips the view updates and the ContextCompat.getColor calls, which
                        // need that activity as their context.
                        if (getActivity() == null) {
                            return;
                        }
                        // A null bean stands for a failed call. The error text is toasted only
                        // when one came back, and every label keeps its previous value.
                        if (lastPressureBean == null) {
                            if (!StringUtils.isEmpty(errorMgs)) {
                                ToastUtils.showShort(errorMgs);
                            }
                            return;
                        }
                        // A value whose intValue() is 0 counts as no reading and is shown as "--".
                        // Any other value is shown in its string form, so 120 becomes "120". The
                        // two lines below repeat the same values into the second pair of labels.
                        tvHeightPressure.setText(lastPressureBean.getData().getSysBloodPressure().intValue()==0 ? "--" : lastPressureBean.getData().getSysBloodPressure()+"");
                        tvLowPressure.setText(lastPressureBean.getData().getDiaBloodPressure().intValue()==0 ? "--" : lastPressureBean.getData().getDiaBloodPressure()+"");

                        tvHeightPressure2.setText(lastPressureBean.getData().getSysBloodPressure().intValue()==0 ? "--" : lastPressureBean.getData().getSysBloodPressure()+"");
                        tvLowPressure2.setText(lastPressureBean.getData().getDiaBloodPressure().intValue()==0 ? "--" : lastPressureBean.getData().getDiaBloodPressure()+"");
                        // Only states 1, 2 and 3 set text and colour (normal, high, low). Any
                        // other value, or no state, leaves tvStatus as it was.
                        switch (lastPressureBean.getData().getUserState() == null ? 0 : lastPressureBean.getData().getUserState()){
                            case 1:
                                tvStatus.setText("正常");
                                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), com.velbera.lib_base.R.color.color_44C131));
                                break;
                            case 2:
                                tvStatus.setText("血压高");
                                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), com.velbera.lib_base.R.color.color_F62819));
                                break;
                            case 3:
                                tvStatus.setText("血压低");
                                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), com.velbera.lib_base.R.color.color_4553F6));
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rl_pressure_log){
            // The token is checked again at tap time. Without one, the tap goes to the login route
            // and the log screen is not opened.
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token",  null))) {
                ARouter.getInstance().build("/my/lgoin").navigation();
                return;
            }
            Bundle bundle = new Bundle();
            // The log activity gets the same profile id under the same "recordsId" key.
            bundle.putString("recordsId",recordsId);
            IntentUtils.getIntents().Intent(getActivity(), PressureLogActivity.class,bundle);
        }
    }
}
