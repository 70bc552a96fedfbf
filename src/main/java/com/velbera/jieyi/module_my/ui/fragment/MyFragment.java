/*
 * Hosts the user and doctor role screens as child fragments in R.id.main. initViews shows the role
 * saved under roleChoose, and a SWITCH_MY_TAB event later hides both and shows the one its message
 * names, adding it first if needed.
 */
package com.velbera.jieyi.module_my.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.fragment.role.DoctorRoleFragment;
import com.velbera.jieyi.module_my.ui.fragment.role.UserRoleFragment;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/********************************************************************************
 * <p>
 * 我的
 ********************************************************************************/
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index 0 is the user role and index 1 the doctor role; the event handler maps its message to
     * these indices.
     */
    private Fragment[] mFragments;


    @Override
    public int getLayout() {
        return R.layout.layout_my_fragment;
    }

    @Override
    public void initViews(View view) {
        // Balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        UserRoleFragment userRole = new UserRoleFragment();
        DoctorRoleFragment doctorRole = new DoctorRoleFragment();
        mFragments = new Fragment[]{userRole, doctorRole};

        // 1 shows the doctor role; 0, the default, and any other value show the user role. Only
        // the chosen fragment is added here, and the other is added on its first switch.
        int roleChoose = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "roleChoose", 0);
        if (roleChoose == 1) {
            getChildFragmentManager().beginTransaction().replace(R.id.main, doctorRole).show(doctorRole).commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.main, userRole).show(userRole).commit();
        }
    }

    @Override
    public void loadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        switch (bean.getId()) {
            // role switch
            case EventBusCode.SWITCH_MY_TAB:
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                int i = 0;
                // "user" picks index 0; every other message picks index 1.
                if (bean.getMessage().equals("user")) {
                    i = 0;
                } else {
                    i = 1;
                }
                //把所有的Fragment隐藏
                for (int j = 0; j < mFragments.length; j++) {
                    ft.hide(mFragments[j]);
                }
                //添加 显示被添加到Activity中
                if (!mFragments[i].isAdded()) {
                    ft.add(R.id.main, mFragments[i]);
                }
                // commitAllowingStateLoss lets the switch commit even after the host's state has
                // been saved, at the cost of that change being lost if the state is restored.
                ft.show(mFragments[i]).commitAllowingStateLoss();

                break;
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
