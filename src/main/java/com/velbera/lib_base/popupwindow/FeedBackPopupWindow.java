/*
 * Lets the user pick one feedback question from a wheel in a bottom sheet and returns the chosen
 * question text. The question list is built once from the beans in input order, fed to the wheel,
 * and reused by the save handler to turn the wheel's index back into text. A previously chosen
 * question passed as content is preselected when it matches an entry.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.home.FeedBackBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Description  反馈问题选择弹窗
 */

public class FeedBackPopupWindow extends BottomPopupView {
    private Context mContext;
    private String content;
    private List<FeedBackBean.DataDTO> feedBack;
    private OnChooseListener onChooseListener;

    private RoundTextView tvSave;
    private WheelView wvFeedBack;


    public FeedBackPopupWindow(Context context, String content, List<FeedBackBean.DataDTO> feedBack, OnChooseListener onChooseListener) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.feedBack = feedBack;
        this.onChooseListener = onChooseListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_feed_back_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        ImageView imgCode = findViewById(R.id.img_close);

        imgCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<String> allQuestion = new LinkedList<>();
        // Each bean contributes its getBackQuestion value at the same position, so wheel index i
        // always matches feedBack.get(i).
        allQuestion.addAll(feedBack.stream().map(dataDTO -> {
            return dataDTO.getBackQuestion();
        }).collect(Collectors.toList()));
        wvFeedBack = findViewById(R.id.wv_feedback);
        wvFeedBack.setAdapter(new ArrayWheelAdapter<>(allQuestion));
        wvFeedBack.setTextColorCenter(mContext.getColor(R.color.color_2855C3));
        wvFeedBack.setLineSpacingMultiplier(1.8f);
        wvFeedBack.setCyclic(false);
        wvFeedBack.setTextSize(20);
        // The default selection clamps the last index into the range 0 to 41. For example, 10
        // questions give min(41, 9) = 9, 60 questions give 41, and an empty list gives max(0, -1)
        // = 0.
        wvFeedBack.setCurrentItem(Math.max(0, Math.min(41, allQuestion.size() - 1)));
        // indexOf uses equals and returns the first match, so with duplicate questions the
        // earliest one is selected. No match (-1) keeps the default set above.
        int index = allQuestion.indexOf(content);
        if (index >= 0) {
            wvFeedBack.setCurrentItem(index);
        }
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the save tap neither reports a choice nor closes the sheet.
                if (onChooseListener != null) {
                    onChooseListener.onSave(allQuestion.get(wvFeedBack.getCurrentItem()));
                    dismiss();
                }
            }
        });
    }


    public interface OnChooseListener {
        void onSave(String data);
    }
}
