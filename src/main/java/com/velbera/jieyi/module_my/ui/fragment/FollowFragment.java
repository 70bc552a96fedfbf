/*
 * Shows one of five lists of followed items, chosen by the integer pageType that newInstance
 * stores in the arguments and initViews reads back. loadData picks the layout, then getList builds
 * the matching adapter and sends the first request through getFollowList, which parses the page
 * and either replaces or appends the adapter's data. Refresh, load-more and the follow actions on
 * items all go back through getFollowList, sharing the pageNum counter and the single request map.
 * A pageType outside 1 to 5 attaches no adapter and sends no request.
 */
package com.velbera.jieyi.module_my.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.drug.DrugDetailBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.popular.PatientCaseBean;
import com.velbera.jieyi.module_data.popular.PopularListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.DrugFollowAdapter;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.adapter.PatientCaseAdapter;
import com.velbera.lib_base.adapter.PopularListAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************************
 * <p>
 * 关注
 ********************************************************************************/
public class FollowFragment extends BaseFragment implements CustomRefreshRecyclerView.OnRefreshListener,
        CustomRefreshRecyclerView.OnLoadMoreListener {

    /**
     * Stays null until initViews runs, which is why autoRefresh checks it before use.
     */
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private DoctorListAdapter mDoctorListAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    private HospitalAdapter mHospitalAdapter;
    private DrugFollowAdapter drugFollowAdapter;
    private PatientCaseAdapter patientCaseAdapter;
    private PopularListAdapter popularListAdapter;
    /**
     * 1 uses the doctor adapters, 2 HospitalAdapter, 3 DrugFollowAdapter, 4 PatientCaseAdapter and
     * 5 PopularListAdapter; the same value is sent as the list request's type.
     */
    private int pageType;
    /**
     * Read once in getList for pageType 1; the response handler tests the same flag, so the page
     * goes into whichever doctor adapter was attached.
     */
    private boolean sysModel;
    /**
     * One request body reused by every call; each method clears it first, so keys left by the
     * previous request are not sent with the next one.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * 1-based page for the next request; onLoadMore raises it, a failed load-more lowers it back,
     * and refresh or a successful follow action resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Sent to the server and also used as the end-of-list test: a page with fewer items turns
     * load-more off.
     */
    private int pageSize = 10;

    /**
     * Puts pageType in the arguments bundle, which Android keeps across fragment re-creation;
     * initViews reads it back with 0 as default, a value no list matches.
     */
    public static FollowFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_follow_fragment;
    }


    @Override
    public void initViews(View view) {
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        mCustomRecyclerView.setRefreshing(true);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);
        pageType = getArguments().getInt("pageType", 0);
    }

    @Override
    public void loadData() {
        // Types 4 and 5 get a two-column vertical staggered grid; every other type keeps the
        // view's current layout manager and gets an item decoration with that color and a 10dp
        // size.
        if (pageType == 4 || pageType == 5) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mCustomRecyclerView.setLayoutManager(layoutManager);
        } else {
            mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        }
        getList();
    }

    /**
     * Builds a fresh adapter for pageType, attaches it and requests the current page, so any
     * adapter and data from an earlier call are dropped.
     */
    private void getList() {
        if (pageType == 1) {
            mDoctorListAdapter = new DoctorListAdapter(getActivity(), null);
            mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);
            // Defaults to true when the preference is missing, so the major-model adapter is
            // attached in that case.
            sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
            if (sysModel) {
                mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
            } else {
                mCustomRecyclerView.setAdapter(mDoctorListAdapter);
            }
            getFollowList();
        } else if (pageType == 2) {
            mHospitalAdapter = new HospitalAdapter(getActivity(), null);
            mCustomRecyclerView.setAdapter(mHospitalAdapter);
            getFollowList();
        } else if (pageType == 3) {
            drugFollowAdapter = new DrugFollowAdapter(getActivity(), null);
            mCustomRecyclerView.setAdapter(drugFollowAdapter);
            getFollowList();
        } else if (pageType == 4) {
            patientCaseAdapter = new PatientCaseAdapter(getActivity(), new PatientCaseAdapter.OnListener() {
                @Override
                public void onFollow(int pos) {
                    if (patientCaseAdapter.getData1().get(pos).getType() == 6) {
                        addPatient(6, patientCaseAdapter.getData1().get(pos).getId());
                    } else if (patientCaseAdapter.getData1().get(pos).getType() == 7) {
                        followVideo(patientCaseAdapter.getData1().get(pos).getId());

                    } else {
                        follow(patientCaseAdapter.getData1().get(pos).getId());
                    }
                }
            });
            mCustomRecyclerView.setAdapter(patientCaseAdapter);
            getFollowList();
        } else if (pageType == 5) {
            popularListAdapter = new PopularListAdapter(getActivity(), null);
            popularListAdapter.setType(1);
            popularListAdapter.setOnItemClick(new PopularListAdapter.OnItemClick() {
                @Override
                public void onFollow(int type, int id, int pos) {
                    // A positive type goes to addPatient; zero or a negative type goes to
                    // followVideo, using the id of the adapter's item at pos rather than the id
                    // argument.
                    if (type > 0) {
                        addPatient(type, id);
                    } else {
                        followVideo(popularListAdapter.getData1().get(pos).getId());
                    }
                }
            });
            mCustomRecyclerView.setAdapter(popularListAdapter);
            getFollowList();
        }


    }

    /**
     * Asks the refresh layout to start a refresh; does nothing before initViews has set the view.
     */
    public void autoRefresh() {
        if (mCustomRecyclerView != null) {
            mCustomRecyclerView.getRefreshLayout().autoRefresh();
        }
    }

    /**
     * On code 0 the list is reloaded from page 1. A null
     * response only shows the message.
     */
    private void followVideo(int id) {
        // Cleared so the type, pageNum and pageSize of the list request are not sent along with
        // the id.
        map.clear();
        map.put("id", id);
        HttpClient.getInstance().addScienceFollow(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        if (netObjectBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        // Any other code leaves the list as it is and shows nothing.
                        if (netObjectBean.getCode() == 0) {
                            pageNum = 1;
                            getFollowList();
                        }
                    }
                });
    }

    /**
     * Sends pageType, pageNum and pageSize, then routes the response by pageType into the matching
     * bean type and adapter. Page 1 replaces the data, later pages append it, and the load-more
     * switch and empty view are set from the size of the page.
     */
    private void getFollowList() {
        map.clear();
        map.put("type", pageType);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Turned on before every request so a list that reached its end can page again after a
        // refresh; a short or empty page turns it off in the response.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getFollowList(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        // Null means the request failed: on a load-more the page number steps
                        // back, e.g. a failed pageNum 3 becomes 2 and the next load-more asks for
                        // 3 again; on page 1 the empty view is shown.
                        if (netObjectBean == null) {
                            ToastUtils.showShort(msg);
                            if (pageNum > 1) {
                                pageNum--;
                                mCustomRecyclerView.finishLoadMore();
                            } else {
                                mCustomRecyclerView.showEmptyView();
                            }
                            return;
                        }
                        // The data comes back untyped; each branch writes it back to JSON and
                        // reads it as a typed list, which turns the generic objects into beans.
                        Object data = netObjectBean.getData();
                        if (pageType == 1) {
                            java.lang.reflect.Type type = new TypeToken<List<DoctorListBean.DataBean>>() {
                            }.getType();
                            List<DoctorListBean.DataBean> doctorListBeans = new Gson().fromJson(new Gson().toJson(((List<Object>) data)), type);
                            if (doctorListBeans != null && doctorListBeans.size() > 0) {
                                mCustomRecyclerView.showRecyclerView();
                                // Page 1 replaces the adapter's list and scrolls to the top; later
                                // pages end the load-more state and append.
                                if (pageNum == 1) {
                                    mCustomRecyclerView.setRecyclerViewTop();
                                    if (sysModel) {
                                        mDoctorListMajorModelAdapter.setDataBeanList(doctorListBeans);
                                    } else {
                                        mDoctorListAdapter.setDataBeanList(doctorListBeans);
                                    }
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    if (sysModel) {
                                        mDoctorListMajorModelAdapter.addDataBeanList(doctorListBeans);
                                    } else {
                                        mDoctorListAdapter.addDataBeanList(doctorListBeans);
                                    }
                                }
                                // With pageSize 10, a page of 7 items is taken as the last and
                                // load-more is turned off; exactly 10 leaves it on, so the next
                                // request may come back empty.
                                if (doctorListBeans.size() < pageSize) {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                                return;
                            }
                            // Empty page: on page 1 the empty view is shown; on a later page
                            // load-more is turned off and pageNum stays at that empty page.
                            mCustomRecyclerView.finishLoadMore();
                            if (pageNum == 1) {
                                mCustomRecyclerView.showEmptyView();
                            } else {
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }
                        } else if (pageType == 2) {
                            java.lang.reflect.Type type = new TypeToken<List<HospitalBean.DataBean>>() {
                            }.getType();
                            List<HospitalBean.DataBean> hospitalBean = new Gson().fromJson(new Gson().toJson(((List<Object>) data)), type);
                            if (hospitalBean != null && hospitalBean.size() > 0) {
                                mCustomRecyclerView.showRecyclerView();
                                mCustomRecyclerView.setLoadMoreEnabled(true);
                                if (pageNum == 1) {
                                    mCustomRecyclerView.setRecyclerViewTop();
                                    mHospitalAdapter.setDataBeanList(hospitalBean);
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    mHospitalAdapter.addDataBeanList(hospitalBean);
                                }
                                if (hospitalBean.size() < pageSize) {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                                return;
                            }
                            mCustomRecyclerView.finishLoadMore();
                            if (pageNum == 1) {
                                mCustomRecyclerView.showEmptyView();
                            } else {
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }

                        } else if (pageType == 3) {
                            java.lang.reflect.Type type = new TypeToken<List<DrugDetailBean.DataDTO>>() {
                            }.getType();
                            List<DrugDetailBean.DataDTO> drugFollowBean = new Gson().fromJson(new Gson().toJson(((List<Object>) data)), type);
                            if (drugFollowBean != null && drugFollowBean.size() > 0) {
                                mCustomRecyclerView.showRecyclerView();
                                mCustomRecyclerView.setLoadMoreEnabled(true);
                                if (pageNum == 1) {
                                    mCustomRecyclerView.setRecyclerViewTop();
                                    drugFollowAdapter.setDataBeanList(drugFollowBean);
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    drugFollowAdapter.addDataBeanList(drugFollowBean);
                                }
                                if (drugFollowBean.size() < pageSize) {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                                return;
                            }
                            mCustomRecyclerView.finishLoadMore();
                            if (pageNum == 1) {
                                mCustomRecyclerView.showEmptyView();
                            } else {
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }
                        } else if (pageType == 4) {
                            java.lang.reflect.Type type = new TypeToken<List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO>>() {
                            }.getType();
                            List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> patientCaseBeans = new Gson().fromJson(new Gson().toJson(((List<Object>) data)), type);
                            if (patientCaseBeans != null && patientCaseBeans.size() > 0) {
                                mCustomRecyclerView.showRecyclerView();
                                mCustomRecyclerView.setLoadMoreEnabled(true);
                                // Type 4 passes true to refreshAdapter on page 1 and false on
                                // later pages, in place of the set and add calls the other types
                                // use, and it does not scroll to the top.
                                if (pageNum == 1) {
                                    mCustomRecyclerView.showRecyclerView();
                                    patientCaseAdapter.refreshAdapter(patientCaseBeans, true);
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    patientCaseAdapter.refreshAdapter(patientCaseBeans, false);
                                }
                                if (patientCaseBeans.size() < pageSize) {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }

                            } else {
                                mCustomRecyclerView.finishLoadMore();
                                if (pageNum == 1) {
                                    mCustomRecyclerView.showEmptyView();
                                } else {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                        } else if (pageType == 5) {
                            java.lang.reflect.Type type = new TypeToken<List<PopularListBean.DataDTO>>() {
                            }.getType();
                            List<PopularListBean.DataDTO> data1 = new Gson().fromJson(new Gson().toJson(((List<Object>) data)), type);
                            if (data1 != null && !data1.isEmpty()) {
                                // Type 5 calls showRecyclerView only for page 1, and unlike types
                                // 2 to 4 it does not turn load-more back on for a full page.
                                if (pageNum == 1) {
                                    mCustomRecyclerView.showRecyclerView();
                                    popularListAdapter.refreshAdapter(data1, true);
                                } else {
                                    mCustomRecyclerView.finishLoadMore();
                                    popularListAdapter.refreshAdapter(data1, false);
                                }
                                if (data1.size() < pageSize) {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                            } else {
                                mCustomRecyclerView.finishLoadMore();
                                if (pageNum == 1) {
                                    mCustomRecyclerView.showEmptyView();
                                } else {
                                    mCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Follows with a fixed type 4 through the same endpoint as addPatient; code 0 reloads the list
     * from page 1, and a null response only shows the message.
     */
    private void follow(int id) {
        map.clear();
        map.put("type", 4);
        map.put("id", id);
        HttpClient.getInstance().addFollowPatient(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        if (netObjectBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (netObjectBean.getCode() == 0) {
                            pageNum = 1;
                            getFollowList();
                        }
                    }
                });
    }

    /**
     * Sends the caller's type and id; a null response shows the message, code 0 reloads from page
     * 1, and any other code changes nothing.
     */
    private void addPatient(int type, int id) {
        map.clear();
        map.put("type", type);
        map.put("id", id);
        HttpClient.getInstance().addFollowPatient(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        if (netObjectBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (netObjectBean.getCode() == 0) {
                            pageNum = 1;
                            getFollowList();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getFollowList();
        // Called right after the request is subscribed rather than in its response handler, so the
        // refresh indicator is ended without waiting for the answer.
        mCustomRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the response appends; a failed request rolls it
        // back.
        pageNum++;
        getFollowList();
    }
}
