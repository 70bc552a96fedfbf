/*
 * Screen for adding or editing one prenatal check: a name, a check date, the pregnancy week
 * computed from that date, and a list of selected check items. With an "id" extra it loads the
 * stored record and shows the delete button; without one it starts from today's date. The name and
 * the item selection are edited on two other screens, which post EventBus messages back to
 * update(). The item ids and names are kept as two parallel lists, index for index. Saving joins
 * each list with commas and sends it together with the header fields; a successful delete posts
 * NOTIFICATION_FINISH before closing.
 */
package com.velbera.module_home.ui.activity.ai.prenatal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.prenatal.PrenatalProjectAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ai孕检编辑页面
 */
public class PrenatalEditActivity extends BaseActivity implements View.OnClickListener {

    //header
    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvSave;
    //孕检名称
    private TextView tvPrenatalName;
    //孕检日期
    private TextView tvPrenatalDay;
    //孕检周数
    private TextView tvPrenatalWeek;
    //孕检项目列表
    private RecyclerView rvProjectList;
    //新增项目
    private TextView tvAddPrenatalProject;
    //删除
    private RoundTextView tvDeletePrenatal;
    //列表
    private PrenatalProjectAdapter prenatalProjectAdapter;
    //孕检id
    private String prenatalId;
    /**
     * Start of the pregnancy, passed in as an extra; it is the base for every week calculation and
     * the earliest date the picker allows.
     */
    private String prenatalStartDay;

    /**
     * Set only after a successful detail load; the date picker reads its stored check date, and
     * the delete rule reads its check stage.
     */
    private PrenatalDetailBean detailBean;

    /**
     * Rebuilt on every tap of the date field, so each picker starts from the current record state.
     */
    private TimePickerView pvCustomTime;

    //包含名称集合
    private ArrayList<String> names = new ArrayList<>();
    //包含id集合
    private ArrayList<String> ids = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_prenatal_edit;
    }

    @Override
    protected void initView() {

        // Registration must happen before the name or project screens can be opened, or their
        // results would be lost; onDestroy undoes it.
        EventBus.getDefault().register(this); // 在订阅者中注册 EventBus
        prenatalId = getIntent().getStringExtra("id");
        prenatalStartDay = getIntent().getStringExtra("prenatalStartDay");
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_save);
        tvPrenatalName = findViewById(R.id.tv_prenatal_name);
        tvPrenatalDay = findViewById(R.id.tv_prenatal_day);
        tvPrenatalWeek = findViewById(R.id.tv_prenatal_week);
        rvProjectList = findViewById(R.id.rv_project_list);
        tvAddPrenatalProject = findViewById(R.id.tv_add_prenatal_project);
        tvDeletePrenatal = findViewById(R.id.tv_delete_prenatal);
        tvDeletePrenatal.setOnClickListener(this);

        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvPrenatalName.setOnClickListener(this);
        tvPrenatalDay.setOnClickListener(this);
        tvAddPrenatalProject.setOnClickListener(this);

        // StringUtils.isEmpty is true for both null and "", so a missing extra and an empty id
        // both mean add mode.
        if (StringUtils.isEmpty(prenatalId)) {
            tvTitle.setText("新增孕检");
            tvDeletePrenatal.setVisibility(View.GONE);
        } else {
            tvTitle.setText("编辑孕检");
            tvDeletePrenatal.setVisibility(View.VISIBLE);
            // The detail success handler writes name, date, week and items, replacing the defaults
            // set below if it runs after them.
            getDetail();
        }


        //选择日期
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        tvPrenatalDay.setText(simpleDateFormat.format(new Date()));
        // Week text for today, derived from prenatalStartDay; it is replaced whenever a date is
        // picked or a detail is loaded.
        tvPrenatalWeek.setText(DateUtils.calculatePregnancyWeekRange(prenatalStartDay, new Date()));

        //孕检项目列表
        prenatalProjectAdapter = new PrenatalProjectAdapter(this, names, new PrenatalProjectAdapter.OnAiPrenatalReadItemClickListener() {
            // Removes the same index from both lists so ids and names stay aligned; removing from
            // only one would pair later names with the wrong ids on save.
            @Override
            public void onDelete(int position) {
                //删除项目
                names.remove(position);
                ids.remove(position);
                // The list is handed to the adapter again so the removed row disappears.
                prenatalProjectAdapter.setAiPrenatalList(names);
            }
        });
        rvProjectList.setLayoutManager(new LinearLayoutManager(this));
        rvProjectList.setAdapter(prenatalProjectAdapter);
    }

    @Override
    protected void initData() {
    }


    /**
     * MAIN thread mode runs this on the UI thread, so it can write to the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessage) {
        int id = eventMessage.getId();
        switch (id) {
            case EventBusCode.UPDATE_PRENATAL_NAME:
                //修改名称
                String message = eventMessage.getMessage();
                tvPrenatalName.setText(message);
                break;
            case EventBusCode.NOTIFICATION_ID_NAME:
                //选择的项目
                ids = (ArrayList<String>) eventMessage.getObject(); //id列表
                names = (ArrayList<String>) eventMessage.getObject1(); //name列表
                // names now refers to a new list, so the adapter has to be given it again.
                prenatalProjectAdapter.setAiPrenatalList(names);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finishActivity();
        } else if (id == R.id.tv_save) {
            saveOrUpdate();
        } else if (id == R.id.tv_prenatal_name) {
            //编辑名称
            Bundle bundle = new Bundle();
            bundle.putString("prenatalName", tvPrenatalName.getText().toString());
            gotoActivity(PrenatalEditNameActivity.class, bundle, false);
        } else if (id == R.id.tv_prenatal_day) {
            //编辑日期
            initCustomTimePicker();
            pvCustomTime.show();
        } else if (id == R.id.tv_add_prenatal_project) {
            //新增项目
            Bundle bundle = new Bundle();
            // The current selection is passed so the project screen can show those items as
            // already chosen.
            bundle.putStringArrayList("ids", ids);
            bundle.putStringArrayList("names", names);
            gotoActivity(PrenatalProjectActivity.class, bundle, false);
        } else if (id == R.id.tv_delete_prenatal) {
            //删除
            showDeleteConfirmPopupWindow();
        }
    }

    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", prenatalId);
        HttpClient.getInstance().getDetailById(map).subscribe(new BaseObserver<PrenatalDetailBean>() {
            @Override
            public void onAccept(PrenatalDetailBean response, String message) {
                // A null body means the request itself failed; message then carries the error text
                // to show.
                if (response == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        detailBean = response;
                        //名称
                        tvPrenatalName.setText(response.getData().getCheckName());
                        //日期
                        tvPrenatalDay.setText(response.getData().getCheckDate());
                        //孕周
                        tvPrenatalWeek.setText(response.getData().getPregnancyWeeks());

                        //孕检项目名称集合
                        names = new ArrayList<>(Arrays.asList(response.getData().getCheckItemNames().split(",")));
                        //孕检项目id集合
                        ids = new ArrayList<>(Arrays.asList(response.getData().getCheckItemIds().split(",")));
                        prenatalProjectAdapter.setAiPrenatalList(names);

                        // Any check stage other than 0 hides the delete button, even though
                        // initView showed it for edit mode.
                        if (detailBean.getData().getCheckStage() != 0) {
                            //检查阶段不为0时隐藏删除按钮
                            tvDeletePrenatal.setVisibility(View.GONE);
                        }

                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });

    }

    private void saveOrUpdate() {
        // Saving needs at least one item; the name field is not checked here.
        if (ids.size() == 0) {
            ToastUtils.showShort("请选择孕检项目");
            return;
        }
        // Joins the lists back into the server's comma form, e.g. ids ["3","7"] become "3,7";
        // names are joined in the same order so the positions still match.
        String checkItemIds = String.join(",", ids);
        String checkItemNames = String.join(",", names);
        Map<String, Object> map = new HashMap<>();
        // prenatalId is null or empty in add mode, and the same call is used for both add and
        // update.
        map.put("id", prenatalId);
        map.put("checkName", tvPrenatalName.getText().toString());
        // The field shows dates as yyyy/MM/dd; replacing the slashes sends yyyy-MM-dd.
        map.put("checkDate", tvPrenatalDay.getText().toString().replace("/", "-"));
        // The week is sent as the text on screen, so it is whatever the last date pick or detail
        // load put there.
        map.put("pregnancyWeeks", tvPrenatalWeek.getText().toString());
        map.put("checkItemIds", checkItemIds);
        map.put("checkItemNames", checkItemNames);
        HttpClient.getInstance().saveOrUpdate(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean response, String message) {
                if (response == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (response.getCode() == 0) {
                    // The outer instance is named explicitly because this runs inside the
                    // anonymous observer.
                    PrenatalEditActivity.this.finishActivity();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }


    /**
     * 删除孕检弹窗
     */
    private void showDeleteConfirmPopupWindow() {
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "确定删除本次孕检项目？", "再想想", "确定", com.velbera.lib_base.R.color.color_B63CCC, new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                // The delete request is sent only after the user confirms; cancel does nothing.
                deletePrenatal();
            }

            @Override
            public void onCancel() {
            }
        });
        // Dragging is disabled so the confirm popup can only be closed through its buttons.
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(confirmPopupWindow)
                .show();
    }

    /**
     * 删除孕检
     */
    private void deletePrenatal() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", prenatalId);
        HttpClient.getInstance().deletePrenatal(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean response, String message) {
                if (response == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (response.getCode() == 0) {
                    // Posted before this screen closes so that other EventBus subscribers can
                    // react to the deletion.
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.NOTIFICATION_FINISH);
                    EventBus.getDefault().post(eventMessageBean);
                    finishActivity();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }


    /**
     * 初始化时间滚轮控件
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Only in edit mode with a loaded record does the picker open on the stored date, parsed
        // as yyyy/MM/dd; otherwise it opens on today.
        if (!StringUtils.isEmpty(prenatalId) && detailBean != null) {
            selectedDate.setTime(DateUtils.parseServerTime(detailBean.getData().getCheckDate(), "yyyy/MM/dd"));
        }
        // The start day is parsed as yyyy-MM-dd and used as the lower bound, so no date before the
        // pregnancy start can be picked; the upper bound is the end of 2099.
        startDate.setTime(DateUtils.parseServerTime(prenatalStartDay, "yyyy-MM-dd"));
        endDate.setTime(DateUtils.parseServerTime("2099-12-31", "yyyy-MM-dd"));
        // 时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String format = simpleDateFormat.format(date);
                tvPrenatalDay.setText(format);
                // Each pick recomputes the week from the start day, so the date and the week
                // always change together.
                tvPrenatalWeek.setText(DateUtils.calculatePregnancyWeekRange(prenatalStartDay, date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.8f)
                .setLayoutRes(com.velbera.lib_base.R.layout.layout_choose_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSave = v.findViewById(com.velbera.lib_base.R.id.tv_save);
                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击确定按钮
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        TextView tvCancel = v.findViewById(com.velbera.lib_base.R.id.tv_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setBgColor(this.getColor(com.velbera.lib_base.R.color.white))
                .setDate(selectedDate)
                .setContentTextSize(20)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        // These layout params and the window settings below keep the dialog content at the bottom
        // of the screen at full width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
        Dialog mDialog = pvCustomTime.getDialog();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽度持平
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 取消注册 EventBus
    }
}
