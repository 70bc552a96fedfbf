/*
 * Room database whose only data access object is MyDao.
 */
package com.velbera.lib_base.db.database;

import androidx.room.RoomDatabase;

public abstract class AppRoomBase extends RoomDatabase {
    public abstract MyDao MyDao();

}
