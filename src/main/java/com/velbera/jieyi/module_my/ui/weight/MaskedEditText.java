/*
 * Edit field that shows a masked phone or ID number once it loses focus and shows the full text
 * again when focus returns, with the mask kind chosen by the maskedType attribute. The focus
 * listener keeps the unmasked value in originalText. The getText override returns that value while
 * the masked form is on screen, so callers still read the full number.
 */
package com.velbera.jieyi.module_my.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.velbera.jieyi.module_my.R;

public class MaskedEditText extends AppCompatEditText {
    private String originalText = "";
    private int maskedType = 0;
    // 0: 不遮罩 1: 遮罩电话 2: 遮罩身份证号

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // 读取自定义属性
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
            maskedType = typedArray.getInt(R.styleable.MaskedEditText_maskedType, 0);
            typedArray.recycle();
        }

        // 监听焦点变化
        setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                // 失去焦点时，保存原始文本并显示遮罩后的文本
                originalText = getText().toString(); // 保存用户输入的完整文本
                setText(maskInput(originalText));
            } else {
                // 获取焦点时，恢复原始文本
                if (!getText().toString().equals(maskInput(originalText))) {
                    // The shown text no longer matches the mask of the saved value, so it was
                    // changed while unfocused, and that text becomes the new original.
                    originalText = getText().toString();
                }
                setText(originalText);
                setSelection(originalText.length());
            }
        });
    }

    // 对输入进行遮罩
    private String maskInput(String input) {
        if (input == null || input.isEmpty()) return input;
        switch (maskedType) {
            case 1:  // 遮罩电话
                if (input.length() == 11 && input.matches("^\\d+$")) {
                    // Keeps the first 3 and last 4 digits, so 12345678901 becomes 123****8901.
                    return input.substring(0, 3) + "****" + input.substring(7);
                }
                break;
            case 2:  // 遮罩身份证
                if (input.length() == 18 && input.matches("^\\d+$")) {
                    // Keeps the first 6 and last 4 digits, so 123456789012345678 becomes
                    // 123456********5678.
                    return input.substring(0, 6) + "********" + input.substring(14);
                }
                break;
            case 0:  // 不遮罩
            default:
                return input;
        }
        return input;
    }

    @Override
    public Editable getText() {
        // 失去焦点后显示的是遮罩文本，读取时返回用户输入的完整文本
        if (originalText != null && !hasFocus() && !originalText.equals(maskInput(originalText))
                && super.getText().toString().equals(maskInput(originalText))) {
            // Input that fails the length or digit check is never masked, so for it the shown text
            // is returned as is.
            return new SpannableStringBuilder(originalText);
        }
        return super.getText();
    }
}
