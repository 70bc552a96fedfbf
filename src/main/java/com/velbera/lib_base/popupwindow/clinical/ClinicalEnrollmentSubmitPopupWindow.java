/*
 * Bottom form that collects a patient's name, phone, age and area for the cid given at
 * construction and sends them as a sign-up request. Tapping submit checks the fields in a fixed
 * order and stops at the first problem with a toast. Only when every check passes does getSubmit
 * fill the shared map and call HttpClient.signUp. The server reply is shown as a toast, and on a
 * success code the registered listener is told and the popup closes, so setListener must be called
 * before the user submits.
 */
package com.velbera.lib_base.popupwindow.clinical;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.HashMap;
import java.util.Map;

public class ClinicalEnrollmentSubmitPopupWindow extends BottomPopupView {

    private Context mContext;
    private String mCid;
    /**
     * Reused on every submit; getSubmit clears it first, so keys from an earlier attempt never
     * linger, and it only ever holds the five keys set there.
     */
    Map<String, Object> map = new HashMap<>();

    private onListener listener;

    public ClinicalEnrollmentSubmitPopupWindow(Context context, String cid) {
        super(context);
        mContext = context;
        mCid = cid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_clinical_enrollment_submit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        LinearLayout linearlayout = findViewById(R.id.linearlayout);

        EditText mEtName = findViewById(R.id.etName);
        EditText mEtPhone = findViewById(R.id.etPhone);
        EditText mEtAge = findViewById(R.id.etAge);
        EditText mEtArea = findViewById(R.id.etArea);

        TextView mTvSubmit = findViewById(R.id.tvSubmit);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: name, phone emptiness, phone format, age, area. A form
                // with both name and area blank therefore reports only the missing name.
                if (StringUtils.isEmpty(mEtName.getText().toString())) {
                    ToastUtils.showShort(R.string.toast_none_name);
                    return;
                }
                if (StringUtils.isEmpty(mEtPhone.getText().toString())) {
                    ToastUtils.showShort(R.string.toast_none_phone);
                    return;
                }
                // isMobileSimple is a simple mobile-number pattern check, so text such as 12345
                // passes the emptiness check above but fails here.
                if (!RegexUtils.isMobileSimple(mEtPhone.getText().toString())) {
                    ToastUtils.showShort(R.string.toast_none_correct_phone);
                    return;
                }
                if (StringUtils.isEmpty(mEtAge.getText().toString())) {
                    ToastUtils.showShort(R.string.toast_none_age);
                    return;
                }
                if (StringUtils.isEmpty(mEtArea.getText().toString())) {
                    ToastUtils.showShort(R.string.toast_none_area);
                    return;
                }

                // Age and area are sent as the raw text typed in; nothing here parses age as a
                // number.
                getSubmit(mCid,mEtName.getText().toString(),mEtPhone.getText().toString(),mEtAge.getText().toString(),mEtArea.getText().toString());
            }
        });

        mTvSubmit.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), mContext.getColor(R.color.color_2855C3), mContext.getColor(R.color.color_2855C3), 0));
        linearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8),ConvertUtils.dp2px(8), 0, 0, mContext.getColor(R.color.color_FFFFFF),mContext.getColor(R.color.color_FFFFFF), 0));
    }

    /**
     * The cid parameter shadows the field of the same name; the click handler passes that field,
     * so both hold the same value.
     */
    private void getSubmit(String mCid, String patientName, String contactNumber, String age, String location) {
        map.clear();
        map.put("cid",mCid);
        map.put("patientName",patientName);
        map.put("contactNumber",contactNumber);
        map.put("age",age);
        map.put("location",location);
        HttpClient.getInstance().signUp(map).subscribe(new BaseObserver<BaseBean>(){
            @Override
            public void onAccept(BaseBean baseBean, String error) {
                // A null bean means the request failed, and error carries the text to show
                // instead.
                if(baseBean == null){
                    ToastUtils.showShort(error);
                    return;
                }
                // Code 0 is the only success value; any other code shows the server's message and
                // leaves the form open for another try.
                if(baseBean.getCode() == 0){
                    if(listener != null){
                        listener.OnSubmitSuccessListener();
                        ToastUtils.showShort("提交成功");
                        dismiss();
                    }
                }else{
                    ToastUtils.showShort(baseBean.getMessage());
                }
            }
        });
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener{
        void OnSubmitSuccessListener();
    }
}
