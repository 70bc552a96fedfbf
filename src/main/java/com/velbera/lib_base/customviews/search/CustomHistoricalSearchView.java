/*
 * Shows search-history strings as chips in a CustomFlowLayout, cut down to what fits on two lines,
 * and reports taps through CustomHistoricalSearchViewCallback. The clear icon turns on a delete
 * mode (showDelete): each chip shows a delete button, and any tap on a chip asks the caller to
 * remove that entry; Done turns the mode off. Delete-all asks for confirmation in a TipsDialog
 * before calling the callback. Tapping the history label reads it aloud through TTSManager when a
 * stored preference allows it. Every rebuild goes through setView, which refills the shared
 * mHistoricalSearchItemList that is then handed to the flow layout.
 */
package com.velbera.lib_base.customviews.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomHistoricalSearchView extends LinearLayout implements View.OnClickListener, TTSManager.TTSListener {
    private LinearLayout mLinearlayout;
    private ImageView mIvHistorySearchClear;
    private CustomFlowLayout mHistorySearchView;
    private List<String> mSearchHistoryList;
    private List<View> mHistoricalSearchItemList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * May be null; each use checks it first, so a view with no callback just ignores taps.
     */
    CustomHistoricalSearchViewCallback mCallback;
    private LinearLayout mLinDelete;
    private TextView tvDeleteAll;
    private TextView tvDone;
    private TextView tvSearchTips;
    private Context mContext;
    /**
     * Read both when chips are built, to show delete icons, and when a chip is tapped, to pick
     * delete or search.
     */
    private boolean showDelete = false;
    private TTSManager ttsManager;

    public interface CustomHistoricalSearchViewCallback {
        void onHistorySearchClear();

        void onClickHistorySearchContent(String txt);

        void onDeleteItemHistory(String item);
    }

    /**
     * With no history list, initZFlowLayout returns early and no chips appear until
     * setHistorySearchContent is called.
     */
    public CustomHistoricalSearchView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CustomHistoricalSearchView(Context context, List<String> mSearchHistoryList,
                                      CustomHistoricalSearchViewCallback callback) {
        super(context);
        this.mContext = context;
        this.mSearchHistoryList = mSearchHistoryList;
        this.mCallback = callback;
        initView();
    }

    private void initView() {
        // This view is registered as the TTS listener; its start and done callbacks do nothing.
        ttsManager = new TTSManager(this);
        LayoutInflater.from(mContext).inflate(R.layout.custom_historical_search_layout,
                this, true);
        mLinearlayout = findViewById(R.id.linearlayout);
        mIvHistorySearchClear = findViewById(R.id.iv_history_search_clear);
        mHistorySearchView = findViewById(R.id.customFlowLayout);
        mLinDelete = findViewById(R.id.lin_delete);
        tvDeleteAll = findViewById(R.id.tv_delete_all);
        tvDone = findViewById(R.id.tv_done);
        tvSearchTips = findViewById(R.id.tv_search_history);
        initZFlowLayout(mSearchHistoryList);
        mIvHistorySearchClear.setOnClickListener(this);
        tvDeleteAll.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvSearchTips.setOnClickListener(this);
    }

    /**
     * A null or empty list hides the whole history block and keeps the old list; otherwise the
     * list is stored so later mode switches rebuild from it.
     */
    public void setHistorySearchContent(List<String> searchContent) {
        if (searchContent == null || searchContent.size() <= 0) {
            mLinearlayout.setVisibility(GONE);
        } else {
            mSearchHistoryList = searchContent;
            initZFlowLayout(searchContent);
            mLinearlayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_history_search_clear) {
            mLinDelete.setVisibility(VISIBLE);
            mIvHistorySearchClear.setVisibility(GONE);
            showDelete = true;
            // The chips are rebuilt from the full stored list so the delete icons show up.
            initZFlowLayout(mSearchHistoryList);
        } else if (v.getId() == R.id.tv_delete_all) {
            // Nothing is cleared here. The callback fires only if the user confirms, so the caller
            // must clear its data and pass the new list back in.
            getTipsDialog().show();

        } else if (v.getId() == R.id.tv_done) {
            mLinDelete.setVisibility(GONE);
            mIvHistorySearchClear.setVisibility(VISIBLE);
            showDelete = false;
            initZFlowLayout(mSearchHistoryList);

        } else if (v.getId() == R.id.tv_search_history) {

            // The preference defaults to false, so nothing is spoken unless it has been stored as
            // true.
            boolean status = SharedPreferencesUtil.getBoolean(mContext, "fontSize", "listen_txt", false);
            if (status) {
                // Any speech in progress is stopped first, so repeated taps restart the reading
                // instead of overlapping it.
                ttsManager.setStopSpeak();
                ttsManager.speakTxt(tvSearchTips.getText().toString(), false);
            }
        }
    }

    @Override
    public void onSpeakStart() {

    }

    @Override
    public void onSpeakDone() {

    }

    private TipsDialog getTipsDialog() {

        TipsDialog tipsDialog = new TipsDialog(mContext, "清空搜索历史", "确认清空全部搜索历史？",
                "取消", 0xFF000000, "清除", 0xFF2855C3);
        tipsDialog.setListener(new TipsDialog.onListeners() {
            @Override
            public void OnConfirmListener() {
                if (mCallback != null) {
                    mCallback.onHistorySearchClear();
                }
            }

            @Override
            public void OnCancelListener() {
            }
        });

        return tipsDialog;

    }


    /**
     * Null or empty input leaves the current chips as they are. Line count is known only after
     * layout, so a one-shot global layout listener checks it. If the chips wrap past two lines,
     * this method runs again with only the items that fit on those two lines: for example, ten
     * items on three lines with six on the first two become subList(0, 6). That second layout then
     * has at most two lines and stops.
     */
    private void initZFlowLayout(List<String> searchContent) {
        if (searchContent == null || searchContent.size() <= 0) {
            return;
        }
        mInflater = LayoutInflater.from(mContext);
        setView(searchContent);
        mHistorySearchView.setChildren(mHistoricalSearchItemList);
        ViewTreeObserver viewTreeObserver = mHistorySearchView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so each call reacts to only one layout pass.
                mHistorySearchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = mHistorySearchView.getLineCount();
                int twoLineViewCount = mHistorySearchView.getTwoLineViewCount();
                // Keep only the items that fit on the first two lines
                if (lineCount > 2) {
                    // subList only gives a view of the items, and mSearchHistoryList keeps the
                    // full list, so switching delete mode starts again from every item.
                    initZFlowLayout(searchContent.subList(0, twoLineViewCount));
                }
            }
        });

    }

    /**
     * Clears and refills the shared list, so the list object passed to setChildren earlier now
     * holds the new chips.
     */
    private void setView(List<String> searchContent) {
        mHistoricalSearchItemList.clear();
        for (int i = 0; i < searchContent.size(); i++) {
            View view1 = mInflater.inflate(R.layout.item_search_history, mHistorySearchView, false);
            view1.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(7),
                    ContextCompat.getColor(mContext, R.color.color_F4F4F4)));
            TextView tvCondition = view1.findViewById(R.id.tv_condition);
            tvCondition.setText(searchContent.get(i));
            int pos = i;
            tvCondition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // In delete mode, tapping a chip's text also deletes that entry instead of
                        // searching for it.
                        if (showDelete) {
                            mCallback.onDeleteItemHistory(searchContent.get(pos));
                        } else {
                            mCallback.onClickHistorySearchContent(searchContent.get(pos));
                        }

                    }
                }
            });
            ImageView imgDelete = view1.findViewById(R.id.img_delete);
            imgDelete.setVisibility(showDelete ? VISIBLE : GONE);
            int pos2 = i;
            imgDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {

                        mCallback.onDeleteItemHistory(searchContent.get(pos2));

                    }

                }
            });
            mHistoricalSearchItemList.add(view1);

        }
    }

    /**
     * Builds the chips for every item plus an expand icon at the end; tapping the icon switches to
     * the layout built by initImageView2, and the count is carried across each switch.
     */
    private void initImageView(List<String> searchContent, int twoLineViewCount) {

        setView(searchContent);
        ImageView imageView = (ImageView) mInflater.inflate(R.layout.item_search_history_img, mHistorySearchView, false);
        imageView.setImageResource(R.mipmap.icon_home_search_open);
        imageView.setOnClickListener(v -> {
            initImageView2(searchContent, twoLineViewCount);
        });
        mHistoricalSearchItemList.add(imageView);
        mHistorySearchView.setChildren(mHistoricalSearchItemList);
    }

    /**
     * Builds every item plus a collapse icon that switches back to initImageView. After layout, if
     * the chips take more than three lines, it runs again with the same items and the flow
     * layout's two-line count minus one as the carried count.
     */
    private void initImageView2(List<String> searchContent, int twoLineViewCount) {

        setView(searchContent);
        ImageView imageView = (ImageView) mInflater.inflate(R.layout.item_search_history_img, mHistorySearchView, false);
        imageView.setImageResource(R.mipmap.icon_home_search_close);
        imageView.setOnClickListener(v -> {
            initImageView(searchContent, twoLineViewCount);
        });
        mHistoricalSearchItemList.add(imageView);
        mHistorySearchView.setChildren(mHistoricalSearchItemList);
        ViewTreeObserver viewTreeObserver = mHistorySearchView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHistorySearchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = mHistorySearchView.getLineCount();
                int twoLineViewCount3 = mHistorySearchView.getTwoLineViewCount();
                if (lineCount > 3) {
                    initImageView2(searchContent, twoLineViewCount3 - 1);
                }
            }
        });

    }

}
