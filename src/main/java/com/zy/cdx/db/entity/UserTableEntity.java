/*
 * Room maps both fields to columns of table user through the accessors, with id as the primary
 * key. toString formats both, e.g. UserTableEntity{id='7', name='null'} when name is unset.
 */
package com.zy.cdx.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A cached user row.
 */
@Entity(tableName = "user")
public class UserTableEntity {

    @PrimaryKey
    @NonNull
    private String id = "";
    private String name;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserTableEntity{id='" + id + "', name='" + name + "'}";
    }
}
