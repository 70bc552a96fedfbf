/*
 * Shows a paged list of physical-exam reports for one health profile and lets the user filter it
 * by record time, open a report, compare reports, or upload a new one. The profile id, user name
 * and user type come in as intent extras and are forwarded to every screen this activity opens.
 * onResume, pull-to-refresh, load-more and the time filter all reset or advance pageNum and then
 * call getCaseList, which merges pages into the adapter and, on each successful page, reloads the
 * filter times. Uploading asks for a gallery image or a PDF document, turns the pick into a local
 * file path, and hands it to the detail screen with a file-type code.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.log;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddRecordsUserActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthReportDetailActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.TestReportAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.RecordsFilterTimeWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideEngine;
import com.velbera.lib_base.util.img.ImageCompressEngine;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 体检日志
 */
public class HealthReportActivity extends BaseActivity implements View.OnClickListener,
        CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    private ImageView imgBack;
    private LinearLayout llList, llNoData, llLoading;
    private RoundTextView tvUpload;
    private TextView tvFilterTime;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private TestReportAdapter testReportAdapter;
    private TextView tvCompare;
    /**
     * pageNum is 1-based and is the only paging cursor shared by the refresh, load-more, filter
     * and failure paths; pageSize also serves as the full-page threshold for turning load-more
     * off.
     */
    private int pageNum = 1, pageSize = 100;
    private String recordsId;
    private String userName, userType;
    /**
     * Filled by getFilterTime and passed by reference into RecordsFilterTimeWindow, so the window
     * sees whatever this list holds when it opens.
     */
    private List<HealthFilterTimeBean.DataDTO> reportTime = new LinkedList<>();
    /**
     * Times chosen in the filter window; when non-empty they are sent as recordTimeList and
     * stamped onto each filter-time item.
     */
    private List<String> timeList = new LinkedList<>();
    /**
     * Holds the latest response; after a later page its list also has the earlier items prepended,
     * so adapter positions index into it directly.
     */
    private HealthRecordsListBean healthDetailBean;
    /**
     * Last local path picked for upload, from either the file picker or the gallery.
     */
    private String filePath;
    private HealthFilterTimeBean healthFilterTimeBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_report;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("体检报告");
        // All three extras may be absent; getCaseList and the filter button check recordsId, and
        // checkHealthFile checks all three before allowing an upload.
        recordsId = getIntent().getStringExtra("recordsId");
        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");

        llList = findViewById(R.id.ll_list);
        tvFilterTime = findViewById(R.id.tv_filter_time);
        llNoData = findViewById(R.id.ll_no_case);
        llLoading = findViewById(R.id.ll_loading);
        tvUpload = findViewById(R.id.tv_upload);
        imgBack = findViewById(R.id.img_back);
        tvCompare = findViewById(R.id.tv_compare);

        imgBack.setOnClickListener(this);
        tvCompare.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);

        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        llNoData = findViewById(R.id.ll_no_case);

        // A tapped row opens the detail screen using the report id at that adapter position in
        // healthDetailBean, with no file type set.
        testReportAdapter = new TestReportAdapter(this, new TestReportAdapter.OnListener() {
            @Override
            public void onClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("recordsId", recordsId);
                bundle.putInt("id", healthDetailBean.getData().get(pos).getId());
                IntentUtils.getIntents().Intent(HealthReportActivity.this, HealthReportDetailActivity.class, bundle);
            }
        });
        customRefreshRecyclerView.setAdapter(testReportAdapter);
        // Shows the refresh indicator before the first load, which onResume starts.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);

        // Starts the filter label with the down-arrow icon and grey colour, the same pair the
        // filter callback uses when no time is selected.
        Utils.setTextNoViewDrawable(tvFilterTime, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down),
                com.velbera.lib_base.R.color.color_CCCCCC);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from the detail or upload screens
        // shows fresh data.
        pageNum = 1;
        getCaseList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.ll_create_log || v.getId() == R.id.tv_upload) {
            checkHealthFile();
        } else if (v.getId() == R.id.tv_filter_time) {
            // Without a profile id there are no filter times to offer, so the window is not shown.
            if (StringUtils.isEmpty(recordsId)) {
                return;
            }
            RecordsFilterTimeWindow filterTimeWindow = new RecordsFilterTimeWindow(this, new RecordsFilterTimeWindow.OnClick() {
                @Override
                public void OnConfirm(String timeStr, List<String> timeList) {
                    // An empty selection restores the grey icon and black text; any selection
                    // tints the icon blue.
                    if (timeList.size() == 0) {
                        Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthReportActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down),
                                com.velbera.lib_base.R.color.color_CCCCCC);
                        tvFilterTime.setTextColor(getColor(R.color.black));
                    } else {
                        Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthReportActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down),
                                com.velbera.lib_base.R.color.color_2855C3);
                    }
                    // The window's list is copied into the field instead of kept, so later changes
                    // to the window's list do not alter the active filter.
                    HealthReportActivity.this.timeList.clear();
                    HealthReportActivity.this.timeList.addAll(timeList);
                    // A new filter always restarts paging from page 1.
                    pageNum = 1;
                    getCaseList();
                }
            }, reportTime);
            new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false).asCustom(filterTimeWindow).show();
        } else if (v.getId() == R.id.tv_compare) {
            // Comparison needs at least two loaded reports; with fewer the tap does nothing.
            if (testReportAdapter.getList().size() >= 2) {
                Bundle bundle = new Bundle();
                bundle.putString("recordsId", recordsId);
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                IntentUtils.getIntents().Intent(this, HealthReportCompareActivity.class, bundle);
            }
        }
    }

    private void getCaseList() {
        // With no profile id, the empty state is shown and no request is made.
        if (StringUtils.isEmpty(recordsId)) {
            llNoData.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("healthProfileId", recordsId);
        // The dimension is fixed to PHYSICAL here and again in the getFilterTime call below.
        params.put("dimension", "PHYSICAL");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // recordTimeList is only sent when a time is chosen, so an empty filter asks for all
        // records.
        if (timeList.size() > 0) {
            params.put("recordTimeList", timeList);
        }
        // Load-more is switched back on before each request and only turned off again once a short
        // page arrives.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHealthList(params).subscribe(new BaseObserver<HealthRecordsListBean>() {
            @Override
            public void onAccept(HealthRecordsListBean data, String errorMessage) {
                if (data == null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage);
                    }
                    // A failed later page rolls pageNum back so the next load-more asks for the
                    // same page again; the list already shown stays as it is.
                    if (pageNum > 1) {
                        pageNum--;
                        return;
                    }
                    llNoData.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.GONE);
                    return;
                }
                // A successful page with no items changes the screen only on page 1; on a later
                // page the current list is left as it is.
                if (data.getData() != null && data.getData().size() > 0) {
                    int pageCount = data.getData().size();
                    healthDetailBean = data;
                    // The filter times are requested again after every non-empty page, which
                    // clears and refills reportTime each time.
                    getFilterTime("PHYSICAL");
                    llNoData.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.VISIBLE);
                    customRefreshRecyclerView.showRecyclerView();
                    if (pageNum == 1) {
                        customRefreshRecyclerView.setRecyclerViewTop();
                        customRefreshRecyclerView.finishRefresh();
                        testReportAdapter.setList(data.getData());
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        // Earlier items are inserted ahead of the new ones in the response list
                        // itself, so healthDetailBean, which points at the same object, matches
                        // the adapter. Example: 100 shown plus 30 new gives 130 rows, old first.
                        data.getData().addAll(0, testReportAdapter.getList());
                        testReportAdapter.setList(data.getData());
                    }
                    if (testReportAdapter.getList().size() >= 2) {
                        tvCompare.setTextColor(getColor(R.color.black));
                    }
                    // A page shorter than pageSize is taken as the last one; in the example above
                    // 30 < 100 turns load-more off.
                    if (pageCount < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else if (pageNum == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getFilterTime(String type) {
        if (StringUtils.isEmpty(recordsId)) {
            return;
        }
        // Cleared before the request, so while it runs the filter window would see an empty list.
        reportTime.clear();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("healthProfileId", recordsId);
        params.put("dimension", type);
        // The same type value is sent as both dimension and recordType.
        params.put("recordType", type);
        HttpClient.getInstance().getHealthFilterTime(params).subscribe(new BaseObserver<HealthFilterTimeBean>() {

            @Override
            public void onAccept(HealthFilterTimeBean data, String errorMessage) {
                if (data == null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showShort(errorMessage);
                    }
                    return;
                }
                if (data.getData() != null && data.getData().size() > 0) {
                    healthFilterTimeBean = data;
                    reportTime.addAll(data.getData());
                    // The first returned time is marked as chosen each time the list is reloaded.
                    if (reportTime.size() > 0) {
                        reportTime.get(0).setChoose(true);
                    }
                    // Every item gets a reference to the current timeList so it can tell which
                    // times are selected.
                    for (int i = 0; i < healthFilterTimeBean.getData().size(); i++) {
                        healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                    }
                }
            }
        });
    }

    private void checkHealthFile() {
        // Only when user name, user type and profile id are all empty does the user get sent to
        // create a profile; if any one is set, the picker menu opens.
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(userType) && StringUtils.isEmpty(recordsId)) {
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "请先添加个人档案", "再想想",
                    "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    IntentUtils.getIntents().Intent(HealthReportActivity.this, AddRecordsUserActivity.class, null);
                }

                @Override
                public void onCancel() {

                }
            });
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false).asCustom(confirmPopupWindow).show();
            return;
        }
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 20))
                .asBottomList(null, new String[]{"从相册中选取", "从文件中选取"}, null, -1, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0 is the gallery, position 1 the file picker, matching the
                        // order of the two menu labels.
                        if (position == 0) {
                            getPermissions();
                        } else if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            // The wildcard type with EXTRA_MIME_TYPES lets the picker open
                            // generally while limiting the choices to PDF documents.
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"application/pdf"});
                            mFileResultLauncher.launch(intent);
                        }
                    }
                }, com.velbera.lib_base.R.layout.layout_bottom_list, com.velbera.lib_base.R.layout.layout_bottom_list_item).show();
    }

    /**
     * Registered as a field initialiser so it exists before the activity starts, as the Activity
     * Result API requires for launchers.
     */
    private final ActivityResultLauncher<Intent> mFileResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cancelled picks and results without data or URI are ignored with no message.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        // 获取到文件路径
                        if (uri != null) {
                            filePath = getRealPathFromURI(uri);
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", userName);
                            bundle.putString("userType", userType);
                            bundle.putString("recordsId", recordsId);
                            bundle.putString("filePath", filePath);
                            // fileType 2 marks a picked document; showPhoto sends 1 for an image.
                            bundle.putInt("fileType", 2);
                            IntentUtils.getIntents().Intent(this, HealthReportDetailActivity.class, bundle);
                        }
                    }
                }
            });

    /**
     * 获取权限
     */
    private void getPermissions() {
        // Both image-reading and camera permissions are requested together.
        XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES).permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The gallery opens only when every requested permission is granted; a
                        // partial grant stops silently.
                        if (!all) {
                            return;
                        }
                        showPhoto();
                    }
                });
    }

    /**
     * Opens the image picker limited to a single image, with original-size control and a
     * compression engine attached.
     */
    public void showPhoto() {
        /**
         * 选择图片
         */
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageCompressEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        if (result.size() > 0) {
                            // The compressed file is preferred; the real path is used when
                            // compression left no path.
                            filePath = StringUtils.isEmpty(((LocalMedia)result.get(0)).getCompressPath()) ?
                                    ((LocalMedia)result.get(0)).getRealPath() : ((LocalMedia)result.get(0)).getCompressPath();
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", userName);
                            bundle.putString("userType", userType);
                            bundle.putString("recordsId", recordsId);
                            bundle.putString("filePath", filePath);
                            bundle.putInt("fileType", 1);
                            IntentUtils.getIntents().Intent(HealthReportActivity.this, HealthReportDetailActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Restarts from page 1; the request is asynchronous, so the indicator is closed here without
     * waiting, and getCaseList closes it again on success.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        getCaseList();
        customRefreshRecyclerView.finishRefresh();
    }

    /**
     * Advances the page before the request; if the request fails, getCaseList steps pageNum back.
     */
    @Override
    public void onLoadMore() {
        pageNum += 1;
        getCaseList();
        customRefreshRecyclerView.finishLoadMore();
    }

    /**
     * Turns a picked URI into a local file path, trying in turn MediaStore lookups, the raw file
     * path, and finally a copy into the cache directory. Returns null only for a null URI or when
     * the copy also fails.
     */
    public String getRealPathFromURI(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = null;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // DocumentProvider
            String documentId = DocumentsContract.getDocumentId(uri);
            // A document id looks like "image:42": the part before the colon picks the MediaStore
            // table and the part after is the row id. The -1 limit keeps empty trailing parts, so
            // "primary:" still gives two entries.
            String[] split = documentId.split(":", -1);
            String type = split[0];

            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(type) || "document".equals(type)) {
                // 内部存储
                contentUri = MediaStore.Files.getContentUri("external");
            }

            // Unknown prefixes, or an id with no colon, skip the lookup and fall through to the
            // cache copy.
            if (contentUri != null && split.length > 1) {
                String selection = "_id=?";
                String[] selectionArgs = {split[1]};
                path = getDataColumn(this, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // MediaStore (and general)
            path = getDataColumn(this, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File
            path = uri.getPath();
        }

        // Reached when no lookup produced a path, including when getDataColumn swallowed an
        // exception.
        if (path == null) {
            // 无法获取路径时复制到缓存目录
            path = copyFileStreamToCache(this, uri);
        }

        return path;
    }

    /**
     * Reads the legacy _data path column from the first row of the query; when that column is
     * missing but a display name exists, it copies the content to the cache instead and returns
     * that path.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";

        // Try-with-resources closes the cursor on every exit, including the early returns.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(column);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                } else {
                    // 尝试使用文件名
                    columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (columnIndex != -1) {
                        String displayName = cursor.getString(columnIndex);
                        // 在缓存目录中创建文件
                        return copyFileStreamToCache(context, uri);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception, an empty cursor, or missing columns all lead to null, which the caller
        // treats as a signal to copy the file.
        return null;
    }

    /**
     * Copies the content behind a URI into the app cache directory and returns the copy's absolute
     * path, or null if the stream cannot be opened or an IOException occurs.
     */
    private String copyFileStreamToCache(Context context, Uri sourceUri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri)) {
            if (inputStream == null) return null;

            String fileName = getFileNameFromUri(context, sourceUri);
            // A fixed fallback name means two nameless picks write to the same cache file, and the
            // later copy replaces the earlier one.
            if (fileName == null) fileName = "temp_file";
            // 只保留文件名，防止写到缓存目录之外
            fileName = new File(fileName).getName();

            File cacheDir = context.getCacheDir();
            File outputFile = new File(cacheDir, fileName);

            // FileOutputStream truncates any existing cache file with the same name before
            // writing.
            try (OutputStream outputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream; the loop copies in 1024-byte chunks until
                // then.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                return outputFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For content URIs the provider's display name is used; for other schemes, or when the query
     * finds no name, the last path segment is used, which can still be null.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex != -1) {
                        result = cursor.getString(nameIndex);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // 如果没有获取到文件名，使用Uri的最后一部分
        if (result == null) {
            result = uri.getLastPathSegment();
        }

        return result;
    }
}
