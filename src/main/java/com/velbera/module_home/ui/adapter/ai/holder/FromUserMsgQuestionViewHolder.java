/*
 * Binds a question card from a message whose content is a '$'-separated string: the first part is
 * the title and the rest are options. The functionId chooses the extra controls shown, the option
 * slots filled, which options get a next-step icon and which forward taps. All views are looked up
 * once in the constructor. Each non-empty bind rebuilds the shared static textViews array and then
 * runs three loops over it, for text, icons and clicks. Option taps are debounced, and they reach
 * listener.onItemQuestionClick with the tapped text only while the bean is clickable.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import java.util.Arrays;
import java.util.List;

public class FromUserMsgQuestionViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvPdfTitle;
    private TextView mTvContent;
    private TextView mTvContent1;
    private TextView mTvTilte;
    private TextView mTvContent2;
    private TextView mTvContent3;
    private TextView mTvContent4;
    private TextView mTvContent5;
    private TextView mTvContent6;
    private LinearLayout mLinearlayout;
    OnAiItemClickListener listener;
    /**
     * Static, so every instance shares this array. It is reassigned at the start of each non-empty
     * bind, before the three loops read it.
     */
    private static TextView[] textViews;

    public FromUserMsgQuestionViewHolder(@NonNull View itemView, OnAiItemClickListener listener) {
        super(itemView);

        mTvTilte = itemView.findViewById(R.id.tv_tilte);
        mTvPdfTitle = itemView.findViewById(R.id.tv_pdf_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvContent1 = itemView.findViewById(R.id.tv_content1);
        mTvContent2 = itemView.findViewById(R.id.tv_content2);
        mTvContent3 = itemView.findViewById(R.id.tv_content3);
        mTvContent4 = itemView.findViewById(R.id.tv_content4);
        mTvContent5 = itemView.findViewById(R.id.tv_content5);
        mTvContent6 = itemView.findViewById(R.id.tv_content6);
        mLinearlayout = itemView.findViewById(R.id.linearlayout);
        // Each holder keeps the listener it was created with.
        this.listener = listener;

    }

    public static void fromMsgUserQuestionLayout(FromUserMsgQuestionViewHolder fromUserMsgQuestionViewHolder, AiChartMessageBean bean, int position) {
        // The values 113, 414, 614, 615 and 813 select layouts below; any other value takes the
        // default branches.
        int function = bean.getFunctionId();
        final OnAiItemClickListener listener = fromUserMsgQuestionViewHolder.listener;
        if (function == 113) {
            fromUserMsgQuestionViewHolder.mTvPdfTitle.setVisibility(View.VISIBLE);
        } else {
            fromUserMsgQuestionViewHolder.mTvPdfTitle.setVisibility(View.GONE);
        }
        // A null content is treated as empty and reaches the else branch.
        String content = bean.getContent() == null ? "" : String.valueOf(bean.getContent());
        if (!StringUtils.isEmpty(content)) {
            // Title and options are separated by '$'
            List<String> stringList = Arrays.asList(content.split("\\$"));
            // 614 shows the start-practicing button, hides the button row and uses five slots, so
            // mTvContent3 also holds an option.
            if (function == 614) {
                fromUserMsgQuestionViewHolder.mTvContent4.setVisibility(View.VISIBLE);
                fromUserMsgQuestionViewHolder.mLinearlayout.setVisibility(View.GONE);
                textViews = new TextView[]{fromUserMsgQuestionViewHolder.mTvTilte, fromUserMsgQuestionViewHolder.mTvContent, fromUserMsgQuestionViewHolder.mTvContent1, fromUserMsgQuestionViewHolder.mTvContent2, fromUserMsgQuestionViewHolder.mTvContent3};
                fromUserMsgQuestionViewHolder.mTvContent4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStartPracticingClick();
                        }
                    }
                });

            } else if (function == 615) {
                // 615 shows the button row and hides the start-practicing button. Its slot array
                // has four entries, so mTvContent3 is not touched by the loops and keeps its
                // earlier visibility.
                fromUserMsgQuestionViewHolder.mLinearlayout.setVisibility(View.VISIBLE);
                fromUserMsgQuestionViewHolder.mTvContent4.setVisibility(View.GONE);
                fromUserMsgQuestionViewHolder.mTvContent5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                fromUserMsgQuestionViewHolder.mTvContent6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPracticeSiteClick();
                        }
                    }
                });
                textViews = new TextView[]{fromUserMsgQuestionViewHolder.mTvTilte, fromUserMsgQuestionViewHolder.mTvContent, fromUserMsgQuestionViewHolder.mTvContent1, fromUserMsgQuestionViewHolder.mTvContent2};
            } else {
                // Default layout: no extra controls and four slots, the title plus three options.
                fromUserMsgQuestionViewHolder.mTvContent4.setVisibility(View.GONE);
                fromUserMsgQuestionViewHolder.mLinearlayout.setVisibility(View.GONE);
                textViews = new TextView[]{fromUserMsgQuestionViewHolder.mTvTilte, fromUserMsgQuestionViewHolder.mTvContent, fromUserMsgQuestionViewHolder.mTvContent1, fromUserMsgQuestionViewHolder.mTvContent2};
            }
            // Fills one slot per split part and hides leftover slots; parts beyond the slot count
            // are ignored. Example: "T$a$b" in a four-slot layout shows T, a and b and hides
            // mTvContent2.
            for (int i = 0; i < textViews.length; i++) {
                if (i < stringList.size()) {
                    textViews[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(stringList.get(i));
                } else {
                    textViews[i].setVisibility(View.GONE);
                }
            }
            // The drawable stays null when the bean is not clickable, so the loop below then
            // removes the icon from every slot.
            Drawable drawable = null;
            if (bean.isClickable()) {
                drawable = ContextCompat.getDrawable(fromUserMsgQuestionViewHolder.itemView.getContext(), R.mipmap.icon_next_step);
            }
            // The title slot never gets an icon. Every other slot is cleared first so a recycled
            // icon cannot linger. The icon then goes only on slot 3 for 813, on every option but
            // slot 4 (mTvContent3) for 614, on every option but slot 3 for 414, and on all options
            // otherwise.
            for (int i = 0; i < textViews.length; i++) {
                if (i == 0) {
                    textViews[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    textViews[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (function == 813) {
                        if (i == 3) {
                            textViews[i].setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    } else if (function == 614) {
                        if (i != 4) {
                            textViews[i].setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    } else if (function == 414) {
                        if (i != 3) {
                            textViews[i].setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    } else {
                        textViews[i].setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                }
            }
            // Click handlers from an earlier bind are removed first. Handlers are then attached to
            // slot 3 for 813, slots 1–3 for 614, slots 1–2 for 414, and every option slot
            // otherwise. Each handler checks bean.isClickable() at click time and uses the
            // listener captured from the holder at bind time.
            for (int i = 0; i < textViews.length; i++) {
                final TextView textView = textViews[i];
                textView.setOnClickListener(null);
                if (function == 813) {
                    if (i == 3) {
                        textView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                if (bean.isClickable()) {
                                    listener.onItemQuestionClick(textView.getText().toString());
                                }
                            }
                        });
                    }
                } else if (function == 614) {
                    if (i == 1 || i == 2 || i == 3) {
                        textView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                if (bean.isClickable()) {
                                    listener.onItemQuestionClick(textView.getText().toString());
                                }
                            }
                        });
                    }
                } else if (function == 414) {
                    if (i == 1 || i == 2) {
                        textView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                if (bean.isClickable()) {
                                    listener.onItemQuestionClick(textView.getText().toString());
                                }
                            }
                        });
                    }
                } else {
                    if (i != 0) {
                        textView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                            @Override
                            public void onDebouncingClick(View v) {
                                if (bean.isClickable()) {
                                    listener.onItemQuestionClick(textView.getText().toString());
                                }
                            }
                        });

                    }
                }
            }
        } else {
            // Empty content hides the title, the option views and the extra button row.
            fromUserMsgQuestionViewHolder.mTvTilte.setVisibility(View.GONE);
            fromUserMsgQuestionViewHolder.mTvContent3.setVisibility(View.GONE);
            fromUserMsgQuestionViewHolder.mTvContent4.setVisibility(View.GONE);
            fromUserMsgQuestionViewHolder.mLinearlayout.setVisibility(View.GONE);
            fromUserMsgQuestionViewHolder.mTvContent.setVisibility(View.GONE);
            fromUserMsgQuestionViewHolder.mTvContent1.setVisibility(View.GONE);
            fromUserMsgQuestionViewHolder.mTvContent2.setVisibility(View.GONE);
        }


    }
}
