/*
 * Shows a checkbox beside an agreement sentence whose user-agreement and privacy-policy titles are
 * tappable and open their pages through NavigationUtil. The constructor resolves the link color,
 * then initView inflates the layout, builds the styled sentence in setData and mirrors the
 * checkbox into a field that callers read through getCheckboxStates. Spans are placed by character
 * offsets computed from the lengths of the four text pieces, so the pieces and their append order
 * must stay in step.
 */
package com.velbera.lib_base.customviews.login.agreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbera.lib_base.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;

/**
 * The only constructor takes just a Context, so this view is created in code.
 */
public class CustomAgreement extends LinearLayout {
    private Context mContext;
    // 自定义控件
    private CheckBox mCheckbox;
    private TextView mLoginRule;
    // 定义变量
    private boolean mCheckboxStates = false;
    /**
     * Resolved before initView runs, because setData captures it when creating both spans.
     */
    private final int mLinkColor;
    /**
     * These four pieces are appended in this order, and the span offsets in setData are summed
     * from their lengths.
     */
    private String readAgreedText = "已阅读并同意";
    private String userAgreementTitle = "《用户协议》";
    private String andText = "和";
    private String privacyPolicyTitle = "《隐私政策》";

    public CustomAgreement(Context context) {
        super(context);
        mContext = context;
        mLinkColor = ContextCompat.getColor(mContext, R.color.color_2855C3);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true puts the layout inside this LinearLayout, so the
        // returned view is this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_agreement_layout, this, true);
        mCheckbox = view.findViewById(R.id.checkbox);
        mLoginRule = view.findViewById(R.id.login_rule);

        setData();

        // The field changes only through this listener, so it tracks user taps after construction.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckboxStates = isChecked;
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // 创建一个SpannableStringBuilder对象，这将用于存储最终的富文本内容
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        // 添加"已阅读并同意"文本
        spannableString.append(readAgreedText);

        // 为"《用户协议》"创建一个自定义的ClickableSpan，用于添加点击事件和改变文本颜色
        NoBackgroundClickableSpan clickableSpan1 = new NoBackgroundClickableSpan(mLinkColor) {
            // LinkMovementMethod passes the TextView that holds the span, which is why the cast
            // works.
            @Override
            public void onClick(View view) {
                // 点击后跳转到指定页面
                NavigationUtil.navigateTo(mContext, WebUrl.URL_USER_AGREEMENT);
                // 防止TextView背景被修改
                ((TextView) view).setHighlightColor(Color.TRANSPARENT);
            }
        };
        // 添加"《用户协议》"文本
        spannableString.append(userAgreementTitle);

        // 添加"和"文本
        spannableString.append(andText);

        // 为"《隐私政策》"创建一个自定义的ClickableSpan，用于添加点击事件和改变文本颜色
        NoBackgroundClickableSpan clickableSpan2 = new NoBackgroundClickableSpan(mLinkColor) {
            @Override
            public void onClick(View view) {
                // 点击后跳转到指定页面
                NavigationUtil.navigateTo(mContext, WebUrl.URL_PRIVACY_POLICY);
                // 防止TextView背景被修改
                ((TextView) view).setHighlightColor(Color.TRANSPARENT);
            }
        };

        // 添加"《隐私政策》"文本
        spannableString.append(privacyPolicyTitle);

        // 设置"《用户协议》"和"《隐私政策》"的ClickableSpan属性，使其可点击
        spannableString.setSpan(clickableSpan1, readAgreedText.length(), readAgreedText.length() + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the current texts, the lengths are 6, 6, 1 and 6, so the user-agreement span covers
        // characters 6 to 12 and the privacy span covers 13 to 19. The end index is exclusive.
        spannableString.setSpan(clickableSpan2, readAgreedText.length() + userAgreementTitle.length() + andText.length(),
                readAgreedText.length() + userAgreementTitle.length() + andText.length() + privacyPolicyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置TextView的文本内容为富文本
        mLoginRule.setText(spannableString);

        // 设置TextView允许通过链接进行点击事件处理
        mLoginRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns false until the user first toggles the checkbox.
     */
    public boolean getCheckboxStates() {
        return mCheckboxStates;
    }

    /**
     * 自定义ClickableSpan直接继承ClickableSpan，而不是URLSpan。这样就避免了文本被转换成超链接
     */
    class NoBackgroundClickableSpan extends ClickableSpan {
        private final int textColor;

        /**
         * Each instance in setData is an anonymous subclass that supplies its own onClick.
         */
        NoBackgroundClickableSpan(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public void onClick(View widget) {
        }

        /**
         * super runs first so that the color, background and underline settings below override the
         * default link styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.bgColor = 0;  // 将背景颜色设置为透明
            ds.setUnderlineText(false);  // 设置是否有下划线
        }
    }

}
