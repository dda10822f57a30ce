/*
 * Room database over the user table only; Room generates userDao, and changing UserTableEntity
 * requires raising version.
 */
package com.zy.cdx.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zy.cdx.db.dao.UserDao;
import com.zy.cdx.db.entity.UserTableEntity;

@Database(entities = {UserTableEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDao userDao();
}
