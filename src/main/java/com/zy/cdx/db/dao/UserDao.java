/*
 * Gives Room access to the user table by id. insertUser overwrites a row with the same id,
 * getUserById returns LiveData that updates on table changes, and getUserByIdSync returns the row
 * at once, or null when none matches.
 */
package com.zy.cdx.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zy.cdx.db.entity.UserTableEntity;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserTableEntity user);

    @Query("SELECT * FROM user WHERE id = :id")
    LiveData<UserTableEntity> getUserById(String id);

    @Query("SELECT * FROM user WHERE id = :id")
    UserTableEntity getUserByIdSync(String id);
}
