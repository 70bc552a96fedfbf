/*
 * A drawer popup that, once created, fetches the user's past AI conversations, groups them into up
 * to four time buckets and shows them as a list whose groups are always expanded. Tapping a
 * conversation sends a second request for all of that session's messages. When the request
 * succeeds, those messages and the row's isCall flag go to the HistoryTalkListener given to the
 * constructor, and the drawer closes. In either request, a null response body shows the
 * accompanying message as a short toast instead.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.DrawerPopupView;
import com.velbera.jieyi.module_data.ai.YxbHistoryDetail;
import com.velbera.jieyi.module_data.home.yxb.HistoryAiTalkBean;
import com.velbera.jieyi.module_data.home.yxb.HistoryAiTalkListBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.ai.YxbHistoryAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HistoryTalkPopupWindow extends DrawerPopupView implements View.OnClickListener {

    private ImageView imgLeftClose;
    private ExpandableListView mExpandableListView;
    /**
     * Receives the chosen session's messages; when it is null a loaded session is neither
     * delivered nor closes the drawer.
     */
    private HistoryTalkListener historyTalkListener;
    private YxbHistoryAdapter yxbHistoryAdapter;

    public HistoryTalkPopupWindow(Context context, HistoryTalkListener historyTalkListener) {
        super(context);
        this.historyTalkListener = historyTalkListener;
    }

    @Override
    protected int getImplLayoutId() {
          return R.layout.layout_hisotry_talk;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView has to run before getHistory because the response callback writes into
        // mExpandableListView.
        initView();
        getHistory();
    }

    private void initView() {
        imgLeftClose = findViewById(R.id.img_left_close);
        mExpandableListView = findViewById(R.id.expandableListView);

        imgLeftClose.setOnClickListener(this);
    }

    /**
     * 获取历史会话
     */
    private void getHistory() {
        HttpClient.getInstance().getHistoryList().
                subscribe(new BaseObserver<HistoryAiTalkBean>() {
                    @Override
                    public void onAccept(HistoryAiTalkBean historyAiTalkBean, String msg) {
                        // A null body means no data came back, so the observer's msg is shown as a
                        // toast and the list is left without an adapter.
                        if (historyAiTalkBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }

                        if (historyAiTalkBean != null) {
                            // Buckets are added in fixed order (today, within 7 days, within 30
                            // days, this year) and null or empty ones are skipped, so group
                            // positions shift: with nothing from today, the 7-day bucket becomes
                            // group 0.
                            List<HistoryAiTalkListBean> list = new LinkedList<>();
                            if (historyAiTalkBean.getData().getGetDayHistory() != null && historyAiTalkBean.getData().getGetDayHistory().size() > 0) {
                                list.add(new HistoryAiTalkListBean("今天", historyAiTalkBean.getData().getGetDayHistory()));
                            }
                            if (historyAiTalkBean.getData().getGetWeekHistory() != null && historyAiTalkBean.getData().getGetWeekHistory().size() > 0) {
                                list.add(new HistoryAiTalkListBean("7天内", historyAiTalkBean.getData().getGetWeekHistory()));
                            }
                            if (historyAiTalkBean.getData().getGetMonthHistory() != null && historyAiTalkBean.getData().getGetMonthHistory().size() > 0) {
                                list.add(new HistoryAiTalkListBean("30天内", historyAiTalkBean.getData().getGetMonthHistory()));
                            }
                            if (historyAiTalkBean.getData().getGetYearHistory() != null && historyAiTalkBean.getData().getGetYearHistory().size() > 0) {
                                list.add(new HistoryAiTalkListBean("本年", historyAiTalkBean.getData().getGetYearHistory()));
                            }

                            yxbHistoryAdapter = new YxbHistoryAdapter(getActivity(), list);
                            // The adapter reports a tapped child by session id and isCall flag,
                            // and both are forwarded unchanged to the detail request.
                            yxbHistoryAdapter.setOnItemClickListener(new YxbHistoryAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String aiTalkId, boolean isCall) {
                                    getHistoryDetail(aiTalkId, isCall);
                                }
                            });

                            mExpandableListView.setAdapter(yxbHistoryAdapter);

                            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    // Returning true consumes the header tap, so users cannot
                                    // collapse or expand a group themselves.
                                    return true;

                                }
                            });
                            yxbHistoryAdapter.setmDataBeanList(list);
                            int groupCount = yxbHistoryAdapter.getGroupCount();
                            // Every group is expanded here because header taps are consumed above
                            // and would otherwise never open one.
                            for (int i = 0; i < groupCount; i++) {
                                mExpandableListView.expandGroup(i);
                            }
                            mExpandableListView.setSelection(0);


                        }
                    }
                });
    }


    /**
     * 获取历史会话的内容详情
     *
     * @param aiTalkId
     */
    private void getHistoryDetail(String aiTalkId, boolean isCall) {
        // Asks for page 1 with a page size of 10000, so a session with up to that many messages
        // arrives in a single response; the LinkedHashMap keeps the parameters in insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("sessionId", aiTalkId);
        map.put("pageNum", 1);
        map.put("pageSize", 10000);
        HttpClient.getInstance().getSessionMessage(map).subscribe(new BaseObserver<YxbHistoryDetail>() {
            @Override
            public void onAccept(YxbHistoryDetail yxbHistoryDetail, String msg) {
                if (yxbHistoryDetail == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                if (yxbHistoryDetail != null && historyTalkListener != null) {
                    // The drawer is dismissed only after the listener has the data; with no
                    // listener it stays open.
                    historyTalkListener.onHistoryTalkListener(yxbHistoryDetail.getData(), isCall);
                    dismiss();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left_close) {
            dismiss();
        }
    }


    public interface HistoryTalkListener {
        /**
         * list carries one session's message data; isCall is passed through exactly as the adapter
         * supplied it.
         */
        void onHistoryTalkListener(List<YxbHistoryDetail.DataDTO> list, boolean isCall);
    }
}
