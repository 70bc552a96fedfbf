/*
 * Runs a feedback form where the user picks a question type, types a message, optionally attaches
 * images, and submits. On start, the question types are fetched from the server into two lists
 * kept in the same order, and a default type is chosen if the launching intent gave none. On
 * submit, the input is checked, further taps are blocked, and the selected images are uploaded one
 * at a time in list order. Each upload's callback starts the next, and after the last one the
 * collected URLs go out with the form fields. Images enter the list through a permission request
 * followed by the gallery picker.
 */
package com.velbera.lib_base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.FeedBackBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.ImgAddAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.network.qiniu.UploadFileHelper;
import com.velbera.lib_base.popupwindow.FeedBackPopupWindow;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.img.GlideEngine;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ImgAddAdapter.onListener {

    /**
     * Intent extra keys read in initView: the first gives the title text, the second an int
     * question type.
     */
    public static String titleName = "titleName";
    public static String questionType = "questionType";
    private RelativeLayout titleBar;
    private ImageView imgBack;
    private TextView tvQuestionType, tvFeedBack;
    private EditText etContent;
    /**
     * Used only as the denominator shown by the character counter.
     */
    private int mMaxLines = 500;
    private RecyclerView rvImgList;
    private TextView tvNumber;
    private ImageView imgBg;
    /**
     * Question types in server order; entry i matches allQuestion entry i because both are filled
     * from the same response list.
     */
    private List<FeedBackBean.DataDTO> feedBack = new LinkedList<>();
    private List<String> allQuestion = new LinkedList<>();
    /**
     * -1 means no question type chosen; onClick refuses to submit while it stays -1.
     */
    private int type = -1;
    private ImgAddAdapter imgAddAdapter;
    /**
     * Local image paths in upload order; the same list object is handed to the adapter, so changes
     * here are what the grid shows.
     */
    private List<String> imgList = new LinkedList<>();
    private UploadFileHelper mUploadFileHelper;
    /**
     * Each upload prepends a comma to its URL, e.g. URLs a then b give ",a,b"; commitFeedBack
     * drops the first character to send "a,b".
     */
    private String imgUrlList = "";
    /**
     * Position in imgList of the upload in progress; the chain ends when it equals imgList.size().
     */
    private int index = 0;

    /**
     * True from the start of a submission until an upload or the commit fails.
     */
    private boolean isUpload = false;

    @Override
    protected int intiLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(getIntent().getStringExtra(titleName));
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // Falls back to -1 when the extra is absent, which makes getQueryType pick the first
        // fetched type.
        type = getIntent().getIntExtra(questionType, -1);
        imgBack = findViewById(R.id.img_back);
        titleBar = findViewById(R.id.title_bar);
        imgBg = findViewById(R.id.imageBg);
        tvQuestionType = findViewById(R.id.tv_question_type);
        tvQuestionType.setOnClickListener(this);
        tvQuestionType.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), getColor(R.color.color_FFFFFF), getColor(R.color.color_000000), ConvertUtils.dp2px(1)));
        etContent = findViewById(R.id.et_content);
        tvNumber = findViewById(R.id.tv_number);
        rvImgList = findViewById(R.id.rv_img_list);
        tvFeedBack = findViewById(R.id.tv_feed_back);
        tvFeedBack.setOnClickListener(this);
        // The watcher is added before setText("") so that call already fires it and the counter
        // shows "0/500" from the start.
        etContent.addTextChangedListener(textWatcher);//添加TextWatcher
        etContent.setText("");

        tvFeedBack.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_2855C3)));

        // Adapter callbacks arrive through OnAdd and OnDelete below.
        imgAddAdapter = new ImgAddAdapter(this, imgList);
        imgAddAdapter.setListener(this);
        rvImgList.setAdapter(imgAddAdapter);
        rvImgList.setLayoutManager(new GridLayoutManager(this, 4));


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    @Override
    protected void initData() {

        // Asynchronous; the type label and the picker lists stay empty until the response arrives.
        getQueryType();
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar);
        GlideUtils.getInstance().loadImage(this, "https://img.example/assets/bg_ai.png", imgBg);
        // Created here but used only after the user submits.
        mUploadFileHelper = new UploadFileHelper(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_question_type) {
            showPicker();
        } else if (view.getId() == R.id.tv_feed_back) {
            if (type == -1) {
                ToastUtils.showShort("请选择提交的问题类型");
                return;
            }
            if (StringUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort("请填写反馈内容");
                return;
            }

            // Blocks a second submission from repeated taps. It is cleared again when the
            // submission fails.
            if (isUpload) {
                return;
            }
            isUpload = true;
            // Resetting both per submission means a retry after a failure starts again from the
            // first image with an empty URL string.
            index = 0;
            imgUrlList = "";

            // index is reset to 0 here and only the upload chain advances it. The chain starts
            // with the first selected path.
            if (imgList.size() > 0) {
                uploadFile(imgList.get(index));
            } else {
                commitFeedBack();
            }
        }
    }

    /**
     * 上传文件
     *
     * @param path
     */
    private void uploadFile(String path) {
        // Only uploadParsingSuccess moves the chain forward; uploadSuccess and uploadProgress do
        // nothing.
        mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
            @Override
            public void uploadSuccess(String url) {

            }

            @Override
            public void uploadParsingSuccess(String url) {
                imgUrlList = imgUrlList + "," + url;
                index++;
                // With two images, index goes 0→1, and the next upload starts, then 1→2, which
                // equals the size, so the form is sent.
                if (index == imgList.size()) {
                    commitFeedBack();
                    return;
                }
                uploadFile(imgList.get(index));
            }

            @Override
            public void uploadProgress(double percent) {

            }

            @Override
            public void uploadFailed(String message, int requestCode) {
                // Unblocks the submit button; the images uploaded before this one are uploaded
                // again on the next try.
                isUpload = false;
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Sends type, text, device and phone as form fields. A null result or a non-zero code shows
     * the returned error message.
     */
    private void commitFeedBack() {
        // LinkedHashMap keeps the fields in insertion order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("keyword", etContent.getText().toString());
        map.put("model", SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel());
        // Phone comes from the stored user info and is null when nothing is stored.
        map.put("phone", SharedPreferencesUtil.getString(this, "userInfo", "phone", null));
        // pictureList is sent only when at least one upload succeeded.
        if (!StringUtils.isEmpty(imgUrlList)) {
            map.put("pictureList", imgUrlList.substring(1));
        }
        HttpClient.getInstance().commitFeedBack(map).subscribe(new BaseObserver<BaseBean>() {
            @Override
            public void onAccept(BaseBean feedBackBean, String errorMessage) {
                // On success isUpload stays true, so no second submit can start before the
                // activity finishes.
                if (feedBackBean == null || feedBackBean.getCode() != 0) {
                    isUpload = false;
                    ToastUtils.showShort(errorMessage);
                    return;
                }
                ToastUtils.showShort("反馈已提交成功");
                finish();
            }
        });
    }

    private void getQueryType() {
        HttpClient.getInstance().feedBack().subscribe(new BaseObserver<FeedBackBean>() {
            @Override
            public void onAccept(FeedBackBean feedBackBean, String errorMessage) {
                // A null response is ignored with no message.
                if (feedBackBean == null) {
                    return;
                }
                if (feedBackBean.getCode() != 0) {
                    ToastUtils.showShort(errorMessage);
                    return;
                }

                feedBack.addAll(feedBackBean.getData());

                // An intent-supplied type keeps its value; its label is shown only if a fetched
                // entry has the same backType.
                if (type != -1) {
                    if (feedBackBean.getData() != null) {

                        for (int i = 0; i < feedBackBean.getData().size(); i++) {
                            if (type == feedBackBean.getData().get(i).getBackType()) {
                                tvQuestionType.setTextColor(getColor(R.color.black));
                                tvQuestionType.setText(feedBackBean.getData().get(i).getBackQuestion());
                                break;
                            }
                        }

                    }
                } else {
                    // With no supplied type, the first fetched entry becomes the default
                    // selection.
                    type = feedBack.get(0).getBackType();
                    tvQuestionType.setText(feedBack.get(0).getBackQuestion());
                    tvQuestionType.setTextColor(getColor(R.color.black));
                }
                // Built from the same list in the same order as feedBack, so indexOf on a label
                // gives the feedBack position.
                allQuestion.addAll(feedBackBean.getData().stream().map(f -> f.getBackQuestion()).collect(Collectors.toList()));

            }
        });
    }

    /**
     * The popup gets the current label and the fetched types and is destroyed when dismissed.
     */
    private void showPicker() {
        new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new FeedBackPopupWindow(this, tvQuestionType.getText().toString(), feedBack, new FeedBackPopupWindow.OnChooseListener() {
                    @Override
                    public void onSave(String tag) {
                        // Maps the chosen label back to its position; if two labels are equal,
                        // indexOf returns the first.
                        int index = allQuestion.indexOf(tag);

                        type = feedBack.get(index).getBackType();
                        tvQuestionType.setText(feedBack.get(index).getBackQuestion());
                        tvQuestionType.setTextColor(getColor(R.color.black));
                    }
                }))
                .show();
    }

    /**
     * TextWatcher
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the whole field's length, e.g. 12 characters shows "12/500".
            tvNumber.setText((etContent.getText().toString()).length() + "/" + mMaxLines);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the same counter once the edit is applied.
            tvNumber.setText((etContent.getText().toString()).length() + "/" + mMaxLines);
        }
    };

    /**
     * Called by the adapter when the add cell is tapped; it starts the permission flow that leads
     * to the picker.
     */
    @Override
    public void OnAdd() {
        getPermissions();
    }

    @Override
    public void OnDelete(int position) {
        // Drops the path from the shared list, so it is not uploaded.
        imgList.remove(position);
    }

    private void getPermissions() {
        // Image read and camera permissions are requested together.
        XXPermissions.with(this)
                .permission("android.permission.READ_MEDIA_IMAGES")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // If only some permissions are granted, the picker is not opened.
                        if (!allGranted) {

                            return;
                        }
                        showPhoto();
                    }
                });
    }

    /**
     * Allows up to 3 images per pick; each pick appends to imgList, so earlier picks stay.
     */
    public void showPhoto() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isOriginalControl(true)//是否显示原图控制按钮
                .setImageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                .setMaxSelectNum(3)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            // Real file paths are stored because these strings are later passed to
                            // uploadFile.
                            imgList.addAll(result.stream().map(f -> f.getRealPath()).collect(Collectors.toList()));
                            imgAddAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }
}
