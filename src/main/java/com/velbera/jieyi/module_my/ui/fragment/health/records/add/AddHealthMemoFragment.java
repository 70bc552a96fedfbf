/*
 * Collects a health memo, made of text with a live character counter and up to nine gallery
 * images, and saves it as a MEMO record of dimension CASE for the records id given in the
 * arguments. On submit, a blocking loading popup appears. The picked images then upload one after
 * another, and each returned URL is appended to `fileUrl`. After the last upload, `saveMemo` posts
 * the record; with no images it posts straight away. A successful save passes the returned data to
 * `ChatSSEClient.sendReadRecords`. The popup then stays open until a `CREATE_HEALTH_END` event
 * arrives over EventBus, which closes it and finishes the activity. `index`, `fileUrl` and
 * `confirmPopupWindow` are shared by these callbacks, and `hideLoading` resets them after a
 * failure.
 */
package com.velbera.jieyi.module_my.ui.fragment.health.records.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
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

/**
 * Implements the image adapter's listener to receive the grid's add and delete taps.
 */
public class AddHealthMemoFragment extends BaseFragment implements View.OnClickListener, ImgAddHealthAdapter.onListener {

    private RecyclerView rvImgList;
    private EditText etContent;
    private TextView tvNumber;
    private RoundTextView tvCreate;
    /**
     * Holds local file paths in upload order, rebuilt on each picker result. Each path is the
     * compressed path when present, else the real path.
     */
    private List<String> imgList = new LinkedList<>();
    /**
     * Used only as the number after the slash in the counter text. For example, 12 typed
     * characters show "12/300".
     */
    private int mMaxLines = 300;
    private String recordsId;
    /**
     * `fileUrl` collects uploaded URLs, each followed by a comma. `data` is the record date
     * string: it starts as today and is replaced by `ADD_CASE_TIME_CHARGE` events.
     */
    private String fileUrl = "", data;
    /**
     * Position of the next image to upload. It is reset to 0 when a new selection arrives or the
     * loading popup is closed after a failure.
     */
    private int index = 0;
    private UploadFileNoCheckHelper mUploadFileHelper;
    private ImgAddHealthAdapter imgAddAdapter;
    private File[] fileArray;
    /**
     * The picker's own result list. It is handed back as preselected data, so reopening the
     * gallery shows the current picks.
     */
    private ArrayList<LocalMedia> mResult = new ArrayList<>();
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both callbacks write the same counter. Only `afterTextChanged` also refreshes the
            // create button.
            tvNumber.setText(etContent.getText().toString().length() + "/" + mMaxLines);
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvNumber.setText(etContent.getText().toString().length() + "/" + mMaxLines);
            checkBtnStatus();
        }
    };
    private ChatSSEClient mSseClient;

    /**
     * The id travels in the arguments bundle, so a recreated fragment can read it again in
     * `initViews`.
     */
    public static AddHealthMemoFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("recordsId", id);
        AddHealthMemoFragment addCommonFragment = new AddHealthMemoFragment();
        addCommonFragment.setArguments(bundle);
        return addCommonFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_health_memo;
    }

    @Override
    public void initViews(View view) {
        // Paired with the unregister in `onDestroyView`. `update` then receives events on the main
        // thread.
        EventBus.getDefault().register(this);

        // `getArguments()` is null when the fragment is built without `newInstance`, which would
        // throw here.
        recordsId = getArguments().getString("recordsId");
        rvImgList = view.findViewById(R.id.rv_memo);
        etContent = view.findViewById(R.id.edit_content);
        tvNumber = view.findViewById(R.id.tv_number);
        tvCreate = view.findViewById(R.id.tv_create);
        etContent.addTextChangedListener(textWatcher);//监听
        // Default record date is today, formatted with `DateUtils.format_day`.
        data = DateUtils.format(Calendar.getInstance().getTime(), DateUtils.format_day);
        imgAddAdapter = new ImgAddHealthAdapter(getActivity(), imgList);
        imgAddAdapter.setListener(this);
        rvImgList.setAdapter(imgAddAdapter);
        // Images show in a three-column grid.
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
            // The same empty test as `checkBtnStatus`. It blocks a submit with neither images nor
            // text.
            if (imgList.size() == 0 && StringUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showShort("请添加图片或者填写健康备忘");
                return;
            }
            // The popup cannot be dragged, tapped away or closed with back. It ends through
            // onDismiss, which finishes the activity, through event 1074, or on a failed upload
            // or save.
            showLoading();
            if (imgList.size() > 0) {
                // the remaining images are uploaded one after another from uploadSuccess
                uploadFile(imgList.get(0));
            } else {
                saveMemo();
            }
        }
    }

    private void uploadFile(String filePath) {
        mUploadFileHelper.uploadFile(filePath, new UploadFileNoCheckHelper.UploadFileListener() {
            @Override
            public void uploadSuccess(String url) {
                // With two images whose URLs are a and b, `fileUrl` ends as "a,b,". `saveMemo`
                // drops the final comma.
                fileUrl += url + ",";
                index++;
                // `index` counts finished uploads. With three images, the third success makes
                // `index` 3, equal to the list size, so `saveMemo` runs. Before that, the next
                // path at `index` is uploaded.
                if (index == imgList.size()) {
                    saveMemo();
                } else {
                    uploadFile(imgList.get(index));
                }
            }

            @Override
            public void uploadParsingSuccess(String url) {

            }

            @Override
            public void uploadProgress(double percent) {

            }

            @Override
            public void uploadFailed(String filePath, int index) {
                ToastUtils.showShort("图片上传失败，请重试");
                hideLoading();
            }
        });
    }

    private AIRecordsLoadingWindow confirmPopupWindow;

    private void hideLoading() {
        // State is reset before the popup check, so it is cleared even when no popup is showing.
        index = 0;
        fileUrl = "";
        if (confirmPopupWindow != null && confirmPopupWindow.isShow()) {
            confirmPopupWindow.dismiss();
        }
    }

    private void showLoading() {
        // A new popup is built on every submit. `hideLoading` and `update` act on whichever was
        // built last.
        confirmPopupWindow = new AIRecordsLoadingWindow(getActivity(), "报告生成中", "离开页面仍可稍后查看···", new AIRecordsLoadingWindow.OnClick() {
            @Override
            public void onDismiss() {
                getActivity().finish();
            }
        });
        new XPopup.Builder(getActivity())
                .enableDrag(false)//是否启用拖拽
                .dismissOnTouchOutside(false)//点击透明背景是否可以消失
                .dismissOnBackPressed(false) //按返回键是否能消失
                .asCustom(confirmPopupWindow)
                .show();
    }


    /**
     * `healthMemo` and `filePaths` are sent only when non-empty. A text-only memo has no
     * `filePaths`, and an image-only memo has no `healthMemo`.
     */
    private void saveMemo() {
        Map<String, Object> params = new HashMap<>();
        params.put("healthProfileId", recordsId);
        params.put("recordTime", data);
        params.put("recordType", "MEMO");
        params.put("dimension", "CASE");
        if (!StringUtils.isEmpty(etContent.getText().toString())) {
            params.put("healthMemo", etContent.getText().toString());
        }
        if (!StringUtils.isEmpty(fileUrl)) {
            // Drops the trailing comma, for example "a,b," becomes "a,b". The non-empty check
            // keeps `length() - 1` from going negative.
            params.put("filePaths", fileUrl.substring(0, fileUrl.length() - 1));
        }
        HttpClient.getInstance().addRecords(params)
                .subscribe(new BaseObserver<NetObjectBean<Integer>>() {
                    @Override
                    public void onAccept(NetObjectBean<Integer> netObjectBean, String msg) {
                        // A null body shows the server message, if any, and closes the popup.
                        if (netObjectBean == null) {
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                            hideLoading();
                            return;
                        }
                        // Code 0 means success. The Integer data is turned into a string by
                        // concatenation, and the popup stays open, waiting for
                        // `CREATE_HEALTH_END`.
                        if (netObjectBean.getCode() == 0) {
                            mSseClient.sendReadRecords(netObjectBean.getData() + "");
                        } else {
                            ToastUtils.showShort(netObjectBean.getMsg());
                            hideLoading();
                        }
                    }
                });
    }


    @Override
    public void OnAdd() {
        // Tapping the add tile asks for permissions first; the gallery opens only from the grant
        // callback.
        getPermissions();
    }

    @Override
    public void OnDelete(int position) {
        // Removes the media at that position from `mResult`, so the next gallery opening no longer
        // preselects it.
        mResult.remove(position);
        checkBtnStatus();
    }

    private void getPermissions() {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // The picker opens only when both image reading and camera are granted. A
                        // partial grant does nothing.
                        if (!allGranted) {
                            return;
                        }
                        showPhoto();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventBusBean) {
        // `update` assumes `getObject()` holds a `String` for the date event; any other type
        // throws a `ClassCastException` at the cast.
        if (eventBusBean.getId() == EventBusCode.ADD_CASE_TIME_CHARGE) {
            // selected record date
            data = (String) eventBusBean.getObject();

        } else if (eventBusBean.getId() == EventBusCode.CREATE_HEALTH_END && confirmPopupWindow != null && confirmPopupWindow.isShow()) {
            // report generation finished
            confirmPopupWindow.dismiss();
            getActivity().finish();
            ToastUtils.showShort("报告生成完成");
        }
    }

    /**
     * 封装的选择器
     */
    public void showPhoto() {
        // Images only, at most nine, with compression, starting from the current `mResult`
        // selection.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())//相册
                .isOriginalControl(true)//是否开启原图功能，true：开启，false：关闭
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setCompressEngine(new ImageCompressEngine())
                .setSelectedData(mResult)//原本选择项
                .setMaxSelectNum(9)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> resultList) {
                        // A result replaces the whole selection. `index` is reset, so the next
                        // upload starts at the first path.
                        mResult.clear();
                        mResult.addAll(resultList);
                        imgList.clear();
                        index = 0;
                        if (mResult.size() > 0) {
                            fileArray = new File[resultList.size()];
                            for (int i = 0; i < fileArray.length; i++) {
                                // Prefers the compressed file and falls back to the real path when
                                // no compressed path exists. For example, an item with an empty
                                // compress path uses its real path.
                                fileArray[i] = new File(StringUtils.isEmpty(mResult.get(i).getCompressPath()) ? mResult.get(i).getRealPath() : mResult.get(i).getCompressPath());
                                imgList.add(StringUtils.isEmpty(mResult.get(i).getCompressPath()) ? mResult.get(i).getRealPath() : mResult.get(i).getCompressPath());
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


    /**
     * The button is disabled with the light background when there are no images and no text.
     * Otherwise it is enabled with the darker one.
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
        // Unregisters before `super.onDestroyView()`, matching the registration in `initViews`.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
