/*
 * Shows one physical-exam report record in one of two modes, chosen in initData from the "id"
 * extra: an existing case loaded from the server by id, or a new record built from an optional
 * local file and a chosen date. In create mode, the create button opens a loading window that
 * cannot be dismissed by the user. uploadFile then sends the file, saveMemo posts the record with
 * the returned key, and the new record id goes to the SSE client. The window stays until an
 * EventBus CREATE_HEALTH_END event closes it and reloads the record through getDetail, which uses
 * the id saved by saveMemo. The EventBus registration in initView is undone in onDestroy.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.qiniu.UploadFileNoCheckHelper;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.AIRecordsLoadingWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import io.noties.markwon.Markwon;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthReportDetailActivity extends BaseActivity implements View.OnClickListener {

    private Markwon markDown;

    private LinearLayout llImg,llCompare,llContent;
    private TextView tvCompareTime;

    private TextView tvUser;
    private TextView tvTime;
    private ImageView imgEdit;
    private ImageView imgLogo;
    private TextView tvFileName;
    private TextView tvContent;
    private TextView tvContentTime;
    private RoundTextView tvDelete;
    private RoundTextView tvCreate;
    /**
     * Local path of the file to upload; it may be empty when the record has no file.
     */
    private String filePath;
    /**
     * 1 selects the image icon and any other value selects the PDF icon.
     */
    private int fileType;
    /**
     * Date sent as recordTime; it starts as today and is replaced by the picker's choice.
     */
    private String recordsTime;
    private String userName;
    private String userType;
    private String recordsId;
    /**
     * A value above 0 means view mode. The default of -1 means create mode. saveMemo overwrites it
     * with the new record id, so later getDetail and deleteCase calls target that record.
     */
    private int caseId;

    /**
     * Upload key from uploadFile, sent as filePaths by saveMemo.
     */
    private String fileUrl="";

    private UploadFileNoCheckHelper mUploadFileHelper;
    /**
     * The loading window now on screen. update acts only while it is showing, and each failure
     * path dismisses it.
     */
    private AIRecordsLoadingWindow confirmPopupWindow;
    private ChatSSEClient mSseClient;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_report_detail2;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("报告记录");
        EventBus.getDefault().register(this);

        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");
        recordsId = getIntent().getStringExtra("recordsId");
        caseId = getIntent().getIntExtra("id",-1);
        fileType = getIntent().getIntExtra("fileType",1);
        filePath = getIntent().getStringExtra("filePath");

        llImg=findViewById(R.id.ll_img);
        tvCompareTime = (TextView) findViewById(R.id.tv_compare_time);
        llCompare=findViewById(R.id.ll_compare);
        tvUser = findViewById(R.id.tv_user);
        tvTime = (TextView) findViewById(R.id.tv_time);
        imgEdit = (ImageView) findViewById(R.id.img_edit);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContentTime = (TextView) findViewById(R.id.tv_content_time);
        tvDelete = (RoundTextView) findViewById(R.id.tv_delete);
        tvCreate = (RoundTextView) findViewById(R.id.tv_create);
        llContent = (LinearLayout) findViewById(R.id.ll_content);

        tvCreate.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        tvUser.setText(userName + "（" + userType + "）");
        // For example, when opened today the label shows today's date in DateUtils.format_day,
        // even if the picker is never used.
        recordsTime = DateUtils.format(Calendar.getInstance().getTime(), DateUtils.format_day);

        // Markdown renderer for the interpretation text. Markdown images are loaded through Glide
        // bound to this activity, and cancelled loads clear their Glide target.
        markDown = Markwon.builder(this)
                .usePlugin(GlideImagesPlugin.create(this))
                .usePlugin(GlideImagesPlugin.create(Glide.with(this)))
                .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        Glide.with(HealthReportDetailActivity.this).clear(target);
                    }
                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable drawable) {
                        return Glide.with(HealthReportDetailActivity.this).load(drawable.getDestination());
                    }
                }))
                .build();
        mSseClient = new ChatSSEClient();
    }

    @Override
    protected void initData() {
        // An existing record needs a positive id; both the default -1 and 0 fall into create mode.
        if (caseId>0){
            tvCreate.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            getDetail();
        }else {
            tvCreate.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);

            tvTime.setTextColor(getColor(R.color.black));
            tvTime.setText(recordsTime);
            // The date is clickable and shows an arrow only in create mode; getDetail later
            // removes the arrow and greys the text.
            tvTime.setOnClickListener(this);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(com.velbera.lib_base.R.mipmap.icon_my_more),null);
            if (StringUtils.isEmpty(filePath)){
                //无文件
                llImg.setVisibility(View.GONE);
                llCompare.setVisibility(View.VISIBLE);
            }else {
                //有文件
                llCompare.setVisibility(View.GONE);
                // Takes the text after the last '/': "/sdcard/Download/a.pdf" gives "a.pdf". A
                // path with no slash gives index -1 + 1 = 0, so the whole string is kept.
                tvFileName.setText(filePath.substring(filePath.lastIndexOf("/")+1));
                imgLogo.setImageResource(fileType==1?R.mipmap.icon_report_image:R.mipmap.icon_report_pdf);
            }
            llContent.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);

            // The upload helper is created only here, in the only mode where the create button is
            // visible.
            mUploadFileHelper= new UploadFileNoCheckHelper(this);
        }
    }

    /**
     * Loads the case by caseId and switches the screen to read-only. Type 2 shows the compare
     * block with its interpretation time; any other type shows the file block. Status 0 or 1 opens
     * the loading window, and any other status renders the interpretation as Markdown.
     */
    private void getDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id",caseId);
        HttpClient.getInstance().getCaseById(params).subscribe(new BaseObserver<CaseDetailBean>() {
            @Override
            public void onAccept(CaseDetailBean response, String msg) {
                // A null response only toasts the message, if there is one, and leaves the screen
                // as it is.
                if (response == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                if (response.getCode() == 0) {
                    tvTime.setTextColor(getColor(R.color.color_999999));
                    tvTime.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    // The date becomes plain grey text. Its click listener from create mode is not
                    // removed, so the picker can still open.
                    tvTime.setText(response.getData().getRecordTime());
                    tvDelete.setVisibility(View.VISIBLE);
                    tvCreate.setVisibility(View.GONE);

                    if (response.getData().getType()==2){
                        llImg.setVisibility(View.GONE);
                        llCompare.setVisibility(View.VISIBLE);
                        tvCompareTime.setText(response.getData().getUnscrambleTimeStr());
                    }else {
                        //文件图片
                        llImg.setVisibility(View.VISIBLE);
                        llCompare.setVisibility(View.GONE);
                        tvFileName.setText(response.getData().getFileName());
                        imgLogo.setImageResource(response.getData().getFileType()==1?R.mipmap.icon_report_image:R.mipmap.icon_report_pdf);
                    }

                    // The loading window opened here is closed only by a CREATE_HEALTH_END event
                    // or by the window itself.
                    if (response.getData().getUnscrambleStatus()==0 || response.getData().getUnscrambleStatus()==1){
                        llContent.setVisibility(View.GONE);
                        //解析中
                        showLoading();
                    }else {
                        llContent.setVisibility(View.VISIBLE);
                        tvContentTime.setText("解读时间："+response.getData().getUnscrambleDate());
                        markDown.setMarkdown(tvContent, response.getData().getUnscrambleContent());
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_create){
            //上传文件
            showLoading();
            uploadFile();
        }else if (view.getId() == R.id.tv_time){
            //选择时间
            showTimePicker();
        }else if (view.getId() == R.id.tv_delete){
            new XPopup.Builder(this)
                    .asCustom(new ConfirmPopupWindow(this, "提示", "确认删除此体检报告？", "取消", "确定",
                            new ConfirmPopupWindow.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    deleteCase();
                                }
                                @Override
                                public void onCancel() { }
                            })).show();
        }
    }

    /**
     * Runs on the main thread. It reloads only if the loading window is showing; an event that
     * arrives with no window open does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean message) {
        if (message.getId()==EventBusCode.CREATE_HEALTH_END){
            if (confirmPopupWindow != null && confirmPopupWindow.isShow()) {
                confirmPopupWindow.dismiss();
                getDetail();
            }
        }
    }

    /**
     * Each call creates a new window and replaces confirmPopupWindow. Drag, outside touches and
     * back presses cannot close it, and its onDismiss callback finishes the activity.
     */
    private void showLoading() {
        confirmPopupWindow = new AIRecordsLoadingWindow(this, "报告生成中", "离开页面仍可稍后查看···",
                new AIRecordsLoadingWindow.OnClick() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow)
                .show();
    }

    /**
     * Offers dates from 1900-01-01 to now, preselecting now. If parsing the start date throws,
     * startDate keeps the current time, so the range shrinks to today only.
     */
    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(DateUtils.parseServerTime("1900-01-01", "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endDate = Calendar.getInstance();

        // A picked date updates both recordsTime and the label in DateUtils.format_day.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String s = DateUtils.format(date, DateUtils.format_day);
                recordsTime = s;
                tvTime.setText(s);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setCancelText("取消")
                .setCancelColor(getColor(R.color.black))
                .setSubmitText("确定")
                .setLineSpacingMultiplier(1.8f)//设置间距倍数
                .setContentTextSize(20)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.setDate(endDate);
        pvTime.show();
    }

    /**
     * Posts the new record with the profile id, the chosen date, dimension PHYSICAL and the upload
     * key. On success the loading window stays open until the completion event arrives; every
     * failure path closes it.
     */
    private void saveMemo(){
        Map<String, Object> params = new HashMap<>();
        params.put("healthProfileId", recordsId);
        params.put("recordTime", recordsTime);
        params.put("dimension", "PHYSICAL");
        params.put("filePaths", fileUrl);

        HttpClient.getInstance().addRecords(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean response, String msg) {
                if (response == null){
                    if (!StringUtils.isEmpty(msg)){
                        ToastUtils.showShort(msg);
                    }
                    if (confirmPopupWindow != null) confirmPopupWindow.dismiss();
                    return;
                }

                if (response.getCode() == 0) {
                    // Saving the new id lets update's getDetail call and a later delete target
                    // this record.
                    caseId = (int) response.getData();
                    // The id is sent as a string so the SSE client can start reading the new
                    // record.
                    mSseClient.sendReadRecords(""+response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                    if (confirmPopupWindow != null) confirmPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * On success the key is saved and saveMemo runs. Progress and parsing callbacks are ignored,
     * and a failure shows its message and closes the loading window.
     */
    private void uploadFile() {
        mUploadFileHelper.uploadFile(filePath, new UploadFileNoCheckHelper.UploadFileListener() {
            @Override
            public void uploadSuccess(String key) {
                fileUrl = key;
                saveMemo();
            }

            @Override
            public void uploadProgress(double progress) {
            }

            @Override
            public void uploadParsingSuccess(String filePath) {
            }

            @Override
            public void uploadFailed(String msg, int code)  {
                if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
                if (confirmPopupWindow != null) confirmPopupWindow.dismiss();
            }
        });
    }

    /**
     * Deletes by caseId, the id from the intent or the one saved by saveMemo. Success closes the
     * screen; a server error leaves it open with a toast.
     */
    private void deleteCase() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", caseId);

        HttpClient.getInstance().deleteHealth(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean response, String msg) {
                if (response == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (response.getCode() == 0){
                    ToastUtils.showShort("删除成功");
                    finish();
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
