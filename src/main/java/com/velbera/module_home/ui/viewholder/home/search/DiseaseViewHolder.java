/*
 * Shows disease search results and provides a static helper that truncates text to a line limit,
 * adding a trailing more label and an optional leading icon. The holder creates its
 * HomeSearchDiseaseAdapter once with no data, and on bind passes it the top flag and the new list.
 * setSpannableText works in two passes: it first sets plain text with one spare line, then, after
 * the TextView has laid out, rebuilds the text from the measured layout.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.CenterAlignImageSpan;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchDiseaseAdapter;

import java.util.List;

import org.jsoup.Jsoup;

public class DiseaseViewHolder extends RecyclerView.ViewHolder {
    private TextView tvDiseaseTitle;
    private RecyclerView rvList;
    private HomeSearchDiseaseAdapter homeSearchDiseaseAdapter;

    public DiseaseViewHolder(@NonNull View itemView) {
        super(itemView);
        tvDiseaseTitle = itemView.findViewById(R.id.tv_disease_title);

        rvList = itemView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        homeSearchDiseaseAdapter = new HomeSearchDiseaseAdapter(itemView.getContext(), null);
        rvList.setAdapter(homeSearchDiseaseAdapter);
    }

    public void bind(List<HomeSearchResultsBean.DataBean.DiseaselistBean> diseaseListBeans, boolean top) {
        // The title is hidden when top is true. setTop comes before setList so that, if setList
        // refreshes the rows, they already see the flag.
        tvDiseaseTitle.setVisibility(top ? View.GONE : View.VISIBLE);

        homeSearchDiseaseAdapter.setTop(top);
        homeSearchDiseaseAdapter.setList(diseaseListBeans);
    }
    public static void setSpannableText(Context mContext, TextView textView, String rawText, int maxLines, @DrawableRes int drawable) {
        // Null or empty text leaves the TextView untouched, including any text from a previous
        // bind.
        if (StringUtils.isEmpty(rawText)) return;

        // Jsoup strips HTML tags, so lines are measured on the visible text only.
        textView.setText(Jsoup.parse(rawText).text());

        textView.setEllipsize(TextUtils.TruncateAt.END);

        // One extra line lets the layout reveal whether the text runs past maxLines. The limit is
        // set back to maxLines once the final text is in place.
        textView.setMaxLines(maxLines + 1);

        textView.setLineSpacing(ConvertUtils.dp2px(8),1.0f);

        // Posted so it runs after the TextView has been measured, since getLayout may be null
        // before the first layout pass.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getLineCount() > maxLines) {

                    Layout layout = textView.getLayout();
                    // 获取第一行的起始位置和最后一个可见行的结束位置
                    int lineStart = layout.getLineStart(0); // 第一个字符的位置
                    // Worked example: with maxLines 2 and the second line ending at offset 40, the
                    // kept slice is characters 0 to 33. The 7 dropped characters make room for the
                    // appended dots, space and label.
                    int lineEnd = layout.getLineEnd(maxLines-1); // 最后一个可见行的结束位置
                    // 提取可见行的文本，末尾留出“更多>>”的位置
                    CharSequence first4LinesText = textView.getText().subSequence(lineStart, lineEnd-7);

                    // The label is 4 characters long, so the color span from 0 to 4 covers all of
                    // it.
                    SpannableString moreText = new SpannableString("更多>>");

                    moreText.setSpan(new ForegroundColorSpan(Color.parseColor("#2855C3")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder finalText = new SpannableStringBuilder();
                    finalText.append(first4LinesText+".....");
                    finalText.append(" ").append(moreText);

//                    加图片
                    if (drawable != 0) {
                        Drawable face = mContext.getDrawable(drawable);
                        face.setBounds(0, 0, face.getIntrinsicWidth(), face.getIntrinsicHeight());

                        CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(face,mContext);
                        // A space is inserted at index 0 and the image span placed over it. The
                        // icon then sits before the text, and every other character shifts by one.
                        finalText.insert(0, " ");
                        finalText.setSpan(centerAlignImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textView.setText(finalText);
                    textView.setMaxLines(maxLines);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    // Text that fits is kept as it is, only gaining the icon and the final line
                    // limit.
                    SpannableStringBuilder finalText = new SpannableStringBuilder(textView.getText());

//                    加图片
                    if (drawable != 0) {
                        Drawable face = mContext.getDrawable(drawable);
                        face.setBounds(0, 0, face.getIntrinsicWidth(), face.getIntrinsicHeight());

                        CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(face,mContext);
                        finalText.insert(0, " ");
                        finalText.setSpan(centerAlignImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textView.setText(finalText);
                    textView.setMaxLines(maxLines);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
    }
}
