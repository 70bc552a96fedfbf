/*
 * Shows an album's episodes in a bottom dialog and forwards the chosen episode to onListener. The
 * constructor puts a CollectionAdapter, given the current index, into the layout's list and starts
 * the album request at once. When the response arrives, its data goes into that adapter. A tap
 * reaches the outer listener only if one has been set by then.
 */
package com.velbera.jieyi.module_popular.ui.weight.popupwindow;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.smallvideo.CollectionAdapter;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 短视频合集的选集弹窗：按合集地址取出各集，当前集高亮，点一集交给 onListener。
 */
public class CollectionDialog extends BaseDialog {
    private onListener listener;
    private final CollectionAdapter adapter;

    public CollectionDialog(Activity activity, int index, String albumUrl) {
        super(activity);
        RecyclerView recyclerView = mDialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with null data; the items arrive later from getAlbum.
        adapter = new CollectionAdapter(activity, null, index);
        adapter.setListener(new CollectionAdapter.onListener() {
            @Override
            public void OnListener(ShortVideoAlbumBean.DataBean dataBean) {
                // The outer listener is read at tap time, so setListener can come after
                // construction.
                if (listener != null) {
                    listener.OnListener(dataBean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // This runs last, after the adapter exists, because the response callback writes into it.
        getAlbum(albumUrl);
    }

    private void getAlbum(String albumUrl) {
        Map<String, Object> map = new HashMap<>();
        // The album URL is the only request parameter, sent under the key albumUrl.
        map.put("albumUrl", albumUrl);
        HttpClient.getInstance().getShortVideoAlbum(map).subscribe(new BaseObserver<ShortVideoAlbumBean>() {
            @Override
            public void onAccept(ShortVideoAlbumBean bean, String msg) {
                // A null bean shows the message as a toast and leaves the list as it was.
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                adapter.setData1(bean.getData());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.collection_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isBackCancel() {
        return true;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(ShortVideoAlbumBean.DataBean dataBean);
    }
}
