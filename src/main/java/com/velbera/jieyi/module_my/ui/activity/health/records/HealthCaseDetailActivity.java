/*
 * Shows one health record fetched by the id from the intent: a comparison time for type 2 records,
 * an image grid, a memo, and the AI interpretation rendered as Markdown. getDetail fills the
 * screen; when the interpretation status is 0 or 1, it hides the content section and opens a
 * loading popup that cannot be dismissed by the user. A generation-finished EventBus event that
 * arrives while that popup is showing dismisses it and calls getDetail again, so the finished
 * interpretation appears without reopening the screen. The delete button asks for confirmation,
 * calls deleteHealth and closes the screen when the server returns code 0. EventBus registration
 * in initView is paired with unregistration in onDestroy.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.CaseDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.ImgAddHealthAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.AIRecordsLoadingWindow;
import com.velbera.lib_base.weight.shape.RoundTextView;

import io.noties.markwon.Markwon;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthCaseDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llCompare,llImg,llContent,llMemo;
    private TextView tvCompareTime,tvMemo,tvTime,tvContent,tvUser,tvContentTime;
    private RecyclerView rvImg;
    private ImgAddHealthAdapter imgAddHealthAdapter;
    private RoundTextView tvDelete;
    private AIRecordsLoadingWindow confirmPopupWindow;

    private Markwon markDown;
    private ChatSSEClient mSseClient;
    private int caseId;
    private String userType;
    private String userName;
    private String time;
    @Override
    protected int intiLayout() {
        return R.layout.activity_health_report_detail;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        // Defaults to 0 when the extra is absent; the value is sent unchanged as the "id"
        // parameter for both the detail and delete requests.
        caseId = getIntent().getIntExtra("id",0);
        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");
        time = getIntent().getStringExtra("time");
        // Read as an int with default 1, so a missing extra gives the medical record title.
        int pageType = getIntent().getIntExtra("pageType",1);
        if (pageType == 1){
            setTitleBarTitle("病历记录");
        } else {
            setTitleBarTitle("备忘记录");
        }

        llImg = findViewById(R.id.ll_img);
        tvCompareTime = findViewById(R.id.tv_compare_time);
        llCompare = findViewById(R.id.ll_compare);
        tvUser = findViewById(R.id.tv_user);
        tvTime = findViewById(R.id.tv_time);
        rvImg = findViewById(R.id.rv_img);
        tvContent = findViewById(R.id.tv_content);
        tvContentTime = findViewById(R.id.tv_content_time);
        tvDelete = findViewById(R.id.tv_delete);
        llContent = findViewById(R.id.ll_content);
        llMemo = findViewById(R.id.ll_memo);
        tvMemo = findViewById(R.id.tv_memo);
        llImg = findViewById(R.id.ll_img);


        tvDelete.setOnClickListener(this);

        tvUser.setText(userName+"（"+userType+"）");

        // The custom GlideStore loads each Markdown image from its destination and clears the
        // Glide target on cancel, both bound to this activity.
        markDown= Markwon.builder(this)
                .usePlugin(GlideImagesPlugin.create(this)) // 自定义图片加载 (可选)
                .usePlugin(GlideImagesPlugin.create(Glide.with(this)))
                .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        Glide.with(HealthCaseDetailActivity.this).clear(target);
                    }

                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable drawable) {
                        return Glide.with(HealthCaseDetailActivity.this).load(drawable.getDestination());
                    }
                }))
                .build();

        mSseClient = new ChatSSEClient();
    }

    @Override
    protected void initData() {
        // The same request is repeated from update after report generation finishes.
        getDetail();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            // The delete request is only sent after the user confirms; cancelling does nothing.
            new XPopup.Builder(this)
                    .asCustom(new ConfirmPopupWindow(this,"提示","确认删除此病历夹？","取消","确定",new ConfirmPopupWindow.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            deleteCase();
                        }
                        @Override
                        public void onCancel() {

                        }
                    }))
                    .show();
        }
    }
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id",caseId);
        // onAccept gets either a bean or an error message: a null bean with a message shows that
        // message, code 0 fills the screen, and any other code shows the server message.
        HttpClient.getInstance().getCaseById(map).subscribe(new BaseObserver<CaseDetailBean>() {
            @Override
            public void onAccept(CaseDetailBean caseDetailBean, String errorMsg) {
                if (caseDetailBean == null && !StringUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                } else if (caseDetailBean.getCode() == 0) {
                    // Only type 2 records show the comparison row with the interpretation time
                    // string; other types hide it.
                    if (caseDetailBean.getData().getType() == 2){
                        llCompare.setVisibility(View.VISIBLE);
                        tvCompareTime.setText(caseDetailBean.getData().getUnscrambleTimeStr());
                    } else {
                        llCompare.setVisibility(View.GONE);
                    }
                    tvTime.setText(caseDetailBean.getData().getUnscrambleDate());
                    // An empty file list hides the image section; otherwise a new 3-column grid
                    // adapter in display type 1 replaces any earlier one, so a refetch does not
                    // append images.
                    if (caseDetailBean.getData().getFilePathsList().size() == 0){
                        llImg.setVisibility(View.GONE);
                    } else {
                        llImg.setVisibility(View.VISIBLE);
                        imgAddHealthAdapter = new ImgAddHealthAdapter(HealthCaseDetailActivity.this,caseDetailBean.getData().getFilePathsList());
                        imgAddHealthAdapter.setType(1);
                        rvImg.setLayoutManager(new GridLayoutManager(HealthCaseDetailActivity.this,3));
                        rvImg.setAdapter(imgAddHealthAdapter);
                    }
                    // The memo row is shown only when the memo text is non-empty.
                    if (StringUtils.isEmpty(caseDetailBean.getData().getHealthMemo())){
                        llMemo.setVisibility(View.GONE);
                    } else {
                        llMemo.setVisibility(View.VISIBLE);
                        tvMemo.setText(caseDetailBean.getData().getHealthMemo());
                    }

                    // status 0/1: interpretation not finished yet, wait for it
                    if (caseDetailBean.getData().getUnscrambleStatus() == 0 || caseDetailBean.getData().getUnscrambleStatus() == 1){
                        llContent.setVisibility(View.GONE);
                        showLoading();
                    } else {
                        // Status values other than 0 and 1 are treated as finished, and the
                        // interpretation text is rendered as Markdown into tvContent.
                        llContent.setVisibility(View.VISIBLE);
                        tvContentTime.setText("解读时间："+caseDetailBean.getData().getUnscrambleDate());
                        markDown.setMarkdown(tvContent,caseDetailBean.getData().getUnscrambleContent());
                    }

                } else {
                    ToastUtils.showShort(caseDetailBean.getMsg());
                }
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageBean) {
        // 1074: health record report generation finished
        if (messageBean.getId() == EventBusCode.CREATE_HEALTH_END) {
            // Events that arrive when no loading popup is showing are ignored, so a refetch
            // happens only while a wait is in progress.
            if (confirmPopupWindow != null && confirmPopupWindow.isShow()){
                confirmPopupWindow.dismiss();
                getDetail();
            }
        }
    }
    private void showLoading() {
        // Stored in a field so update can check whether it is showing and dismiss it; its
        // onDismiss callback finishes the activity.
        confirmPopupWindow = new AIRecordsLoadingWindow(this,"报告生成中","离开页面仍可稍后查看···", new AIRecordsLoadingWindow.OnClick() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        // Dragging, outside touches and the back key are all disabled, so the popup stays open
        // until its own controls or a finished event close it.
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow)
                .show();
    }
    private void deleteCase() {
        Map<String, Object> map = new HashMap<>();
        map.put("id",caseId);
        HttpClient.getInstance().deleteHealth(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String errorMsg) {
                if (bean == null && !StringUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                } else if (bean.getCode() == 0) {
                    ToastUtils.showShort("删除成功");
                    finish();
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after destruction stops events reaching this activity and its popup.
        EventBus.getDefault().unregister(this);
    }
}
