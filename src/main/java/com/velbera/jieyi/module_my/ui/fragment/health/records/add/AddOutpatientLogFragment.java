/*
 * Collects up to nine picked images and a free-text memo for an outpatient record, then submits
 * them as one record. On submit it shows a blocking loading popup and uploads the images one at a
 * time through chained callbacks. The returned URLs build up in fileUrl, with index as the cursor,
 * and the record is posted through addRecords only after the last upload succeeds. A successful
 * post passes the returned data to mSseClient.sendReadRecords, while any failure resets the upload
 * state and dismisses the popup so the next attempt starts again from the first image. The record
 * date defaults to today and can be replaced by an EventBus message while the fragment is
 * registered.
 */
package com.velbera.jieyi.module_my.ui.fragment.health.records.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.adapter.ImgAddHealthAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.qiniu.UploadFileNoCheckHelper;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.ai.AIRecordsLoadingWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.img.GlideEngine;
import com.velbera.lib_base.util.img.ImageCompressEngine;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddOutpatientLogFragment extends BaseFragment implements View.OnClickListener, ImgAddHealthAdapter.onListener {

    /**
     * Paths of the currently picked images, in selection order. The list is passed to the adapter
     * at construction; showPhoto replaces its contents in place and then notifies the adapter.
     */
    private List<String> imgList = new LinkedList<>();
    private File[] fileArray;
    private ImgAddHealthAdapter imgAddAdapter;

    private EditText etContent;
    private TextView tvNumber;
    /**
     * Used only as the denominator in the character counter label, e.g. "12/300".
     */
    private int mMaxLines = 300;
    private RoundTextView tvCreate;
    private RecyclerView rvImgList;

    private UploadFileNoCheckHelper mUploadFileHelper;
    private ChatSSEClient mSseClient;
    private AIRecordsLoadingWindow mLoadingWindow;
    /**
     * Record date sent as recordTime. initViews sets it to today's date, and ADD_CASE_TIME_CHARGE
     * events overwrite it.
     */
    private String data;
    /**
     * Upload URLs joined by commas with a trailing comma, e.g. "u1,u2,". saveMemo strips the last
     * character before sending.
     */
    private String fileUrl = "";
    /**
     * Position of the next image to upload; it equals imgList.size() once every upload in the
     * chain has succeeded.
     */
    private int index = 0;

    private String recordsId;

    /**
     * Passes the profile id through the arguments Bundle, and initViews reads it back under the
     * same "recordsId" key.
     */
    public static AddOutpatientLogFragment newInstance(String recordsId) {
        Bundle args = new Bundle();
        args.putString("recordsId", recordsId);
        AddOutpatientLogFragment fragment = new AddOutpatientLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_health_outpatient;
    }

    @Override
    public void initViews(View mRootView) {

        // Unregistered in onDestroyView, so date updates are received only while the view exists.
        EventBus.getDefault().register(this);

        recordsId = getArguments().getString("recordsId");

        rvImgList = mRootView.findViewById(R.id.rv_memo);
        etContent = mRootView.findViewById(R.id.edit_content);
        tvNumber = mRootView.findViewById(R.id.tv_number);
        tvCreate = mRootView.findViewById(R.id.tv_create);

        etContent.addTextChangedListener(textWatcher);

        // The default recordTime is today, formatted with DateUtils.format_day.
        data = DateUtils.format(Calendar.getInstance().getTime(), DateUtils.format_day);

        imgAddAdapter = new ImgAddHealthAdapter(getActivity(), imgList);
        imgAddAdapter.setListener(this);
        rvImgList.setAdapter(imgAddAdapter);

        // Shows the image thumbnails in a three-column grid.
        rvImgList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        tvCreate.setOnClickListener(this);

        mUploadFileHelper = new UploadFileNoCheckHelper(getActivity());

        mSseClient = new ChatSSEClient();
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_create) {
            // Requires at least one image or a non-empty memo. checkBtnStatus disables the button
            // in the same case, so this is a second guard.
            if (imgList.size() == 0 && StringUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort("请添加图片或者填写健康备忘");
            } else {
                // The popup is shown before any network work starts; this class dismisses it
                // through hideLoading on its failure paths.
                showLoading();

                if (imgList.size() > 0) {
                    // 从第一张开始依次上传，后续图片在上传成功回调中继续
                    uploadFile(imgList.get(0));
                } else {
                    // 没有图片直接请求接口
                    saveMemo();
                }
            }
        }
    }

    /**
     * Uploads one image and, on success, calls itself for the next index, so uploads run strictly
     * one after another. For example, with three images the first success sets index to 1 and
     * fileUrl to "u1," and then uploads image 1; the third success sets index to 3, which equals
     * the size, so saveMemo runs.
     */
    private void uploadFile(String path) {
        mUploadFileHelper.uploadFile(path, new UploadFileNoCheckHelper.UploadFileListener() {

            @Override
            public void uploadSuccess(String url) {
                fileUrl = fileUrl + url + ",";
                index = index + 1;

                if (index == imgList.size()) {
                    saveMemo();
                } else {
                    uploadFile(imgList.get(index));
                }
            }

            @Override
            public void uploadParsingSuccess(String type) {

            }

            @Override
            public void uploadProgress(double progress) {

            }

            @Override
            public void uploadFailed(String msg, int errorCode) {
                // A single failure ends the whole chain. hideLoading clears fileUrl and index, so
                // URLs already uploaded are dropped and a retry begins at image 0.
                hideLoading();
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Called on every failure path in this class. Besides resetting the upload state, it dismisses
     * the popup if showLoading has created one.
     */
    private void hideLoading() {
        // Restart the chain from the first image on the next attempt.
        fileUrl = "";
        index = 0;
        if (mLoadingWindow != null) {
            mLoadingWindow.dismiss();
        }
    }

    // 显示加载动画
    private void showLoading() {

        // The window's onDismiss callback finishes the hosting activity.
        AIRecordsLoadingWindow aiRecordsLoadingWindow = new AIRecordsLoadingWindow(getActivity(), "报告生成中", "离开页面仍可稍后查看···", new AIRecordsLoadingWindow.OnClick() {
            @Override
            public void onDismiss() {
                getActivity().finish();
            }
        });

        mLoadingWindow = aiRecordsLoadingWindow;
        // Drag, outside taps and back presses are all disabled, so none of those gestures can
        // close the popup while the upload and save run.
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(aiRecordsLoadingWindow)
                .show();
    }

    // 保存
    private void saveMemo() {
        // Builds the record body. healthMemo and filePaths are added only when non-empty, so a
        // text-only record has no filePaths key and an image-only record has no healthMemo key.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("healthProfileId", recordsId);
        requestBody.put("recordTime", data);
        requestBody.put("recordType", "OUTPATIENT");
        requestBody.put("dimension", "CASE");
        if (!StringUtils.isEmpty(etContent.getText().toString())) {
            requestBody.put("healthMemo", etContent.getText().toString());
        }
        if (!StringUtils.isEmpty(fileUrl)) {
            // Drops the trailing comma, so "u1,u2," becomes "u1,u2".
            requestBody.put("filePaths", fileUrl.substring(0, fileUrl.length() - 1));
        }

        HttpClient.getInstance().addRecords(requestBody)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean responseBeanNetObjectBean, String errorMsg) {
                        // A null bean means the request failed: errorMsg is shown if present, and
                        // the upload state is reset.
                        if (responseBeanNetObjectBean == null) {
                            if (!StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.showShort(errorMsg);
                            }
                            hideLoading();
                        } else {
                            if (responseBeanNetObjectBean.getCode() == 0) {
                                // On code 0 the returned data is turned into a string and passed
                                // to sendReadRecords; this branch leaves the loading popup
                                // showing.
                                mSseClient.sendReadRecords(responseBeanNetObjectBean.getData() + "");
                            } else {
                                ToastUtils.showShort(responseBeanNetObjectBean.getMsg());
                                hideLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void OnAdd() {
        // The add tile asks for permissions first; the gallery opens only from the grant callback.
        getPermissions();
    }

    @Override
    public void OnDelete(int position) {
        // Only refreshes the create button state; this method does not touch imgList.
        checkBtnStatus();
    }

    private void getPermissions() {

        // Asks for the media-image and camera permissions together. showPhoto runs only when all
        // of them are granted; a partial grant does nothing here.
        XXPermissions.with(AddOutpatientLogFragment.this)
                .permission(android.Manifest.permission.READ_MEDIA_IMAGES)
                .permission(android.Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            showPhoto();

                        }
                    }
                });
    }

    /**
     * Runs on the main thread and handles only ADD_CASE_TIME_CHARGE. Its payload is cast to String
     * and becomes the recordTime for the next save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean message) {
        if (message.getId() == EventBusCode.ADD_CASE_TIME_CHARGE) {
            data = (String) message.getObject();
        }
    }

    public void showPhoto() {

        // Opens an image-only gallery that uses Glide for loading and applies compression, capped
        // at nine selections.
        PictureSelector.create(AddOutpatientLogFragment.this)
                .openGallery(SelectMimeType.ofImage())
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageCompressEngine())
                .setMaxSelectNum(9) // 设置最大选择数
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        // Each pick replaces the previous selection rather than adding to it, and
                        // index is reset for the next upload chain.
                        imgList.clear();
                        index = 0;

                        if (result.size() > 0) {
                            fileArray = new File[result.size()];

                            for (int j = 0; j < fileArray.length; j++) {
                                // Prefers the compressed path and falls back to the real path when
                                // the compressed path is empty; the same path goes into both
                                // fileArray and imgList.
                                fileArray[j] = new File(StringUtils.isEmpty(((LocalMedia) result.get(j)).getCompressPath()) ? ((LocalMedia) result.get(j)).getRealPath() : ((LocalMedia) result.get(j)).getCompressPath());
                                imgList.add((StringUtils.isEmpty(((LocalMedia) result.get(j)).getCompressPath()) ? ((LocalMedia) result.get(j)).getRealPath() : ((LocalMedia) result.get(j)).getCompressPath()));
                            }
                            imgAddAdapter.notifyDataSetChanged();

                            checkBtnStatus();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Shows the current length against mMaxLines. afterTextChanged writes the same text
            // again and then refreshes the button.
            tvNumber.setText(etContent.getText().toString().length() + "/" + mMaxLines);

        }

        @Override
        public void afterTextChanged(Editable editable) {
            tvNumber.setText(etContent.getText().toString().length() + "/" + mMaxLines);

            checkBtnStatus();
        }
    };

    /**
     * When there are no images and the memo is empty, the create button is disabled and shown in
     * the lighter colour. Any image or any text enables it and shows the darker colour.
     */
    private void checkBtnStatus() {
        if (imgList.size() == 0 && StringUtils.isEmpty(etContent.getText().toString())) {
            tvCreate.getDelegate().setBackgroundColor(getActivity().getColor(R.color.color_B7CCFF));
            tvCreate.setEnabled(false);
        } else {
            tvCreate.getDelegate().setBackgroundColor(getActivity().getColor(R.color.color_2855C3));
            tvCreate.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
