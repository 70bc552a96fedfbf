/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, real name, signature and
 * WeChat binding. refreshPersonal reads cached values from the "userInfo" SharedPreferences store
 * and fills the views. Each edit sends an HttpClient request, writes the result back to that
 * store, and then calls refreshPersonal again, either directly or through getUserInfo. An avatar
 * comes from either a camera shot (launched through mLauncherOriginal into currentPhotoFile) or a
 * gallery pick, and both are uploaded as multipart part "file0". When started with the bindWx
 * extra, the screen cannot be left until a unionId is stored.
 */
package com.velbera.jieyi.module_my.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.mjsoftking.wxlibrary.callback.WxLoginSucceed;
import com.mjsoftking.wxlibrary.util.WxLoginUtil;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.SuccessBean;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.WxLoginBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.popupwindow.my.NickNamePopupWindow;
import com.velbera.lib_base.popupwindow.my.RealNamePopupWindow;
import com.velbera.lib_base.popupwindow.my.SloganPopupWindow;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.img.PictureUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.SexDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack, mIvHead;
    private TextView tvTitle, mTvName, mTvSex, mTvRealName, mTvSignature, mTvBind, tvSave;
    private RelativeLayout rlTitle, mWxBind;
    /**
     * One map is reused for every request body, and each sender clears it first, so it only ever
     * holds the fields of the latest request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Holds 0 for female, 1 for male, and 2 when unset, which is also the default refreshPersonal
     * uses when nothing is stored.
     */
    private int mUserSex;
    /**
     * Copies of the cached profile, reloaded from preferences on every refreshPersonal call.
     */
    private String mUserWxNickName, mUserName, mUserWxHeader, mUserHead, mUserSignature, mUserTrueName, mUserUnionid;
    /**
     * When true, the back arrow is hidden and both Save and the system back action require a
     * stored unionId before the screen closes.
     */
    private boolean bindWx;

    @Override
    protected int intiLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        rlTitle = findViewById(R.id.rl_title);
        mIvHead = findViewById(R.id.iv_head);
        mWxBind = findViewById(R.id.wxBind);
        mTvBind = findViewById(R.id.tv_bind);
        mTvName = findViewById(R.id.tv_name);
        mTvSex = findViewById(R.id.tv_sex);
        mTvRealName = findViewById(R.id.tv_real_name);
        mTvSignature = findViewById(R.id.tv_signature);
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_save);

        tvTitle.setText(R.string.personal_information);
        mWxBind.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvSex.setOnClickListener(this);
        mTvRealName.setOnClickListener(this);
        mTvSignature.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        mIvHead.setOnClickListener(this);

        // The status bar was made transparent above, so the title bar is pushed down by the bar's
        // height to avoid sitting under it.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        bindWx = getIntent().getBooleanExtra("bindWx", false);

        // The launcher is registered in initView, before the activity starts, as AndroidX
        // requires. Its handler uploads currentPhotoFile, which must have been set when the camera
        // was launched or restored in onRestoreInstanceState.
        mLauncherOriginal = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Uploads the file the camera app wrote, as form field "file0" with type
                // image/jpg.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file0", currentPhotoFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), currentPhotoFile));

                HttpClient.getInstance().changeHeader(part)
                        .subscribe(new BaseObserver<BaseBean>() {
                            @Override
                            public void onAccept(BaseBean data, String message) {
                                if (data == null) {
                                    ToastUtils.showShort(message);
                                    return;
                                }

                                // The upload reply carries no profile data, so the full profile is
                                // fetched again to store the new header and redraw the avatar.
                                getUserInfo();
                            }
                        });

            }
        });

        if (bindWx) {
            imgBack.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // unionId is written only by getUserInfo, so it becomes non-empty once a
                    // WeChat bind has succeeded and the profile has been re-fetched.
                    String unionId = SharedPreferencesUtil.getString(PersonalInformationActivity.this, "userInfo", "unionId", null);
                    if (StringUtils.isEmpty(unionId)) {
                        ToastUtils.showShort("请绑定微信，便于领取红包");
                    } else {
                        finish();
                    }

                }
            });
            // The callback is created enabled and routes back presses to the Save button, so the
            // system back action runs the same unionId check.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    tvSave.performClick();
                }
            });
        }

    }

    @Override
    protected void initData() {
        refreshPersonal();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.iv_head) {
            chooseOperate();
        } else if (view.getId() == R.id.wxBind) {
            // The WeChat SDK hands back an authorisation code, which is sent to wxLogin with type
            // "app". Only a reply with code 0 is treated as success.
            WxLoginUtil.newInstance().setSucceed(new WxLoginSucceed() {
                @Override
                public void succeed(String code) {
                    map.clear();
                    map.put("type", "app");
                    map.put("code", code);
                    HttpClient.getInstance().wxLogin(map)
                            .subscribe(new BaseObserver<WxLoginBean>() {
                                @Override
                                public void onAccept(WxLoginBean data, String message) {
                                    if (data == null) {
                                        ToastUtils.showShort(message);
                                        return;
                                    }

                                    if (data.getCode() == 0) {
                                        // The new token is saved before getUserInfo runs, so the
                                        // profile request uses the bound account. That profile
                                        // brings in the unionId the Save check looks for.
                                        SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "token",
                                                data.getData().getToken());
                                        getUserInfo();
                                    } else {
                                        ToastUtils.showShort(data.getMsg());
                                    }
                                }
                            });

                }
            }).logIn();


        } else if (view.getId() == R.id.tv_name) {
            // The nickname popup is prefilled with the cached mUserName.
            new XPopup.Builder(this)
                    .hasStatusBarShadow(false)
                    .moveUpToKeyboard(false)
                    .hasNavigationBar(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .asCustom(new NickNamePopupWindow(this, mUserName, new NickNamePopupWindow.OnClickListener() {
                        @Override
                        public void onConfirm(String name) {
                            map.clear();
                            map.put("newName", name);
                            HttpClient.getInstance().changeName(map)
                                    .subscribe(new BaseObserver<BaseBean>() {
                                        @Override
                                        public void onAccept(BaseBean data, String message) {
                                            if (data == null) {
                                                ToastUtils.showShort(message);
                                                return;
                                            }
                                            // Only the name is cached locally here. A
                                            // LOGIN_SUCCESS event is posted in addition to the
                                            // refresh event that refreshPersonal posts.
                                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "name", name);
                                            EventBus.getDefault().post(new MessageEvent(Constants.LOGIN_SUCCESS));
                                            refreshPersonal();
                                            ToastUtils.showShort(R.string.successfully_modified);
                                        }
                                    });
                        }
                    })).show();

        } else if (view.getId() == R.id.tv_sex) {
            // The man option sends 1 and the woman option sends 0, matching the cases in
            // refreshPersonal.
            SexDialog dialog = new SexDialog(this);
            dialog.setListener(new SexDialog.onListeners() {
                @Override
                public void OnManListener() {
                    putSex(1);
                }

                @Override
                public void OnWomanListener() {
                    putSex(0);
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.tv_signature) {
            // Unlike the other two text popups, this one moves up with the keyboard.
            new XPopup.Builder(this)
                    .hasStatusBarShadow(false)
                    .moveUpToKeyboard(true)
                    .hasNavigationBar(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .asCustom(new SloganPopupWindow(this, new SloganPopupWindow.OnClickListener() {
                        @Override
                        public void onConfirm(String name) {
                            map.clear();
                            map.put("signature", name);
                            HttpClient.getInstance().changeSignature(map)
                                    .subscribe(new BaseObserver<BaseBean>() {
                                        @Override
                                        public void onAccept(BaseBean data, String message) {
                                            if (data == null) {
                                                ToastUtils.showShort(message);
                                                return;
                                            }
                                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "signature", name);
                                            EventBus.getDefault().post(new MessageEvent(Constants.REFRESH_PERSONAL_INFORMATION));
                                            refreshPersonal();
                                            ToastUtils.showShort(R.string.successfully_modified);
                                        }
                                    });
                        }
                    })).show();

        } else if (view.getId() == R.id.tv_real_name) {
            new XPopup.Builder(this)
                    .hasStatusBarShadow(false)
                    .moveUpToKeyboard(false)
                    .hasNavigationBar(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .asCustom(new RealNamePopupWindow(this, new RealNamePopupWindow.OnClickListener() {
                        @Override
                        public void onConfirm(String name) {
                            //修改真实姓名
                            if (StringUtils.isEmpty(name.trim())) {
                                ToastUtils.showShort("请输入真实姓名");
                                return;
                            }
                            // Whitespace-only input is rejected above, but the untrimmed text is
                            // what gets sent and stored.
                            setchangeTrueName(name);
                        }
                    })).show();

        }
    }

    /**
     * The bottom list passes 0 for the camera and 1 for the album to getPermissions, which uses
     * that index to choose both the permission and the action.
     */
    private void chooseOperate() {
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(this, 20f))
                .asBottomList(null, new String[]{"拍照", "相册"}, null, -1, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        getPermissions(position);
                    }
                }, com.velbera.lib_base.R.layout.layout_bottom_list, com.velbera.lib_base.R.layout.layout_bottom_list_item).show();
    }

    /**
     * Unlike the other edits, success also requires code 0. The view is updated directly, and
     * trueName is cached only here because getUserInfo never writes it.
     */
    private void setchangeTrueName(final String name) {
        map.clear();
        map.put("trueName", name);
        HttpClient.getInstance().changeTrueName(map)
                .subscribe(new BaseObserver<SuccessBean>() {
                    @Override
                    public void onAccept(SuccessBean data, String message) {
                        if (data == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        if (data.getCode() == 0) {
                            mTvRealName.setText(name);
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "trueName", name);
                            ToastUtils.showShort("修改成功");
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });

    }

    /**
     * Only the sex value is cached before refreshPersonal runs, so the rest of the profile is not
     * re-fetched.
     */
    private void putSex(int sex) {
        map.clear();
        map.put("sex", sex);
        HttpClient.getInstance().changeSex(map)
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onAccept(BaseBean data, String message) {
                        if (data == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        SharedPreferencesUtil.saveInt(PersonalInformationActivity.this, "userInfo", "sex", sex);
                        refreshPersonal();
                        ToastUtils.showShort(R.string.successfully_modified);
                    }
                });
    }

    private void getPermissions(int position) {
        List<String> permission = new ArrayList<>();
        // Any index other than 0 falls through to the album branch and asks for READ_MEDIA_IMAGES.
        if (position == 0) {
            permission.add(Manifest.permission.CAMERA);
        } else {
            permission.add(Manifest.permission.READ_MEDIA_IMAGES);
        }

        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // If the permission is only partly granted, nothing happens.
                        if (!allGranted) {
                            return;
                        }

                        if (position == 0) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // If no activity handles image capture, the tap does nothing.
                            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                // The file is kept in a field so the launcher's result handler and
                                // onSaveInstanceState can reach it. A null return means the folder
                                // could not be made, and then the camera is not launched.
                                currentPhotoFile = createImageFile();
                                if (currentPhotoFile != null) {
                                    // The camera app writes to a content URI from FileProvider.
                                    // The authority string must match a provider the app declares,
                                    // or getUriForFile throws.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            FileProvider.getUriForFile(PersonalInformationActivity.this,
                                                    "com.velbera.jieyi.fileprovider",
                                                    currentPhotoFile));
                                    mLauncherOriginal.launch(takePictureIntent);
                                }
                            }
                        } else {
                            // The gallery path needs no launcher: the first picked item's real
                            // path is uploaded straight away, the same way as a camera shot.
                            PictureUtils.chooseImg(PersonalInformationActivity.this, 1, false, new PictureUtils.OnResultListener() {
                                @Override
                                public void onChooseResult(ArrayList result) {
                                    if (result.size() > 0) {
                                        File imgFile = new File(((LocalMedia) result.get(0)).getRealPath());

                                        MultipartBody.Part part = MultipartBody.Part.createFormData("file0", imgFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), imgFile));

                                        HttpClient.getInstance().changeHeader(part)
                                                .subscribe(new BaseObserver<BaseBean>() {
                                                    @Override
                                                    public void onAccept(BaseBean data, String message) {
                                                        if (data == null) {
                                                            ToastUtils.showShort(message);
                                                            return;
                                                        }

                                                        getUserInfo();
                                                    }
                                                });

                                    }
                                }
                            });
                        }
                    }
                });

    }

    /**
     * The name comes from the current time to the second, for example JPEG_<yyyyMMdd_HHmmss>_.jpg,
     * inside a "head" folder in app-private storage. Only the path is built here; the camera app
     * creates the file. Two shots in the same second get the same name.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(getFilesDir(), "head");
        if (!storageDir.exists()) {
            boolean mkdirs = storageDir.mkdirs();
            if (!mkdirs) {
                Log.e("Camera", "Failed to create directory: " + storageDir.getAbsolutePath());
                return null; // 返回 null，表示文件创建失败
            }
        }
        return new File(storageDir, imageFileName + ".jpg");
    }

    /**
     * Copies every returned profile field into the "userInfo" store, leaving trueName alone, then
     * redraws. A null body or a non-zero code only shows a toast and leaves the cache unchanged.
     */
    private void getUserInfo() {
        HttpClient.getInstance().getUserInfo()
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onAccept(UserBean data, String message) {
                        if (data == null) {
                            ToastUtils.showShort(message);
                            return;
                        }

                        if (data.getCode() == 0) {
                            UserBean.DataBean dataBean = data.getData();
                            SharedPreferencesUtil.saveInt(PersonalInformationActivity.this, "userInfo", "userId", dataBean.getId());
                            SharedPreferencesUtil.saveInt(PersonalInformationActivity.this, "userInfo", "sex", dataBean.getSex());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "name", dataBean.getName());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "phone", dataBean.getPhone());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "header", dataBean.getHeader());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "signature", dataBean.getSignature());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "unionId", dataBean.getUnionId());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "wxHeader", dataBean.getWxHeader());
                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "wxNickname", dataBean.getWxNickname());

                            SharedPreferencesUtil.saveString(PersonalInformationActivity.this, "userInfo", "header", dataBean.getHeader());
                            // refreshPersonal also posts REFRESH_PERSONAL_INFORMATION, so
                            // listeners receive this event twice.
                            EventBus.getDefault().post(new MessageEvent(Constants.REFRESH_PERSONAL_INFORMATION));
                            refreshPersonal();
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Path of the pending camera shot, set before launch and read when the result arrives.
     */
    private File currentPhotoFile;
    private ActivityResultLauncher<Intent> mLauncherOriginal;

    /**
     * The activity can be recreated while the camera app is in front. The path is saved here and
     * rebuilt in onRestoreInstanceState, so the result handler still has a file to upload.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPhotoFile != null) {
            outState.putString("currentPhotoFile", currentPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("currentPhotoFile");
        if (path != null) {
            currentPhotoFile = new File(path);
        }
    }

    /**
     * Posts the refresh event, reloads every cached field with its default (null strings, and 2
     * for sex), then redraws each view from those values.
     */
    private void refreshPersonal() {
        EventBus.getDefault().post(new MessageEvent(Constants.REFRESH_PERSONAL_INFORMATION));

        mUserName = SharedPreferencesUtil.getString(this, "userInfo", "name", null);
        mUserUnionid = SharedPreferencesUtil.getString(this, "userInfo", "unionId", null);
        mUserWxNickName = SharedPreferencesUtil.getString(this, "userInfo", "wxNickname", null);
        mUserWxHeader = SharedPreferencesUtil.getString(this, "userInfo", "wxHeader", null);
        mUserHead = SharedPreferencesUtil.getString(this, "userInfo", "header", null);
        mUserSex = SharedPreferencesUtil.getInt(this, "userInfo", "sex", 2);
        mUserSignature = SharedPreferencesUtil.getString(this, "userInfo", "signature", null);
        mUserTrueName = SharedPreferencesUtil.getString(this, "userInfo", "trueName", null);

        mTvName.setText(mUserName);
        // A stored sex outside 0 to 2 matches no case, so the text is left as it was.
        switch (mUserSex) {
            case 0:
                mTvSex.setText("女");
                break;
            case 1:
                mTvSex.setText("男");
                break;
            case 2:
                mTvSex.setText("未设置");
                break;
        }

        // Empty or missing values show fixed placeholder text instead of a blank view.
        mTvSignature.setText(StringUtils.isEmpty(mUserSignature) ? "写下你喜欢的一句话" : mUserSignature);
        mTvRealName.setText(StringUtils.isEmpty(mUserTrueName) ? "未填写" : mUserTrueName);

        // The bind row is disabled and shows the WeChat nickname only when both unionId and
        // nickname are non-empty. Nothing here makes it clickable again.
        if (!StringUtils.isEmpty(mUserUnionid) && !StringUtils.isEmpty(mUserWxNickName)) {
            mWxBind.setClickable(false);
            mTvBind.setText(mUserWxNickName);
        }

        // The account's own header takes priority over the WeChat header. If both are empty, the
        // image view keeps whatever it showed before.
        if (!StringUtils.isEmpty(mUserHead)) {
            GlideUtils.getInstance().loadCircleImage(this, mUserHead, mIvHead);
        } else if (!StringUtils.isEmpty(mUserWxHeader)) {
            GlideUtils.getInstance().loadCircleImage(this, mUserWxHeader, mIvHead);
        }

    }
}
