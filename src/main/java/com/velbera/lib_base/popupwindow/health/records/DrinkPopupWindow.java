/*
 * Bottom sheet with four wheel pickers for drinking details: a yes/no wheel and three follow-up
 * wheels, each fed from a list of filter entries supplied by the caller. Selecting a yes/no entry
 * whose dict value is not "1" hides the three follow-up wheels, and selecting one whose value is
 * "1" shows them again. Confirm hands the current index of all four wheels to the callback and
 * closes the sheet; cancel only closes it. Text size depends on a big-text flag stored in shared
 * preferences.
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

public class DrinkPopupWindow extends BottomPopupView {

    private Context mContext;
    private com.contrarywind.view.WheelView wvDrinkYN, wvDrinkYear, wvDrinkType, wvDrinkNum;
    private ChooseConfirm chooseConfirm;
    /**
     * Read in initView before any setWheelView call, since setWheelView uses it to pick the text
     * size.
     */
    private boolean isBigTxt;
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkYesNoDTO;
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkYearDTO;
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkTypeDTO;
    private List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkNumDTO;
  

    public DrinkPopupWindow(Context context,
                            List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkYesNoDTO,
                            List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkYearDTO,
                            List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkTypeDTO,
                            List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> drinkNumDTO,
                            ChooseConfirm chooseConfirm) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;

        this.drinkYesNoDTO = drinkYesNoDTO;
        this.drinkYearDTO = drinkYearDTO;
        this.drinkTypeDTO = drinkTypeDTO;
        this.drinkNumDTO = drinkNumDTO;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_drink_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // Must run before setWheelView, which uses 25 when this flag is set and 20 otherwise.
        isBigTxt = SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        wvDrinkYN = findViewById(R.id.wv_drink_yes_no);
        wvDrinkYear = findViewById(R.id.wv_drink_year);
        wvDrinkType = findViewById(R.id.wv_drink_type);
        wvDrinkNum = findViewById(R.id.wv_drink_num);

        wvDrinkYN.setAdapter(new HealthWheelAdapter(drinkYesNoDTO, 5));
        setWheelView(wvDrinkYN);
        wvDrinkYN.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Any dict value other than "1" hides the follow-up wheels; INVISIBLE keeps their
                // space, so the layout does not shift.
                if (!drinkYesNoDTO.get(index).getDictValue().equals("1")) {
                    // 隐藏其他选项
                    wvDrinkYear.setVisibility(View.INVISIBLE);
                    wvDrinkType.setVisibility(View.INVISIBLE);
                    wvDrinkNum.setVisibility(View.INVISIBLE);
                } else {
                    // 显示其他选项
                    wvDrinkYear.setVisibility(View.VISIBLE);
                    wvDrinkType.setVisibility(View.VISIBLE);
                    wvDrinkNum.setVisibility(View.VISIBLE);
                }
            }
        });

        wvDrinkYear.setAdapter(new HealthWheelAdapter(drinkYearDTO, 6));
        setWheelView(wvDrinkYear);

        wvDrinkType.setAdapter(new HealthWheelAdapter(drinkTypeDTO, 7));
        setWheelView(wvDrinkType);

        wvDrinkNum.setAdapter(new HealthWheelAdapter(drinkNumDTO, 8));
        setWheelView(wvDrinkNum);

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, confirm neither reports nor closes the sheet.
                if (null != chooseConfirm) {
                    // These are positions in the four lists, not dict values, and the follow-up
                    // indexes are sent even while those wheels are hidden.
                    chooseConfirm.onConfirm(wvDrinkYN.getCurrentItem(),
                            wvDrinkYear.getCurrentItem(),
                            wvDrinkType.getCurrentItem(),
                            wvDrinkNum.getCurrentItem());
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setWheelView(WheelView wv) {
        // Wheels do not wrap around and start on index 0, the first entry of each list.
        wv.setCyclic(false);
        wv.setTextSize(isBigTxt?25f:20f);
        wv.setLineSpacingMultiplier(1.8f);
        wv.setCurrentItem(0);
    }

    public interface ChooseConfirm {
        /**
         * Each argument is an index into the matching list given to the constructor.
         */
        void onConfirm(int yesNoPos, int yearPos, int typePos, int numPos);
    }
}
