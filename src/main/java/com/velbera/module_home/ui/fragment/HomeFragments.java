/*
 * Home screen that wires the entry icons, search boxes, rotating AI badge, map view and image
 * carousel in initViews, then in loadData requests server data: the mall and internet-hospital
 * addresses, the upgrade state, the opening alert, banner items and the user profile. Server
 * results are written into the "userInfo" preference file so other screens can read them. Most
 * taps send a usage event through addLog before opening an activity or a route through
 * NavigationUtil. The carousel keeps its source items in bannerData so a click position maps back
 * to that item's title and target address. The map view receives the fragment's resume, pause and
 * destroy calls.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.BannerBean;
import com.velbera.jieyi.module_data.home.MarketBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.OpeningAlertBean;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_my.ui.activity.user.PersonalInformationActivity;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.map.CustomMap;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.clinical.OperationalPopupWindow;
import com.velbera.lib_base.popupwindow.update.AppUpdatePopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.module_home.ui.activity.disease.DiseaseActivity;
import com.velbera.module_home.ui.activity.doctor.FindDoctorActivity;
import com.velbera.module_home.ui.activity.drug.DrugHomeActivity;
import com.velbera.module_home.ui.activity.hospital.FindHospitalActivity;
import com.velbera.module_home.ui.activity.search.HomeAdvancedSearchActivity;
import com.velbera.module_home.ui.activity.search.HomeSearchActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import dev.utils.app.share.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页页面
 */
public class HomeFragments extends BaseFragment implements View.OnClickListener, OnBannerListener {

    /**
     * Map view that needs the fragment lifecycle passed on to it; it is null until initViews runs,
     * which is why each lifecycle method checks it first.
     */
    private CustomMap mCustomMap;
    /**
     * Normal and large-text versions of the entry icon row; initViews shows the large one only
     * when the font preference asks for big text.
     */
    private LinearLayout llKin, llKinBig;
    /**
     * Request parameters for getBannerData, kept as a field and cleared on every call.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Banner items from the last successful response; OnBannerClick indexes it by carousel
     * position, so its order must match the address list handed to useBanner.
     */
    private List<BannerBean.DataBean> bannerData;
    private Banner mBanner;
    /**
     * Read once in initViews from the "fontSize" preference file, defaulting to false.
     */
    private boolean isBigTxt;
    private RoundRelativeLayout rlAiCall;
    private TextView tvSearch;

    private ImageView imgAi;
    /**
     * Pictures the AI badge alternates between; currentIndex points at the one the next fade-in
     * will show.
     */
    private int[] images = {R.mipmap.icon_ai_doctor_text, R.mipmap.icon_ai_doctor_qa};
    private int currentIndex = 0;

    @Override
    public int getLayout() {
        return com.velbera.module_home.R.layout.layout_home_fragments;
    }

    @Override
    public void initViews(View view) {
        // Resets the shared "homeSearchSym" value to empty each time the views are built, so
        // nothing saved earlier under that key carries into the next search.
        SharedUtils.put("homeSearchSym", "");
        EditText etContent = view.findViewById(com.velbera.module_home.R.id.et_content);
        tvSearch = view.findViewById(com.velbera.module_home.R.id.tv_search);
        rlAiCall = view.findViewById(com.velbera.module_home.R.id.rll_ai_call);
        ImageView ivDoctor = view.findViewById(com.velbera.module_home.R.id.ivDoctor);
        ImageView ivHospital = view.findViewById(com.velbera.module_home.R.id.ivHospital);
        ImageView ivDiseases = view.findViewById(com.velbera.module_home.R.id.ivDiseases);
        ImageView ivDrug = view.findViewById(com.velbera.module_home.R.id.ivDrug);
        ImageView ivClinicalEnrollment = view.findViewById(com.velbera.module_home.R.id.ivClinicalEnrollment);

        ImageView ivDoctorBig = view.findViewById(com.velbera.module_home.R.id.ivDoctor_big);
        ImageView ivHospitalBig = view.findViewById(com.velbera.module_home.R.id.ivHospital_big);
        ImageView ivDiseasesBig = view.findViewById(com.velbera.module_home.R.id.ivDiseases_big);
        ImageView ivDrugBig = view.findViewById(com.velbera.module_home.R.id.ivDrug_big);
        ImageView ivClinicalEnrollmentBig = view.findViewById(com.velbera.module_home.R.id.ivClinicalEnrollment_big);

        llKin = view.findViewById(com.velbera.module_home.R.id.ll_kin);
        llKinBig = view.findViewById(com.velbera.module_home.R.id.ll_kin_big);
        TextView tvAdvancedSearch = view.findViewById(com.velbera.module_home.R.id.tv_advanced_search);
        mCustomMap = view.findViewById(com.velbera.module_home.R.id.customMap);
        mBanner = view.findViewById(com.velbera.module_home.R.id.banner);

        ImageView ivSloganPic = view.findViewById(com.velbera.module_home.R.id.iv_slogan_pic);
        ImageView ivBottomPic = view.findViewById(com.velbera.module_home.R.id.iv_bottom_pic);

        ImageView imgYxb = view.findViewById(com.velbera.module_home.R.id.img_yxb);
        Glide.with(getActivity()).load(R.mipmap.icon_yxb).into(imgYxb);
        imgYxb.setOnClickListener(this);

        LinearLayout ll_ai = view.findViewById(com.velbera.module_home.R.id.ll_ai);
        ll_ai.setOnClickListener(this);

        imgAi = view.findViewById(com.velbera.module_home.R.id.img_icon_ai);
        // imgAi must be assigned before this call, because the animation listeners read it.
        startAnimation();

        // Small and large icons share this listener; onClick treats each small and large id pair
        // as the same action.
        ivDoctor.setOnClickListener(this);
        ivHospital.setOnClickListener(this);
        ivDiseases.setOnClickListener(this);
        ivDrug.setOnClickListener(this);
        ivClinicalEnrollment.setOnClickListener(this);

        ivDoctorBig.setOnClickListener(this);
        ivHospitalBig.setOnClickListener(this);
        ivDiseasesBig.setOnClickListener(this);
        ivDrugBig.setOnClickListener(this);
        ivClinicalEnrollmentBig.setOnClickListener(this);

        // Not focusable, so a tap fires the click listener and opens the search screen instead of
        // raising the keyboard.
        etContent.setFocusable(false);
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLog(2, "全局搜索");
                gotoActivity(HomeSearchActivity.class, false);
            }
        });
        rlAiCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLog(8, "ai医生");
                // Same route as the AI entries in onClick, plus the extra isCall=jumpCall
                // parameter.
                NavigationUtil.navigateTo(getActivity(), "/home/ai?token=true&title=AI医生&isCall=jumpCall");
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLog(2, "全局搜索");
                gotoActivity(HomeSearchActivity.class, false);
            }
        });
        tvAdvancedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.getIntents().Intent(getActivity(), HomeAdvancedSearchActivity.class, null);
            }
        });

        // When true, the small row is hidden and the large row shown; when false, the visibility
        // set in the layout stays as it is.
        isBigTxt = SharedPreferencesUtil.getBoolean(getActivity(),"fontSize","big_txt",false);
        if(isBigTxt){
            llKin.setVisibility(View.GONE);
            llKinBig.setVisibility(View.VISIBLE);
        }


        // Both pictures are loaded from remote addresses rather than bundled resources.
        GlideUtils.getInstance().loadImage(getActivity(),"https://img.medapp.example/icon_home_slogan_pic_new.png",ivSloganPic);
        GlideUtils.getInstance().loadImage(getActivity(),"https://img.medapp.example/icon_home_bottom_pic.png",ivBottomPic);

    }

    @Override
    public void loadData() {
        // The address request runs on its own, and no later step here waits for its response.
        getH5Market();
        // Upgrade decision traced: zero or negative goes straight to the opening alert; 1 shows an
        // update popup that neither back nor an outside tap closes, and the opening alert is not
        // requested; 2 or 3 shows the same popup and requests the opening alert from its cancel
        // callback; any other positive value requests the opening alert directly.
        int upgradeType = SPUtils.getInstance().getInt("upgradeType");
        if (upgradeType > 0) {
            AppUpdatePopupWindow appUpdatePopupWindow = new AppUpdatePopupWindow(getActivity());
            if (upgradeType == 1) {
                new XPopup.Builder(getActivity())
                        .isViewMode(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(appUpdatePopupWindow)
                        .show();
            } else if (upgradeType == 2 || upgradeType == 3) {
                // Requesting the opening alert only after the update popup is cancelled keeps the
                // two popups from showing at the same time.
                appUpdatePopupWindow.setOnCancel(new AppUpdatePopupWindow.OnCancel() {
                    @Override
                    public void onCancel() {
                        getPopover();
                    }
                });
                new XPopup.Builder(getActivity())
                        .isViewMode(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(appUpdatePopupWindow)
                        .show();
            } else {
                getPopover();
            }
        } else {
            getPopover();
        }
        // Banner and profile requests start regardless of which upgrade branch ran above.
        getBannerData();
        getUserInfo();
        // Logs type 1 for the home page each time loadData runs.
        addLog(1, "首页");
    }

    // 获取商城地址
    private void getH5Market(){
        // This local map hides the field of the same name, so the banner parameters are left
        // untouched.
        Map<String,Object> map = new HashMap<>();
        map.put("dictCode","znt_url");
        HttpClient.getInstance().getCodeListByDictCode(map).subscribe(new BaseObserver<MarketBean>() {
            @Override
            public void onAccept(MarketBean bean, String message) {
                if (bean != null && bean.getData() != null) {
                    // Both addresses are cleared before the loop, so a label missing from this
                    // response leaves an empty value instead of an older one.
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "netHospitalUrl", "");
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "netMarketUrl", "");
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Entries that match neither label are skipped; if two entries share a
                        // label, the later one wins because each match overwrites the saved value.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if(bean.getData().get(i).getDictLabel().equals("互联网医院")){
                                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "netHospitalUrl", bean.getData().get(i).getDictValue());
                            }
                            if(bean.getData().get(i).getDictLabel().equals("甄选商城")){
                                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "netMarketUrl", bean.getData().get(i).getDictValue());
                            }
                        }
                    }
                } else {
                    // A null response or null data shows the server message, but only when it is
                    // non-empty.
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                }
            }
        });
    }

    private void getUserInfo() {
        // Without a saved token no request is made, so the profile refresh and the bind prompt
        // below are skipped.
        String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
        if (StringUtils.isEmpty(token)) return;
        HttpClient.getInstance().getUserInfo().subscribe(new BaseObserver<UserBean>() {
            @Override
            public void onAccept(UserBean bean, String message) {
                if (bean != null && bean.getData() != null) {
                    UserBean.DataBean data = bean.getData();
                    // Copies the profile fields into the "userInfo" preferences for use by other
                    // screens.
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "userId", data.getId());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "sex", data.getSex());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "name", data.getName());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "phone", data.getPhone());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "header", data.getHeader());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "signature", data.getSignature());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "unionId", data.getUnionId());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxHeader", data.getWxHeader());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxNickname", data.getWxNickname());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "trueName", data.getTrueName());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "role", data.getCharacterStatus());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleID", data.getDoctorId());    // 角色ID
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleStatus", data.getCharacterStatus());
                    // An empty unionId opens the personal information screen with bindWx set, and
                    // this repeats on every loadData call until the account has one.
                    if (StringUtils.isEmpty(data.getUnionId())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bindWx", true);
                        IntentUtils.getIntents().Intent(getActivity(), PersonalInformationActivity.class, bundle);
                    }
                } else {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                }
            }
        });
    }

    /**
     * Event types used in this class: 1 home, 2 search, 3 banner, 4 doctor, 5 hospital, 6 drug, 7
     * disease, 8 AI; channel is always 1, and the response is ignored.
     */
    private void addLog(int type, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channel", 1);
        // An empty title is left out, so the request then carries only type and channel.
        if (!StringUtils.isEmpty(title)) {
            map.put("title", title);
        }
        HttpClient.getInstance().addHomeLog(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCustomMap != null)
            mCustomMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCustomMap != null)
            mCustomMap.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super.onDestroyView, while its view still exists.
        if (mCustomMap != null)
            mCustomMap.onDestroy();
        super.onDestroyView();
    }

    /**
     * Endless badge loop: an 800 ms fade-in, then an 800 ms fade-out that calls this method again,
     * so each picture takes one 1600 ms cycle. New animation objects are built every cycle.
     */
    private void startAnimation() {
        // 第一个动画：淡入
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        // Same length as the fade-out, so fading in and fading out take equal time.
        fadeInAnimation.setDuration(800);  // 动画时长
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            // The picture changes only here, at the start of a fade-in, so a fade-out always shows
            // the picture that just faded in.
            @Override
            public void onAnimationStart(Animation animation) {
                // 在动画开始时设置图片
                imgAi.setImageResource(images[currentIndex]);
            }

            // With two pictures the index runs 0, 1, 0 and so on. Picture 0 fades in, the index
            // becomes 1 at the end of that fade-in, picture 0 fades out, and the next fade-in
            // switches to picture 1.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束时，更新索引并开始下一轮动画
                currentIndex = (currentIndex + 1) % images.length;  // 循环索引

                // 开始淡出动画
                AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
                fadeOutAnimation.setDuration(800);  // 淡出动画时长
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    // Starting the next fade-in only when the fade-out ends keeps the two
                    // animations from overlapping on imgAi.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 淡出结束后再次启动淡入动画
                        startAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
                imgAi.startAnimation(fadeOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        imgAi.startAnimation(fadeInAnimation);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the small and large id of one entry. The ll_ai and img_yxb branches
        // open their routes without logging, and the clinical-enrollment icon opens the AI route
        // with log type 8.
        if (v.getId() == com.velbera.module_home.R.id.ivDoctor || v.getId() == com.velbera.module_home.R.id.ivDoctor_big) {
            // 找医生
            addLog(4, "找医生");
            IntentUtils.getIntents().Intent(getActivity(), FindDoctorActivity.class, null);
        } else if (v.getId() == com.velbera.module_home.R.id.ivHospital || v.getId() == com.velbera.module_home.R.id.ivHospital_big) {
            // 找医院
            addLog(5, "找医院");
            IntentUtils.getIntents().Intent(getActivity(), FindHospitalActivity.class, null);
        } else if (v.getId() == com.velbera.module_home.R.id.ivDiseases || v.getId() == com.velbera.module_home.R.id.ivDiseases_big) {
            // 疾病谱
            addLog(7, "疾病谱");
            IntentUtils.getIntents().Intent(getActivity(), DiseaseActivity.class, null);
        } else if (v.getId() == com.velbera.module_home.R.id.ivDrug || v.getId() == com.velbera.module_home.R.id.ivDrug_big) {
            //查药品
            addLog(6, "查药品");
            IntentUtils.getIntents().Intent(getActivity(), DrugHomeActivity.class, null);
        } else if (v.getId() == com.velbera.module_home.R.id.ivClinicalEnrollment || v.getId() == com.velbera.module_home.R.id.ivClinicalEnrollment_big) {
            // ai医生
            addLog(8, "ai医生");
            // Same route as ll_ai but with logging; unlike rlAiCall it carries no isCall
            // parameter.
            NavigationUtil.navigateTo(getActivity(), "/home/ai?token=true&title=AI医生");
        }else if (v.getId() == com.velbera.module_home.R.id.ll_ai) {
            // ai医生
            NavigationUtil.navigateTo(getActivity(), "/home/ai?token=true&title=AI医生");
        }else if (v.getId() == com.velbera.module_home.R.id.img_yxb) {
            NavigationUtil.navigateTo(getActivity(), "/home/yxb?token=true");
        }
    }

    /**
     * 获取官方发布的轮播图数据
     */
    public void getBannerData() {
        // Cleared first so only category 1 is sent, whatever an earlier call left in the map.
        map.clear();
        map.put("category", 1);
        HttpClient.getInstance().getBannerList(map).subscribe(new BaseObserver<BannerBean>() {
            @Override
            public void onAccept(BannerBean bannerBean, String message) {
                // On a null response the message is shown, and bannerData and the banner's
                // visibility stay as they were.
                if (bannerBean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                bannerData = bannerBean.getData();
                // For example, three items yield three picture addresses in the same order, so
                // carousel positions 0 to 2 map back to bannerData entries 0 to 2; a null or empty
                // list hides the banner.
                if (bannerData != null && bannerData.size() > 0) {
                    List<String> bannerList = new ArrayList<>();
                    for (int i = 0; i < bannerData.size(); i++) {
                        bannerList.add(bannerData.get(i).getPic());
                    }
                    // useBanner attaches the adapter, ties playback to the fragment lifecycle
                    // through addBannerLifecycleObserver, adds a circle indicator and routes
                    // clicks to OnBannerClick.
                    useBanner(bannerList);
                    mBanner.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 使用轮播图框架
     *
     * @param list banner数据
     */
    public void useBanner(List<String> list) {
        /*设置轮播图*/
        mBanner.setAdapter(new BannerImageAdapter<String>(list) {
            // Each page is loaded with a 30-pixel rounded-corner transform.
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                /*banner图片*/
                //通过Glide设置圆角
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(30));
                // The load is bound to the holder's item view, so it follows that view's
                // lifecycle.
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(requestOptions)
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));
        /*添加点击事件*/
        mBanner.setOnBannerListener(this);
    }

    /**
     * 轮播图的点击事件
     *
     * @param data     图片地址
     * @param position 图片位置索引
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        //需要跳转链接
        addLog(3, bannerData.get(position).getTitle());
        // The position indexes the stored bannerData, which logs the item's title as type 3 and
        // then opens its Android address.
        NavigationUtil.navigateTo(getActivity(), bannerData.get(position).getAndroidUrl());
    }

    /*获取开屏页面的服务基本信息*/
    private Map<String, Object> alertAap = new HashMap<>();

    /**
     * The parameters are kept in a field between calls, and each call overwrites the same two
     * keys.
     */
    private void getPopover() {
        alertAap.put("channel", "android");
        // The device id comes from SystemUtil.getUUID for the current activity.
        alertAap.put("deviceId", SystemUtil.getUUID(getActivity()));
        HttpClient.getInstance().getOpeningAlert(alertAap).subscribe(new BaseObserver<OpeningAlertBean>() {
            @Override
            public void onAccept(OpeningAlertBean bean, String message) {
                if (bean != null && bean.getData() != null) {
                    OpeningAlertBean.DataBean.AlertBean alert = bean.getData().getAlert();
                    // Shown only when isShow is 1; this popup keeps the builder's default dismiss
                    // behaviour, unlike the update popup.
                    if (alert != null && alert.getIsShow() == 1) {
                        new XPopup.Builder(getActivity())
                                .isViewMode(true)
                                .asCustom(new OperationalPopupWindow(getActivity(), alert))
                                .show();

                    }
                } else {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                }
            }
        });
    }
}
