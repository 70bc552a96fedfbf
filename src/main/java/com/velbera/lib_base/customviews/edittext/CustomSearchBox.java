/*
 * Wraps a text field, a delete icon and a search button into a search bar whose user actions are
 * reported through one OnSearchBoxClickListener. It works in one of two modes: in clickable mode
 * the field cannot take focus and a tap reports onJumpCallback; in edit mode, typing drives the
 * delete icon and, with isRalTime set, live searches. The search button and the keyboard search
 * key both go through search(), which picks a search, a cancel or a hint toast. init() must run
 * first because the XML constructor and every setter work on the views it looks up.
 */
package com.velbera.lib_base.customviews.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;

public class CustomSearchBox extends LinearLayout implements View.OnClickListener {

    private TextView mTvSearch;
    private EditText mEditContent;
    private ImageView mIvDelete;
    private RelativeLayout mLinearLayout;
    private OnSearchBoxClickListener listener;
    private TextWatcher textWatcher;
    /**
     * When true the field takes no focus, a tap reports onJumpCallback, and the search button does
     * nothing; false for the one-argument constructor, but the XML constructor defaults it to
     * true.
     */
    private boolean isClickable = false;
    private boolean isShowSearchButton = true;
    /**
     * When set, each non-empty text change calls search(), so onSearchCallback is reported once
     * per edit.
     */
    private boolean isRalTime;
    /**
     * Applied only when the backgroundDrawable attribute is given; otherwise the rounded rectangle
     * built in init() stays.
     */
    private int mBackgroundDrawableResId = R.drawable.shape_custom_search_box;
    private Context mContext;
    private boolean isRequestFocus;

    /**
     * No attributes are read here, so the field stays editable, the search button shows and live
     * search is off.
     */
    public CustomSearchBox(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        // The attribute branches below rely on init() having already set the view fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchBox);
        String hintText = typedArray.getString(R.styleable.CustomSearchBox_hintText);
        isClickable = typedArray.getBoolean(R.styleable.CustomSearchBox_isClickable, true);
        isShowSearchButton = typedArray.getBoolean(R.styleable.CustomSearchBox_isShowSearchButton, true);
        isRalTime = typedArray.getBoolean(R.styleable.CustomSearchBox_isRalTime, false);
        isRequestFocus = typedArray.getBoolean(R.styleable.CustomSearchBox_isRequestFocus, false);
        mBackgroundDrawableResId = typedArray.getResourceId(R.styleable.CustomSearchBox_backgroundDrawable, mBackgroundDrawableResId);
        // Checked with hasValue so the default resource id alone never replaces the rounded
        // rectangle from init().
        if (typedArray.hasValue(R.styleable.CustomSearchBox_backgroundDrawable))
            mLinearLayout.setBackgroundResource(mBackgroundDrawableResId);
        if (ObjectUtils.isNotEmpty(hintText))
            setHint(hintText);
        // Same effect as setClickable(true), applied directly without going through the override.
        if (isClickable) {
            mEditContent.setFocusable(false);
            mEditContent.setOnClickListener(this);
            mEditContent.setFocusableInTouchMode(false);
        }
        mTvSearch.setVisibility(isShowSearchButton ? VISIBLE : GONE);
        if (isRequestFocus) {
            mEditContent.requestFocus();
        }
        typedArray.recycle();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_search_box_layout, this, true);
        mLinearLayout = view.findViewById(R.id.linearlayout);
        mEditContent = (EditText) view.findViewById(R.id.et_content);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_del);
        // Rounded rectangle with a 90dp corner radius, a fill colour and a 1dp stroke colour.
        mLinearLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(90f), ContextCompat.getColor(mContext, R.color.color_F6F7FB), ContextCompat.getColor(mContext, R.color.color_ECECEC), ConvertUtils.dp2px(1f)));
        mEditContent.addTextChangedListener(getTextChangedListener());
        // Only the keyboard search action is consumed; returning false for the others leaves their
        // default handling in place.
        mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Keeps the delete icon visible only while the field has focus and holds text.
        mEditContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (!StringUtils.isEmpty(mEditContent.getText().toString()))
                        mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
            }
        });
        mIvDelete.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    public void setHint(String hintText) {
        mEditContent.setHint(hintText);
    }

    public void setBtnTxt(String btnTxt) {
        mTvSearch.setText(btnTxt);
    }

    /**
     * Created once and cached, because removeTextChangedListener in onClick must receive the same
     * object that init() attached.
     */
    public TextWatcher getTextChangedListener() {
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs for every edit, including setText calls from this class except the
                    // delete icon's, which detaches it. With isRalTime set, each non-empty change
                    // searches. Any change that leaves the field empty hides the icon and reports
                    // onDeleteClickedCallback.
                    if (s.length() > 0) {
                        if (isRalTime) {
                            search();
                        }
                        if (mEditContent.hasFocus())
                            mIvDelete.setVisibility(View.VISIBLE);
                    } else {
                        mIvDelete.setVisibility(GONE);
                        if (listener != null) {
                            listener.onDeleteClickedCallback();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        return textWatcher;
    }

    /**
     * setText goes through the watcher, so with isRalTime this also searches; the cursor is then
     * moved to the end, and editText must be non-null because length() is called on it.
     */
    public void setTextFont(String editText) {
        mEditContent.setText(editText);
        mEditContent.setSelection(editText.length());
    }

    /**
     * 只能输入中文
     */
    public void setInputChinese() {
        mEditContent.setFilters(new InputFilter[]{Utils.getChineseFilter()});
    }

    /**
     * Appends to the current text and puts the cursor after the combined text, e.g. "ab" plus "c"
     * leaves the cursor at index 3.
     */
    public void setAddTextFont(String editText) {
        mEditContent.setText(mEditContent.getText().toString() + editText);
        mEditContent.setSelection(mEditContent.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.et_content) {
            if (listener != null)
                listener.onJumpCallback();
        } else if (view.getId() == R.id.iv_del) {
            // The watcher is detached while clearing, or its empty-text branch would report
            // onDeleteClickedCallback as well as the call below, giving two callbacks for one tap.
            mEditContent.removeTextChangedListener(getTextChangedListener());
            mEditContent.setText("");
            mEditContent.addTextChangedListener(getTextChangedListener());
            mIvDelete.setVisibility(GONE);
            if (listener != null) {
                listener.onDeleteClickedCallback();
            }
        } else if (view.getId() == R.id.tv_search) {
            // In clickable mode the button is ignored, so a search can only start from edit mode.
            if (!isClickable) {
                search();
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        isClickable = clickable;
        if (clickable) {//可点击
            mEditContent.setFocusable(false);
            mEditContent.setOnClickListener(this);
            mEditContent.setFocusableInTouchMode(false);
        } else {//不可点击
            mEditContent.setFocusable(true);
            mEditContent.setOnClickListener(null);
            mEditContent.setFocusableInTouchMode(true);
        }
    }

    @Override
    public boolean isClickable() {
        return isClickable;
    }

    public void setShowSearchButton(boolean isShowSearchButton) {
        this.isShowSearchButton = isShowSearchButton;
        mTvSearch.setVisibility(isShowSearchButton ? VISIBLE : View.GONE);
    }

    /**
     * Example: text "abc" reports onSearchCallback("abc"); empty text with the button showing the
     * fixed label reports onCancelCallback; empty text with any other label shows a hint toast,
     * even when no listener is set.
     */
    private void search() {
        if (mEditContent.getText().toString().length() > 0) {
            if (listener != null)
                listener.onSearchCallback(mEditContent.getText().toString());
        } else {
            if (mTvSearch.getText().toString().equals("取消")) {
                if (listener != null) {
                    listener.onCancelCallback();
                }
            } else
                ToastUtils.showShort(R.string.home_historical_hint_content);
        }
    }

    /**
     * 获取输入框
     */
    public EditText getEditText() {
        return mEditContent;
    }

    public void setOnSearchBoxClickListener(OnSearchBoxClickListener searchBoxClickListener) {
        this.listener = searchBoxClickListener;
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class OnSearchBoxClickListener {
        public void onSearchCallback(String string) {
        }

        public void onCancelCallback() {
        }

        public void onDeleteClickedCallback() {
        }

        public void onJumpCallback() {
        }
    }

}
