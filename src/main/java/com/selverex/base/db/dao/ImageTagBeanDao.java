/*
 * Records string tags in a one-column SQLite table whose primary key is the tag itself. load
 * checks whether a tag is stored, and insertOrReplace stores one. The constructor creates the
 * table if it is absent, so each new DAO works at once. Storing a tag twice leaves a single row,
 * because INSERT OR REPLACE replaces the conflicting row.
 */
package com.selverex.base.db.dao;

import android.database.Cursor;

import com.selverex.base.bean.ImageTagBean;

import org.greenrobot.greendao.database.Database;

/**
 * Written for the missing DAO of ImageTagBean: the upload keys already sent, kept in table
 * IMAGE_TAG_BEAN so that a file is not uploaded twice.
 */
public class ImageTagBeanDao {
    private final Database db;

    public ImageTagBeanDao(Database db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS \"IMAGE_TAG_BEAN\" (\"IMAGE_TAG\" TEXT PRIMARY KEY NOT NULL)");
    }

    /** The stored row for this key, or null. */
    public ImageTagBean load(String key) {
        try (Cursor c = db.rawQuery("SELECT \"IMAGE_TAG\" FROM \"IMAGE_TAG_BEAN\" WHERE \"IMAGE_TAG\" = ?", new String[]{key})) {
            return c.moveToFirst() ? new ImageTagBean(c.getString(0)) : null;
        }
    }

    public void insertOrReplace(ImageTagBean bean) {
        db.execSQL("INSERT OR REPLACE INTO \"IMAGE_TAG_BEAN\" (\"IMAGE_TAG\") VALUES (?)", new Object[]{bean.getImageTag()});
    }
}
