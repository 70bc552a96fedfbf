package com.velbera.lib_base.db.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "HomeSearchHistoricalBean")
public class HomeSearchHistoricalBean {
    //如果id的值为0，那么id会自增，autoGenerate这个属性是设置是否自动生成id
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int userId;
    public String searchType;
    public String searchContent;


    public int getId() {
        return id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public String getSearchType() {
        return searchType;
    }

    public int getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }


    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Leaves id at 0, so a bean built here is stored as a new row with a generated key rather than
     * overwriting an existing one.
     */
    public HomeSearchHistoricalBean(int userId, String searchType, String searchContent) {
        this.userId = userId;
        this.searchType = searchType;
        this.searchContent = searchContent;
    }
}
