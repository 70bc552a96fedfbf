/*
 * Bottom sheet with three entries whose labels depend on getOutpatientCount, getMemoCount and
 * getPhysicalCount: a count above zero shows "查看记录" and zero or less shows "点击上传". A null count
 * bean leaves the layout's own text. Tapping an entry passes 1, 2 or 3 to the callback and closes
 * the sheet.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.health.HealthCaseNumBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

public class ChooseUploadTypePopupWindow extends BottomPopupView {

    private Context mContext;
    private OnClick onClick;
    private HealthCaseNumBean healthCaseNum;

    public ChooseUploadTypePopupWindow(Context context, HealthCaseNumBean healthCaseNum, OnClick chooseConfirm) {
        super(context);
        mContext = context;
        onClick = chooseConfirm;
        this.healthCaseNum = healthCaseNum;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose_upload_type_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvCaseNum = findViewById(R.id.tv_case_num);
        TextView tvMemoNum = findViewById(R.id.tv_memo_num);
        TextView tvReportNum = findViewById(R.id.tv_report_num);

        if (null != healthCaseNum) {
            // For example, a memo count of 2 with a physical count of 0 gives the memo entry the
            // view label and the report entry the upload label.
            tvCaseNum.setText(healthCaseNum.getData().getOutpatientCount() > 0 ? "查看记录" : "点击上传");
            tvMemoNum.setText(healthCaseNum.getData().getMemoCount() > 0 ? "查看记录" : "点击上传");
            tvReportNum.setText(healthCaseNum.getData().getPhysicalCount() > 0 ? "查看记录" : "点击上传");
        }

        ImageView imgClose = findViewById(R.id.img_close);

        imgClose.setOnClickListener(view -> dismiss());

        RoundLinearLayout viewLog = findViewById(R.id.ll_log);
        viewLog.setOnClickListener(view -> {
            // With no callback the tap does nothing and the sheet stays open; the same holds for
            // the other two entries.
            if (null != onClick) {
                onClick.onItemClick(1);
                dismiss();
            }
        });

        RoundLinearLayout viewRemark = findViewById(R.id.ll_remark);
        viewRemark.setOnClickListener(view -> {
            if (null != onClick) {
                onClick.onItemClick(2);
                dismiss();
            }
        });

        RoundLinearLayout viewReport = findViewById(R.id.ll_report);
        viewReport.setOnClickListener(view -> {
            if (null != onClick) {
                onClick.onItemClick(3);
                dismiss();
            }
        });
    }

    public interface OnClick {
        /**
         * type is 1 for the ll_log entry, 2 for ll_remark and 3 for ll_report.
         */
        void onItemClick(int type);
    }

}
