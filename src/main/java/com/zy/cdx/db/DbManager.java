/*
 * Lazily creates one shared manager under the class lock, and that manager owns at most one open
 * Room database. openDb closes any current database before building cdx_<name>.db, so switching
 * names never leaves two open. The instance methods all synchronize on the manager.
 */
package com.zy.cdx.db;

import android.content.Context;

import androidx.room.Room;

import com.zy.cdx.db.dao.UserDao;

/**
 * Holds the signed-in user's Room database; getUserDao() is null until openDb and after closeDb.
 */
public class DbManager {

    private static DbManager instance;
    private final Context context;
    private AppDatabase database;

    private DbManager(Context context) {
        // Keeps the application context rather than the caller's, so the shared instance never
        // holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public synchronized void openDb(String name) {
        closeDb();
        database = Room.databaseBuilder(context, AppDatabase.class, "cdx_" + name + ".db").build();
    }

    public synchronized UserDao getUserDao() {
        return database == null ? null : database.userDao();
    }

    public synchronized void closeDb() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
