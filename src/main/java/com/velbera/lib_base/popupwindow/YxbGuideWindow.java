/*
 * Walks the user through a multi-step guide in a bottom sheet, swapping remote images among three
 * image views as the next button is tapped. The index field is both the starting step and the
 * running position. onCreate shows the first image and labels the button with the index, and each
 * tap on next moves one step forward until the final tap closes the sheet. The close icon
 * dismisses at any step until step four hides it.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * Description   分步引导弹窗
 */

public class YxbGuideWindow extends BottomPopupView implements View.OnClickListener {
    private Context mContext;

    /**
     * Holds the current step number, starting at the constructor value. onClick only acts on
     * values 1 to 5, so any other value leaves the next button doing nothing.
     */
    private int index;


    private ImageView imgGuideOne;
    private ImageView imgGuideTwo;
    private ImageView imgGuideThree;
    private RoundTextView tvNext;
    private ImageView imgClose;

    private void initView() {
        imgGuideOne = findViewById(R.id.img_guide_one);
        imgGuideTwo = findViewById(R.id.img_guide_two);
        imgGuideThree = findViewById(R.id.img_guide_three);
        tvNext = findViewById(R.id.tv_next);
        imgClose = findViewById(R.id.img_close);
        // The two image views also route to onClick, but neither id matches a branch there, so
        // tapping them does nothing.
        imgGuideTwo.setOnClickListener(this);
        imgGuideThree.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }


    public YxbGuideWindow(Context context, int index) {
        super(context);
        this.mContext = context;
        this.index = index;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_yxb_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // The first image is loaded whatever index was passed, and the other two views start
        // hidden.
        GlideUtils.getInstance().loadImage(mContext, "https://img.example/guide/yxb_guide1_1.png", imgGuideOne);
        imgGuideThree.setVisibility(GONE);
        imgGuideTwo.setVisibility(GONE);
        tvNext.setText("下一步 " + index + "/6");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // Tracing from 1: step 1 reveals the second view, step 2 reloads it with the next
            // image, and step 3 switches to the third view. Step 4 loads the last image, changes
            // the label and hides the close icon, and step 5 dismisses.
            switch (index) {
                case 1:
                    imgGuideOne.setVisibility(GONE);
                    imgGuideTwo.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(mContext, "https://img.example/guide/yxb_guide2.png", imgGuideTwo);
                    index++;
                    tvNext.setText("下一步 " + index + "/6");
                    break;
                case 2:
                    GlideUtils.getInstance().loadImage(mContext, "https://img.example/guide/yxb_guide3.png", imgGuideTwo);
                    index++;
                    tvNext.setText("下一步 " + index + "/6");
                    break;
                case 3:
                    imgGuideTwo.setVisibility(GONE);
                    imgGuideThree.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().loadImage(mContext, "https://img.example/guide/yxb_guide4.png", imgGuideThree);
                    index++;
                    tvNext.setText("下一步 " + index + "/6");
                    break;
                case 4:
                    GlideUtils.getInstance().loadImage(mContext, "https://img.example/guide/yxb_guide5.png", imgGuideThree);
                    tvNext.setText("我知道了");
                    // INVISIBLE keeps the icon's space in the layout while removing it as an exit,
                    // so from here the only way out through this handler is the next tap on the
                    // button.
                    imgClose.setVisibility(View.INVISIBLE);
                    index++;
                    break;
                case 5:
                    dismiss();
                    break;
            }
        } else if (v.getId() == R.id.img_close) {
            dismiss();
        }
    }
}
