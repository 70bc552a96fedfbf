/*
 * Shows one doctor's profile. initView reads the doctorId and auto extras and wires the views.
 * initData fetches the doctor's info, keeps it in data1 and fills the header, the follow button,
 * the rank row and a recommended-doctor view. The follow, share and hospital clicks read data1, so
 * they do nothing until that fetch succeeds. The collapsing-title listener also waits for data1
 * before it shows the name. Following and unfollowing go through one toggle request, whose reply
 * sets the button and the cached follow flag. The single map of request parameters is cleared and
 * refilled before each request.
 */
package com.velbera.module_home.ui.activity.doctor;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.CancelFollowWindow;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.hospital.HospitalDetailsActivity;
import com.velbera.module_home.ui.weight.DoctorDetailsRecommendedDoctorView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/*
 * 医生详情
 * */

@Route(path = "/home/doctorDetails")
public class DoctorDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView head, imgShare, imgBack;
    private TextView name, title, tvTitle, category, hospital, type, tvIndex, tvIndexNum;
    private RoundTextView tvFollow;
    private AppBarLayout appBarLayout;
    private LinearLayout llShort;
    private FrameLayout mRecommendedDoctor;
    /**
     * Key for the info request, the follow toggle and the shared page path.
     */
    private String doctorId;
    /**
     * Any non-empty value makes the page collapse its app bar and post the pre-book scroll event
     * once the doctor info has loaded.
     */
    private String auto;
    /**
     * Shared parameter map for both requests. Each request clears it first, so it sends only its
     * own keys.
     */
    private HashMap<String, Object> map = new HashMap<>();
    // 医生基本信息
    private DoctorInfoBean.DataBean data1;


    /**
     * 获取布局
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_doctor_details;
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        doctorId = getIntent().getStringExtra("doctorId");
        auto = getIntent().getStringExtra("auto");

        imgShare = findViewById(R.id.img_share);

        mRecommendedDoctor = findViewById(R.id.recommendedDoctor);
        llShort = findViewById(R.id.ll_short);
        tvIndex = findViewById(R.id.tv_index);
        tvIndexNum = findViewById(R.id.tv_index_num);
        imgBack = findViewById(R.id.img_back);
        head = findViewById(R.id.head);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        tvTitle = findViewById(R.id.tv_title);
        category = findViewById(R.id.category);
        hospital = findViewById(R.id.hospital);
        type = findViewById(R.id.type);
        tvFollow = findViewById(R.id.tv_follow);
        tvFollow.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);

        hospital.setOnClickListener(this);
        appBarLayout = findViewById(R.id.tabLay);
        // Any nonzero offset, including a partial collapse, shows the doctor's name, but only
        // after data1 has loaded. Back at offset 0, the fixed title returns.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            if (Math.abs(verticalOffset) > 0) {
                if (data1 != null) {
                    tvTitle.setText(data1.getName());
                }
            } else {
                tvTitle.setText("医生详情");
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        map.clear();
        map.put("doctorId", doctorId);
        HttpClient.getInstance().getDoctorInfo(map).subscribe(new BaseObserver<DoctorInfoBean>() {
            @Override
            public void onAccept(DoctorInfoBean bean, String msg) {
                // A null bean means the request failed, so only the message is shown and the views
                // keep their layout defaults.
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                data1 = bean.getData();
                if (data1 == null) return;
                // setFollowBtn writes into data1, so it can run only after data1 is assigned and
                // null-checked.
                setFollowBtn(data1.isFollow());
                GlideUtils.getInstance().loadCircleImage(DoctorDetailsActivity.this,
                        !StringUtils.isEmpty(bean.getData().getAvatar()) ? bean.getData().getAvatar() : "https://img.cdn.example/icon_doctor_head.png", head);
                name.setText(bean.getData().getName());
                category.setText(bean.getData().getSecondCategory());
                // A hospital id that is empty or "0" leaves the layout text in place. Otherwise
                // the FNO hospital name is used when non-empty, else the plain hospital name. The
                // hospital click uses the same id rule.
                if (!StringUtils.isEmpty(bean.getData().getHospitalId()) && !"0".equals(bean.getData().getHospitalId())) {
                    hospital.setText(StringUtils.isEmpty(bean.getData().getFnoHospital()) ? bean.getData().getHospital() : bean.getData().getFnoHospital());
                }
                type.setText(bean.getData().getGrade());
                String grade = bean.getData().getGrade();
                if (!StringUtils.isEmpty(grade)) {
                    // Only this exact grade string keeps the badge visible. Any other grade, or an
                    // empty one, hides it.
                    if (grade.equals("三级甲等")) {
                        type.setVisibility(View.VISIBLE);
                        type.setText(grade);
                    } else {
                        type.setVisibility(View.GONE);
                    }
                } else {
                    type.setVisibility(View.GONE);
                }
                // A job title gets a " | " separator so it reads before the category; no title
                // gives an empty string.
                title.setText(!StringUtils.isEmpty(bean.getData().getJobTitle()) ? bean.getData().getJobTitle() + " | " : "");
                // Each successful load adds a new recommended-doctor view to the frame, built from
                // the loaded doctor's id, province and flag.
                mRecommendedDoctor.addView(new DoctorDetailsRecommendedDoctorView(DoctorDetailsActivity.this, data1.getId(), data1.getProvince(), data1.isFlag(), data1));
                int index = data1.getIndex();
                // The rank row shows only for 1..100. For example, 37 shows "综合37", while 0 or 150
                // hides the row.
                if (index > 0 && index <= 100) {
                    tvIndexNum.setText(index + "");
                    tvIndex.setText("综合" + index);
                    llShort.setVisibility(View.VISIBLE);
                } else {
                    llShort.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(auto)) {
                    // Collapses the app bar with animation before the delayed event is posted.
                    appBarLayout.setExpanded(false, true);
                    // The interval equals the total, so the empty onTick does no work and onFinish
                    // posts the event once, after 200 ms.
                    new CountDownTimer(200, 200) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.DOCTOR_SCROLL_PREBOOK));
                        }
                    }.start();
                }
            }
        });
    }


    @JavascriptInterface
    public void mJump(String url) {
        // Called from a WebView's JavaScript. It appends the loaded doctor's province as one more
        // query parameter, so "page?a=1" becomes "page?a=1&province=<province>".
        NavigationUtil.navigateTo(DoctorDetailsActivity.this, url + "&province=" + data1.getProvince());
    }

    /**
     * 关注/取消关注医生
     */
    private void follow() {
        map.clear();
        // Type 1 with the doctor's id. The same request is sent to follow and to unfollow, and its
        // reply carries the new state.
        map.put("type", 1);
        map.put("id", doctorId);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // The reply data is turned into text and parsed. Only "true", in any case, counts
                // as followed; anything else, including null, counts as not followed.
                setFollowBtn(Boolean.parseBoolean(String.valueOf(bean.getData())));
            }
        });
    }

    /**
     * 设置关注按钮状态
     */
    private void setFollowBtn(boolean isFollowed) {
        // Keeps data1's flag in step with the button, so the next click picks either a direct
        // follow or the cancel dialog.
        data1.setFollow(isFollowed);
        if (isFollowed) {
            tvFollow.setText("已关注");
            tvFollow.getDelegate().setBackgroundColor(getColor(com.velbera.jieyi.module_popular.R.color.white));
            tvFollow.getDelegate().setStrokeColor(getColor(com.velbera.jieyi.module_popular.R.color.color_999999));
            tvFollow.setTextColor(getColor(com.velbera.jieyi.module_popular.R.color.color_999999));
        } else {
            tvFollow.setText("＋关注");
            tvFollow.getDelegate().setBackgroundColor(getColor(com.velbera.jieyi.module_popular.R.color.color_00FFFFFF));
            tvFollow.getDelegate().setStrokeColor(getColor(com.velbera.jieyi.module_popular.R.color.color_2855C3));
            tvFollow.setTextColor(getColor(com.velbera.jieyi.module_popular.R.color.color_2855C3));
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_follow) {
            // 关注该医生
            if (data1 == null) return;
            // A doctor not yet followed is followed at once. A followed doctor first shows
            // CancelFollowWindow, whose cancelFollow callback sends the same toggle request.
            if (!data1.isFollow()) {
                follow();
            } else {
                // 判断是用户关注的,弹出取消关注弹框
                new XPopup.Builder(DoctorDetailsActivity.this).
                        asCustom(new CancelFollowWindow(DoctorDetailsActivity.this, data1.getName(), new CancelFollowWindow.OnFollowClickListener() {
                            @Override
                            public void cancelFollow() {
                                follow();
                            }
                        })).
                        show();
            }
        } else if (view.getId() == R.id.img_share) {
            //跳转至分享页面
            if (null != data1) {
                WebCallBean bean = new WebCallBean();
                bean.setFunctionId(1003);
                ShareWebBean bean1 = new ShareWebBean();
                // The title joins name, job title and second category with dashes, for example
                // "name-title-category".
                bean1.setTitle(data1.getName() + "-" + data1.getJobTitle() + "-" + data1.getSecondCategory());
                bean1.setSubTitle(data1.getIntro());
                bean1.setIcon(!StringUtils.isEmpty(data1.getAvatar()) ? data1.getAvatar() : "https://img.cdn.example/icon_doctor_head.png");
                // The share path carries the doctor id, type=1 and the stored user id. The user id
                // is 0 when none is saved under "userInfo".
                bean1.setPath(WebUrl.SHARE_PAGE_DOCTOR_DETAILS + "doctorId=" + doctorId + "&type=1&userId=" + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
                bean.setData(bean1);
                new XPopup.Builder(this)
                        .isViewMode(true)
                        .asCustom(new SharePopupWindow(this, bean))
                        .show();
            }
        } else if ((view.getId() == R.id.img_back)) {
            finishActivity();
        } else if ((view.getId() == R.id.hospital)) {
            //跳转到医院详情
            if (data1 != null && !StringUtils.isEmpty(data1.getHospitalId()) && !"0".equals(data1.getHospitalId())) {
                Bundle bundle = new Bundle();
                bundle.putString("hospitalId", data1.getHospitalId());
                IntentUtils.getIntents().Intent(DoctorDetailsActivity.this, HospitalDetailsActivity.class, bundle);
            }
        }
    }
}
