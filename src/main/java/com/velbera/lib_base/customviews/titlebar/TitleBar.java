/*
 * Custom RelativeLayout title bar that, once inflated from XML, binds a back icon, a title, a
 * right-side text button and a follow icon, and forwards their taps. onFinishInflate finds these
 * child views by id and makes this view their click listener. onClick then either finishes the
 * host BaseActivity or calls whichever optional callback the caller registered. The setters only
 * change text, drawables or visibility on those children, so they must run after inflation.
 */
package com.velbera.lib_base.customviews.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbera.lib_base.R;
import com.velbera.lib_base.activity.BaseActivity;

/**
 * 通用标题栏
 */

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Host activity, taken from getContext(); it is used to finish the screen when back is tapped.
     */
    BaseActivity mContext;
    //标题栏
    private TextView mTitle;
    //返回
    private ImageView mBack;
    //右侧按钮
    private TextView mRTBtn;
    //关注按钮
    private ImageView mImageFollow;

    /**
     * Optional callbacks; each stays null until its setter runs, and onClick skips a null one.
     */
    private onRTBtnTextListener rTBtnTextListener;
    private onFollowListener onFollowListener;
    private onTitleTextListener onTitleTextListener;

    public TitleBar(Context context) {
        this(context, null);
    }


    /**
     * Passes defStyle 0 straight to the superclass without setting mContext; onFinishInflate sets
     * it instead.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

    }

    public TitleBar(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        // Throws ClassCastException when the view is created outside a BaseActivity.
        mContext = (BaseActivity) getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = (BaseActivity) getContext();
        // The inflated layout must contain all four ids, or the setOnClickListener calls below
        // throw NullPointerException.
        mBack = this.findViewById(R.id.base_titlebar_back);
        mTitle = this.findViewById(R.id.base_titlebar_title);
        mRTBtn = this.findViewById(R.id.base_titlebar_rtbtn);
        mImageFollow = this.findViewById(R.id.img_follow);

        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mRTBtn.setOnClickListener(this);
        // setOnClickListener makes the title clickable, so this turns it back off; title taps
        // reach onClick only after setTitleClick(true).
        mTitle.setClickable(false);
        mImageFollow.setOnClickListener(this);
    }


    public void setRTBtnVisiable(int visiable) {
        mRTBtn.setVisibility(visiable);
    }

    public void setRTBtnText(String title) {
        mRTBtn.setText(title);
    }

    public void setTitleRightDrawable(Drawable drawable) {
        mRTBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    //是否可以点击
    public void setTitleClick(boolean bool) {
        mTitle.setClickable(bool);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Uses the drawable's existing bounds, so the caller must set them first; setTitleDrawable
     * sizes it by its intrinsic size instead.
     */
    public void setCompoundDrawables(Drawable drawable) {
        mTitle.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTitleDrawable(Drawable drawable) {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


    public void disMissFollowBtn() {
        mImageFollow.setVisibility(View.GONE);
    }

    public void showFollowBtn(int icon) {
        mImageFollow.setVisibility(View.VISIBLE);
        mImageFollow.setImageResource(icon);
    }

    public void showFollowBtn() {
        mImageFollow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        // Back is checked on its own, outside the chain below, and finishes the host activity
        // without calling any callback.
        if (v.getId() == R.id.base_titlebar_back) {
            mContext.finishActivity();
        }
        if (v.getId() == R.id.base_titlebar_rtbtn) {
            if (rTBtnTextListener != null) {
                rTBtnTextListener.OnRTBtnTextListener();
            }
        } else if (v.getId() == R.id.base_titlebar_title) {
            if (onTitleTextListener != null) {
                onTitleTextListener.OnTitleTextListener();
            }

        } else if (v.getId() == R.id.img_follow) {
            if (onFollowListener != null) {
                onFollowListener.OnFollowClickListener();
            }

        }
    }


    public ImageView getLTBtnTextView() {
        return mBack;
    }

    public TextView getRTBtnTextView() {
        return mRTBtn;
    }

    public void setListener(onRTBtnTextListener rTBtnTextListener) {
        this.rTBtnTextListener = rTBtnTextListener;
    }

    public void setOnFollowListener(onFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }


    public void setOnTitleTextListener(onTitleTextListener onTitleTextListener) {
        this.onTitleTextListener = onTitleTextListener;
    }


    public interface onRTBtnTextListener {
        void OnRTBtnTextListener();
    }

    public interface onFollowListener {
        void OnFollowClickListener();
    }

    public interface onTitleTextListener {
        void OnTitleTextListener();
    }
}
