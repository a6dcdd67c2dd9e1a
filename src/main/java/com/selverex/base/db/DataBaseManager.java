/*
 * Opens one SQLite database through an anonymous SQLiteOpenHelper and hands out greenDAO access
 * objects over it. getInstance builds the manager on first use, and builds it again whenever the
 * held database has been closed. The label DAO is made once per manager. The image-tag DAO is made
 * anew on each call over the same database and creates its own table.
 */
package com.selverex.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selverex.base.db.dao.AppraiserLabelBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Written for the missing class: one app database holding the greenDAO tables the code uses
 * (the appraiser labels), opened once and again only if it was closed.
 */
public class DataBaseManager {
    private static DataBaseManager instance;
    private final SQLiteDatabase db;
    private final AppraiserLabelBeanDao labelDao;

    private DataBaseManager(Context context) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), "knowin.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the file has no schema yet, so only the label table is
                // made here.
                AppraiserLabelBeanDao.createTable(new StandardDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        labelDao = new AppraiserLabelBeanDao(new StandardDatabase(db));
    }

    public static synchronized DataBaseManager getInstance(Context context) {
        // A closed database forces a new helper, a new connection and new DAOs, and the old
        // instance is dropped.
        if (instance == null || !instance.db.isOpen()) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    public com.selverex.base.db.dao.ImageTagBeanDao getImageTagDao() { return new com.selverex.base.db.dao.ImageTagBeanDao(labelDao.getDatabase()); }

    public AppraiserLabelBeanDao getLabelDao() {
        return labelDao;
    }
}
