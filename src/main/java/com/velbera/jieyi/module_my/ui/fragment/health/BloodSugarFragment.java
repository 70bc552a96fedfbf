/*
 * Shows the newest blood sugar value for one health profile and opens that profile's sugar log.
 * The profile id travels through the arguments from newInstance to initViews. onResume requests
 * the latest value whenever the fragment resumes and a login token is saved. The reply sets one
 * value label and a coloured status label. Tapping the log row goes to the login route when no
 * token is saved, and otherwise starts the log activity with the profile id.
 */
package com.velbera.jieyi.module_my.ui.fragment.health;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.health.LastSugarBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.SugarLogActivity;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.util.HashMap;
import java.util.Map;

public class BloodSugarFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvStatus, tvSugar;
    private RoundLinearLayout rlSugarLog;
    private String recordsId;

    /**
     * Stores the profile id in the arguments. initViews reads them without a null check, so the
     * fragment is expected to be created through this method.
     */
    public static BloodSugarFragment newInstance( String recordsId) {
        Bundle bundle = new Bundle();
        bundle.putString("recordsId", recordsId);
        BloodSugarFragment fragment = new BloodSugarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_blood_sugar;
    }

    @Override
    public void initViews(View view) {
        recordsId = getArguments().getString("recordsId");
        tvSugar = view.findViewById(R.id.tv_Sugar);
        rlSugarLog = view.findViewById(R.id.rl_sugar_log);
        tvStatus = view.findViewById(R.id.tv_status);
        rlSugarLog.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no token saved under "token" in the "userInfo" preferences, the request is skipped
        // and the views stay as they are.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            return;
        }
        getSugar();
    }

    private void getSugar() {
        Map<String, Object> map = new HashMap<>();
        map.put("profileId", recordsId);
        HttpClient.getInstance().getSugarUser(map)
                .subscribe(new BaseObserver<LastSugarBean>() {
                    @Override
                    public void onAccept(final LastSugarBean lastSugarBean, String errorMgs) {
                        // Guards against a reply that arrives once the fragment is detached. The
                        // view updates and the colour lookups below need the activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // A null bean means the call failed. The server's message is toasted only
                        // if it is non-empty, and nothing on screen changes.
                        if (lastSugarBean == null) {
                            if (!StringUtils.isEmpty(errorMgs)) {
                                ToastUtils.showShort(errorMgs);
                            }
                            return;
                        }
                        // The label shows the value returned by getDiaBloodPressure. A
                        // doubleValue() of exactly 0.0 is shown as "--", and any other value in
                        // its own string form.
                        tvSugar.setText(lastSugarBean.getData().getDiaBloodPressure().doubleValue() == 0.0 ? "--" : lastSugarBean.getData().getDiaBloodPressure() + "");
                        // Only states 1, 2 and 3 set text and colour (normal, high, low). Other
                        // values, or no state, leave tvStatus unchanged.
                        switch (lastSugarBean.getData().getUserState() == null ? 0 : lastSugarBean.getData().getUserState()) {
                            case 1:
                                tvStatus.setText("正常");
                                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), com.velbera.lib_base.R.color.color_44C131));
                                break;
                            case 2:
                                tvStatus.setText("血糖高");
                                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), com.velbera.lib_base.R.color.color_F62819));
                                break;
                            case 3:
                                tvStatus.setText("血糖低");
                                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), com.velbera.lib_base.R.color.color_4553F6));
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_sugar_log) {
            // The token is checked again when the row is tapped. Without it the user is sent to
            // the login route instead of the log.
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
                ARouter.getInstance().build("/my/lgoin").navigation();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("recordsId", recordsId);
            IntentUtils.getIntents().Intent(getActivity(), SugarLogActivity.class, bundle);
        }
    }
}
