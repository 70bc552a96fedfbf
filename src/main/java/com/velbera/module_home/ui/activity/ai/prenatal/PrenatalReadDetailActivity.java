/*
 * Shows one prenatal-check record, loaded by the id in the intent. The user can mark it complete,
 * undo completion, change its check date or open it for editing. getDetail runs on every onResume
 * and after each successful update. Each load stores the response in detailBean, which every
 * action except back reads, and rebuilds the PrenatalDetailView inside the prenatal_detail
 * container. Completing a check and changing its date both use a picker built by
 * initCustomTimePicker, whose callback goes to updatePrenatalStatus or updatePrenatalDetail
 * depending on which view opened it. EventBus registration lasts from initView to onDestroy so
 * another screen can close this one.
 */
package com.velbera.module_home.ui.activity.ai.prenatal;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.fragment.ai.prenatal.PrenatalDetailView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 孕检解读详情
 */
public class PrenatalReadDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle, tvFinishDay, tvUpdate;
    private RoundTextView tvFinishPrenatal;
    private ImageView imgBack;
    /**
     * Record id taken from the intent and sent as "id" in every request this screen makes.
     */
    private String id;
    private AppBarLayout appBarLayout;
    /**
     * Latest successful detail response. It is null until the first load succeeds, and onClick
     * ignores everything except back while it is null.
     */
    private PrenatalDetailBean detailBean;
    private FrameLayout prenatalDetail;
    /**
     * Current content view, replaced on each load. The app-bar listener reads this field each time
     * it fires, so it recolours the newest instance.
     */
    private PrenatalDetailView prenatalDetailView;
    /**
     * Rebuilt by initCustomTimePicker before each show, so its preset date and range follow the
     * latest detailBean.
     */
    private TimePickerView pvCustomTime;

    @Override
    protected int intiLayout() {
        return R.layout.activity_prenatal_read_detail;
    }

    @Override
    protected void initView() {
        // Registered before any load so a finish event can close the screen at any time; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        tvTitle = findViewById(R.id.tv_title);
        tvFinishDay = findViewById(R.id.tv_finish_day);
        tvUpdate = findViewById(R.id.tv_update_project);
        tvFinishPrenatal = findViewById(R.id.tv_finish_prenatal);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvFinishDay.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvFinishPrenatal.setOnClickListener(this);
        prenatalDetail = findViewById(R.id.prenatal_detail);
        appBarLayout = findViewById(R.id.tabLay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the record after the user returns from
        // PrenatalEditActivity.
        getDetail();
    }

    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpClient.getInstance().getDetailById(map)
                .subscribe(new BaseObserver<PrenatalDetailBean>() {
                    @Override
                    public void onAccept(PrenatalDetailBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                detailBean = bean;
                                tvTitle.setText(bean.getData().getCheckName());
                                // A dash-separated check date is displayed with slashes instead.
                                tvFinishDay.setText(bean.getData().getCheckDate().replace("-", "/"));
                                tvFinishPrenatal.setVisibility(View.VISIBLE);
                                // completeStatus 1 means completed: the button turns grey and
                                // reads as done. The arrow icons are removed from the date and
                                // edit rows, because onClick ignores those rows once the record is
                                // completed. Any other value shows the purple call to action with
                                // arrows.
                                if (bean.getData().getCompleteStatus() == 1) {
                                    //已完成
                                    tvFinishPrenatal.getDelegate().setStrokeColor(Color.parseColor("#999999"));
                                    tvFinishPrenatal.setTextColor(Color.parseColor("#999999"));
                                    tvFinishPrenatal.setText("已完成");
                                    tvUpdate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    tvFinishDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                } else {
                                    tvFinishPrenatal.getDelegate().setStrokeColor(Color.parseColor("#BB3AE0"));
                                    tvFinishPrenatal.setTextColor(Color.parseColor("#BB3AE0"));
                                    tvFinishPrenatal.setText("完成孕检");
                                    tvUpdate.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.velbera.lib_base.R.mipmap.icon_more, 0);
                                    tvFinishDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.velbera.lib_base.R.mipmap.icon_more, 0);
                                }
                                // The old detail view is removed first so that repeated loads do
                                // not stack views in the container.
                                prenatalDetail.removeAllViews();
                                prenatalDetailView = new PrenatalDetailView(PrenatalReadDetailActivity.this, bean);
                                prenatalDetail.addView(prenatalDetailView);
                                // Fades the detail view's title bar from #F5F7FB at rest to white
                                // when the app bar is fully collapsed. ratio is the share of the
                                // scroll range used, from 0 to 1, and each channel is interpolated
                                // linearly. For example, ratio 0.5 between (245, 247, 251) and
                                // (255, 255, 255) gives rgb(250, 251, 253).
                                appBarLayout.addOnOffsetChangedListener((layout, offset) -> {
                                    float ratio = Math.abs(offset) * 1.0f / layout.getTotalScrollRange();
                                    int startColor = Color.parseColor("#F5F7FB");
                                    int startColorR = Color.red(startColor);
                                    int startColorG = Color.green(startColor);
                                    int startColorB = Color.blue(startColor);
                                    int endColor = Color.WHITE;
                                    int endColorR = Color.red(endColor);
                                    int endColorG = Color.green(endColor);
                                    int endColorB = Color.blue(endColor);
                                    int currentColor = Color.rgb(
                                            (int) (startColorR + (endColorR - startColorR) * ratio),
                                            (int) (startColorG + (endColorG - startColorG) * ratio),
                                            (int) (startColorB + (endColorB - startColorB) * ratio)
                                    );
                                    prenatalDetailView.setTitleBarColor(currentColor);
                                });
                            }
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        // Only the NOTIFICATION_FINISH event closes this screen; other events are ignored. The
        // annotation delivers events on the main thread.
        if (bean.getId() == EventBusCode.NOTIFICATION_FINISH) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // This local holds the clicked view's id and hides the record-id field within this method.
        int id = v.getId();
        if (id == R.id.img_back) {
            finishActivity();
        } else if (detailBean == null) {
            return;
        } else if (id == R.id.tv_finish_prenatal) {
            // On a completed record the button undoes completion right away and resends the stored
            // check date. Otherwise the user first picks the completion date.
            if (detailBean.getData().getCompleteStatus() == 1) {
                updatePrenatalStatus(detailBean.getData().getCheckDate());
            } else {
                initCustomTimePicker(id);
                pvCustomTime.show();
            }
        } else if (id == R.id.tv_finish_day) {
            // The date and edit rows respond only while the record is open (status 0).
            if (detailBean.getData().getCompleteStatus() == 0) {
                initCustomTimePicker(id);
                pvCustomTime.show();
            }
        } else if (id == R.id.tv_update_project) {
            if (detailBean.getData().getCompleteStatus() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + detailBean.getData().getId());
                bundle.putString("prenatalStartDay", "" + detailBean.getData().getPregnancyStartDate());
                gotoActivity(PrenatalEditActivity.class, bundle, false);
            }
        }
    }

    /**
     * Sends the opposite of the current completeStatus: 1 becomes 0, and any other value becomes
     * 1. When completing, date is the picked date in yyyy-MM-dd form; when undoing, it is the
     * stored check date.
     */
    private void updatePrenatalStatus(String date) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("checkDate", date);
        map.put("status", detailBean.getData().getCompleteStatus() == 1 ? 0 : 1);
        HttpClient.getInstance().updateCompleteStatus(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (bean.getCode() == 0) {
                            // detailBean still holds the old state here, because getDetail
                            // replaces it only when its own response arrives. So the
                            // congratulation appears only when the record moved from open to
                            // completed.
                            if (detailBean.getData().getCompleteStatus() == 0) {
                                ToastUtils.showShort("恭喜您完成此次孕检");
                            }
                            getDetail();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    private void updatePrenatalDetail(String str) {
        // Resends the record's name and item lists unchanged, with the items joined into
        // comma-separated strings. Of the fields sent, only the date and the derived pregnancy
        // weeks differ from the stored record.
        String checkItemIds = String.join(",", detailBean.getData().getCheckItemIds());
        String checkItemNames = String.join(",", detailBean.getData().getCheckItemNames());
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("checkName", detailBean.getData().getCheckName());
        map.put("checkDate", str);
        // str comes from the picker, which formats it with this same pattern. Any ParseException
        // is rethrown as an unchecked exception.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = null;
        try {
            parse = sdf.parse(str);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // The week range is computed from the stored pregnancy start date and the newly picked
        // date.
        map.put("pregnancyWeeks", DateUtils.calculatePregnancyWeekRange(detailBean.getData().getPregnancyStartDate(), parse));
        map.put("checkItemIds", checkItemIds);
        map.put("checkItemNames", checkItemNames);
        HttpClient.getInstance().saveOrUpdate(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean bean, String msg) {
                        if (bean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (bean.getCode() == 0) {
                            getDetail();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    private void initCustomTimePicker(int type) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Preselects the record's current check date, parsed with a slash pattern.
        selectedDate.setTime(DateUtils.parseServerTime(detailBean.getData().getCheckDate(), "yyyy/MM/dd"));
        // setRangDate receives endDate, the pregnancy start date, as its lower bound and
        // startDate, a fixed far-future date, as its upper bound. So the user can pick any day
        // from the start of pregnancy onward.
        startDate.setTime(DateUtils.parseServerTime("2100-12-31", "yyyy-MM-dd"));
        endDate.setTime(DateUtils.parseServerTime(detailBean.getData().getPregnancyStartDate(), "yyyy-MM-dd"));
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String str = sdf.format(date);
                // type is the id of the view that opened the picker. The complete button records
                // completion on the chosen date. The date row, the only other caller, shows the
                // new date at once and then saves it.
                if (type == R.id.tv_finish_prenatal) {
                    updatePrenatalStatus(str);
                } else {
                    tvFinishDay.setText(str.replace("-", "/"));
                    updatePrenatalDetail(str);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.8f)
                .setLayoutRes(com.velbera.lib_base.R.layout.layout_choose_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView save = (TextView) v.findViewById(com.velbera.lib_base.R.id.tv_save);
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        TextView cancel = (TextView) v.findViewById(com.velbera.lib_base.R.id.tv_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setBgColor(getColor(com.velbera.lib_base.R.color.white))
                .setDate(selectedDate)
                .setContentTextSize(20)
                .isDialog(true)
                .setRangDate(endDate, startDate)
                .build();
        // The container gets full width, bottom gravity and no side margins. The dialog window is
        // stretched to full width and anchored at the bottom, so the picker appears as a bottom
        // sheet.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
        Dialog mDialog = pvCustomTime.getDialog();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
