/*
 * Shows a paged list of physical-dimension health reports for one health profile, and lets the
 * user add a report from a gallery image or a PDF file, which opens the detail screen. The profile
 * id first comes from the fragment arguments. An EventBus message can replace it, which also
 * resets the page number and the time filter before reloading. getCaseList builds each request
 * from recordsId, pageNum, pageSize and timeList: page 1 replaces the adapter list, later pages
 * append to it, and every non-empty page calls getFilterTime to refill the reportTime options used
 * by the filter popup. Picked files go through getRealPathFromURI, which looks up a MediaStore
 * path or else copies the content into the cache directory.
 */
package com.velbera.jieyi.module_my.ui.fragment.health.records;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddRecordsUserActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthReportDetailActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.TestReportAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.RecordsFilterTimeWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideEngine;
import com.velbera.lib_base.util.img.ImageCompressEngine;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recycler view calls onRefresh and onLoadMore, which set pageNum before calling getCaseList,
 * so each request's page is decided by whichever listener fired last.
 */
public class HealthReportFragment extends BaseFragment implements View.OnClickListener, CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    /**
     * getCaseList and update switch these together: either the list is visible with the other two
     * gone, or the no-data view is visible with the other two gone.
     */
    private LinearLayout llList, llNoData, llLoading;
    private RoundLinearLayout llCreateLog;
    private TextView tvFilterTime, tvCreateCase;
    private CustomRefreshRecyclerView customRefreshRecyclerView;

    /**
     * Health profile id, set from the arguments in initViews and replaced by update; when it is
     * empty, getCaseList, getFilterTime and the filter button do nothing beyond showing the empty
     * state.
     */
    private String recordsId;
    /**
     * Only update sets these; they are passed to the detail screen, and checkHealthFile treats all
     * three empty (with recordsId) as having no profile.
     */
    private String userName, userType;

    /**
     * One-based page index: onLoadMore adds one, refresh, filter confirm and profile change reset
     * it to 1, and a null load-more response takes it back down by one.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-data test: a page with fewer than this many items turns load-more off.
     */
    private int pageSize = 10;

    //文件路径
    private String filePath;

    private TestReportAdapter testReportAdapter;

    /**
     * Last non-empty list response; its data list is the same list handed to the adapter, so
     * adapter positions index straight into it.
     */
    private HealthRecordsListBean healthDetailBean;

    private HealthFilterTimeBean healthFilterTimeBean;

    /**
     * One list instance shared by reference with each filter popup; getFilterTime clears and
     * refills it in place, so a popup built later sees the current options.
     */
    private List<HealthFilterTimeBean.DataDTO> reportTime = new LinkedList<>();

    /**
     * The chosen record times. When it is non-empty it is sent as recordTimeList, and the same
     * instance is given to every filter option through setChooseTime.
     */
    private List<String> timeList = new LinkedList<>();

    /**
     * Registered as a field initializer because result launchers must be registered during
     * initialization, before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> mFileResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only an OK result with a non-null data Uri goes on to the detail screen; a
                // cancelled pick does nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri selectedFileUri = data.getData();
                        if (selectedFileUri != null) {
                            // getRealPathFromURI can return null, in which case the bundle carries
                            // a null filePath.
                            filePath = getRealPathFromURI(selectedFileUri);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", userName);
                            bundle.putString("userType", userType);
                            bundle.putString("recordsId", recordsId);
                            bundle.putString("filePath", filePath);
                            // fileType 2 marks a picked document, while showPhoto sends 1 for a
                            // gallery image.
                            bundle.putInt("fileType", 2);
                            IntentUtils.getIntents().Intent(getActivity(), HealthReportDetailActivity.class, bundle);
                        }
                    }
                }
            }
    );

    /**
     * The id is stored in the arguments Bundle so initViews can read it back, and the framework
     * keeps arguments when it recreates the fragment.
     */
    public static HealthReportFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("recordsId", id);
        HealthReportFragment reportFragment = new HealthReportFragment();
        reportFragment.setArguments(bundle);
        return reportFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_health_report;
    }

    @Override
    public void initViews(View rootView) {
        // Paired with the unregister in onDestroyView, so update only runs while the views it
        // touches exist.
        EventBus.getDefault().register(this);
        // Requires the fragment to be built through newInstance or given arguments some other way;
        // otherwise getArguments returns null here.
        recordsId = getArguments().getString("recordsId");
        llList = rootView.findViewById(R.id.ll_list);
        tvFilterTime = rootView.findViewById(R.id.tv_filter_time);
        tvCreateCase = rootView.findViewById(R.id.tv_create_case);
        llNoData = rootView.findViewById(R.id.ll_no_case);
        llLoading = rootView.findViewById(R.id.ll_loading);
        llCreateLog = rootView.findViewById(R.id.ll_create_log);
        llCreateLog.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);
        tvCreateCase.setOnClickListener(this);
        customRefreshRecyclerView = rootView.findViewById(R.id.customRefreshRecyclerView);
        llNoData = rootView.findViewById(R.id.ll_no_case);
        testReportAdapter = new TestReportAdapter(getActivity(), new TestReportAdapter.OnListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("userName", userName);
                bundle2.putString("userType", userType);
                bundle2.putString("recordsId", recordsId);
                // The id comes from healthDetailBean, which holds the most recently loaded
                // non-empty page with the earlier pages put in front of it.
                bundle2.putInt("id", healthDetailBean.getData().get(position).getId());
                IntentUtils.getIntents().Intent(getActivity(), HealthReportDetailActivity.class, bundle2);
            }
        });
        // A staggered grid with one span lays items out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        customRefreshRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        customRefreshRecyclerView.setAdapter(testReportAdapter);
        // Starts in the refreshing state; the page-1 branches of getCaseList call finishRefresh
        // once the first response arrives.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        // Fetches whatever page pageNum currently points at; update also calls this after
        // resetting the page and the filter.
        getCaseList();
    }

    @Override
    public void onClick(View v) {
        // The create button and the empty-state link both lead to the same profile check and
        // picker.
        if (v.getId() == R.id.ll_create_log || v.getId() == R.id.tv_create_case) {
            checkHealthFile();
        } else if (v.getId() == R.id.tv_filter_time) {
            // With no profile there are no time options to filter on, so the popup is not shown.
            if (StringUtils.isEmpty(recordsId)) {
                return;
            }
            new XPopup.Builder(getActivity())
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(getActivity(), new RecordsFilterTimeWindow.OnClick() {
                        @Override
                        public void OnConfirm(String type, List<String> timeList2) {
                            timeList.clear();
                            timeList.addAll(timeList2);
                            pageNum = 1;
                            getCaseList();
                        }
                    }, reportTime))
                    .show();
        }
    }

    private void getCaseList() {
        if (StringUtils.isEmpty(recordsId)) {
            llNoData.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            return;
        }
        // LinkedHashMap sends the parameters in insertion order.
        Map<String, Object> healthValue = new LinkedHashMap<>();
        healthValue.put("healthProfileId", recordsId);
        healthValue.put("dimension", "PHYSICAL");
        healthValue.put("pageNum", pageNum);
        healthValue.put("pageSize", pageSize);

        // recordTimeList is left out entirely when no time is chosen, so an unfiltered request has
        // no empty list in it.
        if (timeList.size() > 0) {
            healthValue.put("recordTimeList", timeList);
        }

        // Re-enabled before every request and turned off again by the response when a page comes
        // back short or empty. Example: with 23 records the pages hold 10, 10 and 3; the third has
        // 3 < 10, so load-more stops.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHealthList(healthValue).subscribe(new BaseObserver<HealthRecordsListBean>() {

            @Override
            public void onAccept(HealthRecordsListBean healthRecordsListBean, String message) {
                // A null body on a load-more rolls pageNum back, so the next pull asks for the
                // same page again; on page 1 it shows the empty state instead.
                if (healthRecordsListBean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                        return;
                    }
                    llNoData.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.GONE);
                    return;
                }

                if (healthRecordsListBean.getData() != null && healthRecordsListBean.getData().size() > 0) {
                    // Counted before the earlier items are put in front, so the short-page test
                    // uses this page's size and not the running total.
                    int pageCount = healthRecordsListBean.getData().size();
                    healthDetailBean = healthRecordsListBean;
                    // The filter options are refetched after every non-empty page, not only the
                    // first.
                    getFilterTime("PHYSICAL");
                    llNoData.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.VISIBLE);
                    customRefreshRecyclerView.showRecyclerView();
                    if (pageNum == 1) {
                        customRefreshRecyclerView.setRecyclerViewTop();
                        customRefreshRecyclerView.finishRefresh();
                        testReportAdapter.setList(healthRecordsListBean.getData());
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        // Puts the items already shown in front of the new page inside the
                        // response's own list. Example: 10 shown and page 2 returns 4 gives a list
                        // of 14, and load-more turns off because 4 < 10.
                        healthRecordsListBean.getData().addAll(0, testReportAdapter.getList());
                        testReportAdapter.setList(healthRecordsListBean.getData());
                    }
                    if (pageCount < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // An empty page 1 shows the empty state; an empty later page only ends the
                    // load-more. Either way no further pages are requested.
                    if (pageNum == 1) {
                        customRefreshRecyclerView.finishRefresh();
                        llNoData.setVisibility(View.VISIBLE);
                        llLoading.setVisibility(View.GONE);
                        llList.setVisibility(View.GONE);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                    }
                    customRefreshRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    /**
     * The same type string is sent as both dimension and recordType.
     */
    private void getFilterTime(String type) {
        if (StringUtils.isEmpty(recordsId)) {
            return;
        }
        // Cleared before the request, so after a null or empty response the popup has no options.
        reportTime.clear();
        Map<String, Object> healthValue = new LinkedHashMap<>();
        healthValue.put("healthProfileId", recordsId);
        healthValue.put("dimension", type);
        healthValue.put("recordType", type);

        HttpClient.getInstance().getHealthFilterTime(healthValue).subscribe(new BaseObserver<HealthFilterTimeBean>() {

            @Override
            public void onAccept(HealthFilterTimeBean healthFilterTimeBean2, String message) {
                if (healthFilterTimeBean2 == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }

                if (healthFilterTimeBean2.getData() != null && healthFilterTimeBean2.getData().size() > 0) {
                    healthFilterTimeBean = healthFilterTimeBean2;
                    reportTime.addAll(healthFilterTimeBean2.getData());
                    if (reportTime.size() > 0) {
                        // The first option is preselected each time the list is refilled.
                        reportTime.get(0).setChoose(true);
                    }
                    for (int i = 0; i < healthFilterTimeBean.getData().size(); i++) {
                        // Each option gets the same timeList instance, so the popup can mark the
                        // times already chosen.
                        healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                    }
                }
            }
        });
    }

    private void checkHealthFile() {
        // The add-profile prompt appears only when all three values are empty; a recordsId from
        // the arguments alone is enough to go straight to the picker.
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(userType) && StringUtils.isEmpty(recordsId)) {
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getActivity(), "提示", "请先添加个人档案", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    IntentUtils.getIntents().Intent(getActivity(), AddRecordsUserActivity.class, null);
                }

                @Override
                public void onCancel() {

                }
            });
            // Back press and outside touches are disabled, so only the two buttons close the
            // prompt.
            new XPopup.Builder(getActivity())
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(confirmPopupWindow)
                    .show();
        } else {
            // 选择从相册或文件中选取
            new XPopup.Builder(getActivity())
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)
                    .isDestroyOnDismiss(false)
                    .borderRadius(XPopupUtils.dp2px(getActivity(), 20))
                    .asBottomList(null, new String[]{"从相册中选取", "从文件中选取"}, null, -1,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Position 0 goes to the gallery after the permission check;
                                    // position 1 opens the system document picker.
                                    if (position == 0) {
                                        getPermissions();
                                    } else if (position == 1) {
                                        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                                        chooseFile.setType("*/*"); // 可根据需要设定文件类型
                                        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                                        chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
                                        mFileResultLauncher.launch(chooseFile);
                                    }
                                }
                            }, com.velbera.lib_base.R.layout.layout_bottom_list, com.velbera.lib_base.R.layout.layout_bottom_list_item)
                    .show();
        }
    }

    private void getPermissions() {
        // Both permissions are requested together, and the gallery opens only when all of them are
        // granted; no denial handler is given here.
        XXPermissions.with(this)
                .permission("android.permission.READ_MEDIA_IMAGES")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        showPhoto();
                    }
                });
    }

    public void showPhoto() {
        // Allows at most one image, run through the compress engine, and the result opens the
        // detail screen with fileType 1.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isOriginalControl(true)// 允许用户选择上传原图还是压缩后的图片
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setCompressEngine(new ImageCompressEngine())// 图片压缩引擎
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 选图压缩后的回调，取压缩之后的路径
                        if (result.size() > 0) {
                            // Uses the path produced by the compress engine rather than the
                            // original file.
                            filePath = result.get(0).getCompressPath();
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", userName);
                            bundle.putString("userType", userType);
                            bundle.putString("recordsId", recordsId);
                            bundle.putString("filePath", filePath);
                            bundle.putInt("fileType", 1);
                            IntentUtils.getIntents().Intent(getActivity(), HealthReportDetailActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onCancel() {
                        //这里是取消相册的回调
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the view changes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        int id = eventMessageBean.getId();
        if (id == EventBusCode.CHARGE_HEALTH_FILE) {
            HealthUserListBean.DataDTO dataDTO = (HealthUserListBean.DataDTO) eventMessageBean.getObject();
            if (dataDTO != null) {
                userName = dataDTO.getName();
                userType = dataDTO.getRelation();
                recordsId = dataDTO.getProfileId();
                pageNum = 1;
                // Clearing the time filter keeps the previous profile's choices out of the new
                // profile's requests.
                timeList.clear();
                loadData();
            } else {
                // A null profile clears all three values, so checkHealthFile will then show the
                // add-profile prompt.
                userName = null;
                userType = null;
                recordsId = null;
                llNoData.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                llList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; getCaseList takes it back down if the response
        // body is null.
        pageNum = pageNum + 1;
        getCaseList();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getCaseList();
    }

    /**
     * 将 content Uri 转换为真实的文件路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Tries these in order: a document Uri looked up by id in a MediaStore collection, a
        // content Uri queried directly, then a file Uri's own path, and finally a copy into the
        // cache. Example: docId "image:42" splits into "image" and "42", and the Images collection
        // is then queried with _id=42.
        String filePath = null;
        Context context = getActivity();

        // DocumentProvider
        if (context != null && contentUri != null && DocumentsContract.isDocumentUri(context, contentUri)) {
            final String docId = DocumentsContract.getDocumentId(contentUri);
            // A limit of -1 keeps trailing empty parts, so "image:" gives two parts, and a docId
            // with no colon gives one part, which the length check below skips.
            final String[] split = docId.split(":", -1);
            final String type = split[0];

            Uri collectionUri = null;
            if ("image".equals(type)) {
                collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                collectionUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(type) || "document".equals(type)) {
                // 通用文档处理逻辑
                collectionUri = MediaStore.Files.getContentUri("external");
            }

            if (collectionUri != null && split.length > 1) {
                // The id is passed as a bound argument to the _id=? selection.
                filePath = getDataColumn(context, collectionUri, "_id=?", new String[]{split[1]});
            }
        } else if (context != null && contentUri != null && "content".equalsIgnoreCase(contentUri.getScheme())) {
            // MediaStore (and general)
            filePath = getDataColumn(context, contentUri, null, null);
        } else if (context != null && contentUri != null && "file".equalsIgnoreCase(contentUri.getScheme())) {
            // File
            filePath = contentUri.getPath();
        }

        // 如果以上方法都无法获取，尝试将 Uri 内容复制到缓存目录
        if (filePath == null && context != null && contentUri != null) {
            // Reached whenever no path was found, including document types outside the four
            // handled above.
            filePath = copyFileStreamToCache(context, contentUri);
        }

        return filePath;
    }

    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // try-with-resources closes the cursor. Any exception is swallowed, and the method then
        // returns null, so the caller falls back to copying the file.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // 尝试获取 _data 列，这是传统的文件路径
                int columnIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DATA);
                // A DATA column, when present, is returned as is, even if its value is null.
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                }

                // 没有 _data 列时，有文件名列则把文件复制到缓存
                int nameColumnIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
                if (nameColumnIndex != -1) {
                    cursor.getString(nameColumnIndex);
                    return copyFileStreamToCache(context, uri);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private String copyFileStreamToCache(Context context, Uri uri) {
        // The input stream is closed by try-with-resources, and a provider that yields no stream
        // returns null before any file is created.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) return null;

            String fileName = getFileNameFromUri(context, uri);
            if (fileName != null) {
                // getName keeps only the last path part, so "a/b/report.pdf" becomes "report.pdf".
                // Empty names, "." and ".." fall back to "temp_file".
                fileName = new File(fileName).getName();
            }
            if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "temp_file";
            }

            // 构建文件保存的路径
            File outputDir = context.getCacheDir();
            File outputFile = new File(outputDir, fileName);
            File parentDir = outputFile.getCanonicalFile().getParentFile();
            // The canonical parent must be the cache directory itself, otherwise nothing is
            // written and null is returned.
            if (parentDir == null || !parentDir.equals(outputDir.getCanonicalFile())) {
                return null;
            }

            // FileOutputStream truncates, so a second file with the same name overwrites the
            // earlier copy.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((length = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                return outputFile.getAbsolutePath();
            }
        } catch (IOException e) {
            // An I/O failure is only printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    private String getFileNameFromUri(Context context, Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
                    if (index != -1) {
                        fileName = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
            }
        }
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }
        return fileName;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
