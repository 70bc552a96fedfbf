/*
 * Binds one discussion search result into a row: the interpret and outcome texts go into two
 * TextViews through DiseaseViewHolder.setSpannableText, and a tap on the row opens a web page
 * built from the item's two IDs. The constructor looks the views up once, and bind can then run
 * many times as the RecyclerView reuses the holder for other items.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.BeforeTagsBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.List;

public class InterpretViewHolder extends RecyclerView.ViewHolder {

    private TextView mTextview1, mTextview2;
    private LinearLayout tvAll;

    public InterpretViewHolder(@NonNull View itemView) {
        super(itemView);
        tvAll = itemView.findViewById(R.id.ll_all);
        mTextview1 = itemView.findViewById(R.id.textview1);
        mTextview2 = itemView.findViewById(R.id.textview2);
    }

    /**
     * listDTO must not be null, since its getters are called directly; a null text field is
     * allowed and only empties its TextView.
     */
    public void bind(HomeSearchResultsBean.DataBean.DiscussionBean listDTO) {

        // Every bind refreshes the texts and the click target, including after the holder is
        // recycled for another item.
        String interpret = listDTO.getInterpret();
        String outcome = listDTO.getOutcome();

        String token = "&token=true";
        // The outcome ID feeds treatmentId and the interpret ID feeds etiologyId. Java string
        // concatenation turns a null ID into the text "null".
        String treatmentId = "treatmentId=" + listDTO.getOutcomeID();
        String etiologyId = "etiologyId=" + listDTO.getInterpretID();
        /**
         * 去更多页面
         */
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For outcome ID 12 and interpret ID 7 this opens WebUrl.TREATMENT followed by
                // "treatmentId=12&etiologyId=7&token=true". The listener reads the strings
                // captured in this bind, so a reused holder opens the newest item's page.
                NavigationUtil.navigateTo(itemView.getContext(), WebUrl.TREATMENT + treatmentId + "&" + etiologyId + token);
            }
        });

        // Null or empty text empties the TextView, so no earlier item's text is left in it.
        if (!StringUtils.isEmpty(interpret)) {
            List<BeforeTagsBean> beforeTagsBeans = new ArrayList<>();
            BeforeTagsBean bean = new BeforeTagsBean("更多", "1");
            beforeTagsBeans.add(bean);
            // Both texts go through the same call with the same two number arguments, so they are
            // formatted alike.
            DiseaseViewHolder.setSpannableText(itemView.getContext(), mTextview1, interpret, 5, 0);
        } else {
            mTextview1.setText("");
        }
        if (!StringUtils.isEmpty(outcome)) {
            DiseaseViewHolder.setSpannableText(itemView.getContext(), mTextview2, outcome, 5, 0);
        } else {
            mTextview2.setText("");
        }
    }


}
