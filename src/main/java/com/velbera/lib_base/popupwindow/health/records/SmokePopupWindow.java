/*
 * Shows a bottom popup with three wheels for whether the user smokes, for how long, and how much
 * per day, each filled from a list of filter entries the caller supplies. onCreate runs initView,
 * which styles the wheels and wires the buttons. Picking a first-wheel entry whose dict value is
 * not "1" hides the other two wheels. Confirming sends the three selected positions, not the
 * entries themselves, to the ChooseConfirm callback and then closes the popup.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.HealthWheelAdapter;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

/**
 * 吸烟选择PopupWindow
 */
public class SmokePopupWindow extends BottomPopupView {

    private Context mContext;
    private ChooseConfirm chooseConfirm;

    private WheelView wvSmokeYN, wvSmokeYear, wvSmokeNum;

    /**
     * True when the stored font-size preference asks for large text; it is read in initView before
     * setWheelView uses it to pick the text size.
     */
    private boolean isBigTxt;

    /**
     * Entries behind the three wheels, in order. The indices sent to onConfirm are positions in
     * these lists, so the caller must use the same lists to look the entries up.
     */
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> smokeYesNoDTO, smokingDurationDTO, dailySmokingAmountDTO;


    public SmokePopupWindow(Context context, List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> smokeYesNoDTO, List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> smokingDurationDTO, List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> dailySmokingAmountDTO, ChooseConfirm chooseConfirm) {
        super(context);
        this.mContext = context;
        this.chooseConfirm = chooseConfirm;
        this.smokeYesNoDTO = smokeYesNoDTO;
        this.smokingDurationDTO = smokingDurationDTO;
        this.dailySmokingAmountDTO = dailySmokingAmountDTO;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_smoke_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        isBigTxt = (boolean) SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        wvSmokeYN = (WheelView) findViewById(R.id.wv_smoke_yes_no);
        wvSmokeYear = (WheelView) findViewById(R.id.wv_smoke_year);
        wvSmokeNum = (WheelView) findViewById(R.id.wv_smoke_num);

        wvSmokeYN.setAdapter(new HealthWheelAdapter(smokeYesNoDTO, 1));
        setWheelView(wvSmokeYN);
        wvSmokeYN.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the entry whose dict value is "1" keeps the duration and amount wheels
                // shown, and getDictValue must not return null or equals throws. INVISIBLE rather
                // than GONE keeps the wheels' space, so the layout does not shift.
                if (!smokeYesNoDTO.get(index).getDictValue().equals("1")) {
                    wvSmokeYear.setVisibility(View.INVISIBLE);
                    wvSmokeNum.setVisibility(View.INVISIBLE);
                } else {
                    wvSmokeYear.setVisibility(View.VISIBLE);
                    wvSmokeNum.setVisibility(View.VISIBLE);
                }
            }
        });

        wvSmokeYear.setAdapter(new HealthWheelAdapter(smokingDurationDTO, 2));
        setWheelView(wvSmokeYear);

        wvSmokeNum.setAdapter(new HealthWheelAdapter(dailySmokingAmountDTO, 3));
        setWheelView(wvSmokeNum);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseConfirm != null) {
                    // Positions are read even when the duration and amount wheels are hidden, so
                    // the caller gets their last positions whatever the yes/no answer.
                    int sYN = wvSmokeYN.getCurrentItem();
                    int sYear = wvSmokeYear.getCurrentItem();
                    int sNum = wvSmokeNum.getCurrentItem();

                    chooseConfirm.onConfirm(sYN, sYear, sNum);

                    // Dismissal sits inside the null check, so with no callback the confirm button
                    // leaves the popup open.
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setWheelView(WheelView wv) {
        // Each wheel stops at its first and last entries instead of wrapping, uses text size 25
        // with the large-text preference and 20 otherwise, and starts on its first entry.
        wv.setCyclic(false);//循环滚动
        wv.setTextSize(isBigTxt ? 25 : 20);
        wv.setLineSpacingMultiplier(1.8f);//行间距
        wv.setCurrentItem(0);
    }

    /**
     * 选择Callback
     */
    public interface ChooseConfirm {
        void onConfirm(int smokingYN, int smokeYear, int smokeNum);
    }
}
