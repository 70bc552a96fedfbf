/*
 * Runs search-history reads and writes against the app's Room DAO on one background thread and
 * reports read results through a callback. Every method only queues work on the single-thread
 * executor, so operations run one at a time in the order they were called. An insert queued before
 * a fetch is therefore visible to that fetch. The callback is invoked on the executor thread, so a
 * listener must switch to the main thread before touching views.
 */
package com.velbera.lib_base.db.models;

import com.velbera.lib_base.BaseApplication;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeSearchHistoricalManager {
    /**
     * Read when each fetch task runs, not when it is queued, so a listener set after calling fetch
     * still receives that result; a null listener silently drops it.
     */
    HomeSearchHistoryCallback callback;
    // 线程池执行异步操作
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /** 根据type获取搜索历史记录 */
    public void fetchHomeSearchHistory(String searchType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<HomeSearchHistoricalBean> results = BaseApplication.getDatabase().MyDao().getAllHomeSearchHistoricalList(searchType);
                if (callback != null) {
                    callback.onHistoryFetched(results);
                }
            }
        });
    }


    /** 插入或更新搜索历史记录 */
    public void insertHomeSearchHistory(final HomeSearchHistoricalBean homeSearchHistoricalBean) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getDatabase().MyDao().insertOrUpdateHomeSearchHistorical(homeSearchHistoricalBean);
            }
        });
    }

    /**
     * 根据type删除搜索历史记录
     * */
    public void getDeleteAllHomeSearchHistoricalList(String searchType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getDatabase().MyDao().getDeleteAllHomeSearchHistoricalList(searchType);
            }
        });
    }
    /**
     * Passes both the type and the content to the DAO's deleteByType, queued behind any earlier
     * work.
     */
    public void deleteHistoryByType(String searchType, String searchContent) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseApplication.getDatabase().MyDao().deleteByType(searchType, searchContent);
            }
        });
    }

    /** 关闭线程池 */
    public void shutdownExecutor() {
        // Tasks already queued still run, but any later call on this manager is rejected by the
        // executor with an exception, so call this only once the manager is done.
        executor.shutdown();
    }

    public interface HomeSearchHistoryCallback {
        void onHistoryFetched(List<HomeSearchHistoricalBean> results);
    }


    public void setListener(HomeSearchHistoryCallback listener) {
        callback = listener;
    }
}
