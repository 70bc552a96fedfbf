package com.velbera.lib_base.db.database;

import com.velbera.lib_base.db.models.HomeSearchHistoricalBean;

import java.util.List;

/**
 * Data access for search history rows, kept separately for each searchType. The default
 * insertOrUpdateHomeSearchHistorical combines the lookup, count, oldest-row and delete methods.
 * Searching a term again moves it to a fresh row. Adding a new term to a type that already has 50
 * or more rows first removes one oldest row.
 */
public interface MyDao {

    void insertHomeSearchHistorical(HomeSearchHistoricalBean homeSearchHistoricalBean);

    void deleteHomeSearchHistorical(HomeSearchHistoricalBean homeSearchHistoricalBean);

    // 默认添加和搜索逻辑
    default void insertOrUpdateHomeSearchHistorical(HomeSearchHistoricalBean homeSearchHistoricalBean) {
        // 查询当前类型下是否存在相同的 searchContent
        List<HomeSearchHistoricalBean> existingBeans = getHistoricalBeans(homeSearchHistoricalBean.getSearchContent(), homeSearchHistoricalBean.getSearchType());

        // Example: with 50 rows of type "home" and a new term, the lowest-id row is deleted and
        // the new one is inserted, leaving 50. A repeated term deletes only its first matching old
        // row and skips the count check.
        if (!existingBeans.isEmpty()) {
            // 如果存在相同的搜索内容，删除旧数据
            deleteHomeSearchHistorical(existingBeans.get(0));
        } else if (getCountOfHistoricalBeans(homeSearchHistoricalBean.getSearchType()) >= 50) {
            // 如果当前类型的记录达到或超过 50 条，删除最早的记录
            HomeSearchHistoricalBean oldestRecord = getOldestHistoricalBean(homeSearchHistoricalBean.getSearchType());
            deleteHomeSearchHistorical(oldestRecord);
        }

        // 插入新数据
        insertHomeSearchHistorical(homeSearchHistoricalBean);
    }

    // 查询相同 searchContent 和 searchType 的条目
    List<HomeSearchHistoricalBean> getHistoricalBeans(String searchContent, String searchType);

    // 查询当前类型的记录总数
    int getCountOfHistoricalBeans(String searchType);

    // 查询最早的记录（按主键升序，取第一条，仅限同类型）
    HomeSearchHistoricalBean getOldestHistoricalBean(String searchType);

    List<HomeSearchHistoricalBean> getAllHomeSearchHistoricalList(String searchType);


    void getDeleteAllHomeSearchHistoricalList(String searchType);

    void deleteByType(String searchType,String deleteContent);


}
