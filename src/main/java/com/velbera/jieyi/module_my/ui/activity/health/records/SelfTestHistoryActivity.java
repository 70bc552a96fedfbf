/*
 * Shows the saved self-assessment results for one health profile, whose id arrives in the
 * launching intent. initData calls getHistoryById, which sends that id to the server. When the
 * server answers with code 0, it shows either the empty view or a fresh adapter over the returned
 * list. Each row can be deleted after a confirmation dialog, or opened as a web detail page. A
 * successful delete calls getHistoryById again, so the screen always reflects the server's current
 * list.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.health.SelfTestHistoryBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.health.SelfTestHistoryAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.HashMap;
import java.util.Map;

public class SelfTestHistoryActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvHistory;
    private RoundTextView tvGoTest;
    private RelativeLayout rlNoData;
    private SelfTestHistoryAdapter selfTestHistoryAdapter;
    /**
     * Read once in initView and sent as healthProfileId; stays null if the intent has no
     * "recordsId" extra.
     */
    private String recordsId;


    @Override
    protected int intiLayout() {
        return R.layout.activity_self_test_history;
    }

    @Override
    protected void initView() {
        recordsId = getIntent().getStringExtra("recordsId");
        setTitleBarTitle("我的评估结果");
        rvHistory = findViewById(R.id.rv_history);
        tvGoTest = findViewById(R.id.tv_go_test);
        rlNoData = findViewById(R.id.rl_no_data);
        tvGoTest.setOnClickListener(this);

        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Adds a transparent gap of 10dp between result rows.
        rvHistory.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), PixelUtil.dip2px(SelfTestHistoryActivity.this, 10)));

    }

    @Override
    protected void initData() {
        getHistoryById();
    }

    private void getHistoryById() {
        Map<String, Object> map = new HashMap<>();
        map.put("healthProfileId", recordsId);

        // A null bean means the request failed; its error text is shown only when it is non-empty.
        HttpClient.getInstance().getSelfHistoryById(map).subscribe(new BaseObserver<SelfTestHistoryBean>() {
            @Override
            public void onAccept(SelfTestHistoryBean selfTestTypeBean, String erroMessage) {
                if (selfTestTypeBean == null) {
                    if (!StringUtils.isEmpty(erroMessage)) {
                        ToastUtils.showShort(erroMessage);
                    }
                    return;
                }
                if (selfTestTypeBean.getCode() == 0) {
                    // An empty list hides the RecyclerView and shows the no-data layout instead,
                    // so the two views never show at once.
                    if (selfTestTypeBean.getData().size() == 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                        rvHistory.setVisibility(View.GONE);
                    } else {

                        rlNoData.setVisibility(View.GONE);
                        rvHistory.setVisibility(View.VISIBLE);

                        // A new adapter is built on every successful load, so the callbacks below
                        // look up positions in this response's data, not an older list.
                        selfTestHistoryAdapter = new SelfTestHistoryAdapter(SelfTestHistoryActivity.this, selfTestTypeBean.getData(), new SelfTestHistoryAdapter.OnItemClickListener() {
                            @Override
                            public void onDelete(int position) {
                                delete(selfTestTypeBean.getData().get(position).getId());
                            }

                            @Override
                            public void onItemClick(int position) {
                                // Adds token=true and the record id as query parameters, e.g. id
                                // 42 gives "...?token=true&id=42".
                                NavigationUtil.navigateTo(SelfTestHistoryActivity.this, WebUrl.SELF_TEST_HISTORY_DETAILS + "?token=true&id=" + selfTestTypeBean.getData().get(position).getId());

                            }
                        });
                        rvHistory.setAdapter(selfTestHistoryAdapter);
                    }
                } else {
                    // A non-zero code leaves the current views unchanged and only shows the
                    // server's message.
                    ToastUtils.showShort(selfTestTypeBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This button only closes this screen.
        if (v.getId() == R.id.tv_go_test) {
            finishActivity();
        }
    }

    /**
     * Deletion waits for the dialog: only confirm calls deleteById, and cancel does nothing.
     */
    private void delete(int id) {
        ConfirmPopupWindow mConfirmPopupWindow = new ConfirmPopupWindow(this, "提示", "确定删除此评估结果？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                deleteById(id);
            }

            @Override
            public void onCancel() {

            }
        });
        // Dragging is disabled on the confirmation popup.
        new XPopup.Builder(this).enableDrag(false).asCustom(mConfirmPopupWindow).show();
    }

    /**
     * On code 0 it reloads the whole list through getHistoryById, so the empty view appears if the
     * last item was removed.
     */
    private void deleteById(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        HttpClient.getInstance().deleteSelfHistoryById(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean selfTestTypeBean, String erroMessage) {
                if (selfTestTypeBean == null) {
                    if (!StringUtils.isEmpty(erroMessage)) {
                        ToastUtils.showShort(erroMessage);
                    }
                    return;
                }
                if (selfTestTypeBean.getCode() == 0) {
                    getHistoryById();
                } else {
                    ToastUtils.showShort(selfTestTypeBean.getMsg());
                }
            }
        });
    }

}
