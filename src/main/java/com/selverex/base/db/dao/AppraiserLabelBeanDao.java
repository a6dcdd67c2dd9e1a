/*
 * Maps AppraiserLabelBean to the APPRAISER_LABEL_BEAN table for greenDAO's AbstractDao, which
 * drives the overrides here. bindValues fills an insert or update statement, readEntity builds a
 * bean from a cursor row, and the key methods tell greenDAO that the row key is the bean's long
 * id. Column order is fixed by Properties and must match both the CREATE TABLE order and the bind
 * and read indices. Booleans are stored as 0 or 1 integers, and only the two text columns may be
 * null.
 */
package com.selverex.base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selverex.base.bean.AppraiserLabelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Written by hand for the missing generated DAO: the appraiser labels kept on the device
 * (table APPRAISER_LABEL_BEAN, key = the server's label id).
 */
public class AppraiserLabelBeanDao extends AbstractDao<AppraiserLabelBean, Long> {
    public static final String TABLENAME = "APPRAISER_LABEL_BEAN";

    public static class Properties {
        /**
         * A property's ordinal is its cursor offset in readEntity (offset + ordinal), while its
         * bind position is ordinal + 1, so adding a column means changing Properties, createTable,
         * bindValues and readEntity together.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Type = new Property(2, int.class, "type", false, "TYPE");
        public static final Property IsCustom = new Property(3, boolean.class, "isCustom", false, "IS_CUSTOM");
        public static final Property Rank = new Property(4, int.class, "rank", false, "RANK");
        public static final Property DefaultRank = new Property(5, int.class, "defaultRank", false, "DEFAULT_RANK");
        public static final Property TagsType = new Property(6, int.class, "tagsType", false, "TAGS_TYPE");
        public static final Property Enabled = new Property(7, boolean.class, "enabled", false, "ENABLED");
        public static final Property ExamplePic = new Property(8, String.class, "examplePic", false, "EXAMPLE_PIC");
    }

    public AppraiserLabelBeanDao(Database db) {
        super(new DaoConfig(db, AppraiserLabelBeanDao.class));
    }

    public static void createTable(Database db) {
        // IF NOT EXISTS lets the statement run against an existing file without failing. _id is
        // the key column, so a second row with the same id conflicts instead of being added.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY NOT NULL, \"NAME\" TEXT,"
                + " \"TYPE\" INTEGER NOT NULL, \"IS_CUSTOM\" INTEGER NOT NULL, \"RANK\" INTEGER NOT NULL,"
                + " \"DEFAULT_RANK\" INTEGER NOT NULL, \"TAGS_TYPE\" INTEGER NOT NULL, \"ENABLED\" INTEGER NOT NULL,"
                + " \"EXAMPLE_PIC\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, AppraiserLabelBean entity) {
        // Bindings are cleared first because the statement is reused. A null name or picture then
        // stays unbound, and SQLite writes it as NULL.
        stmt.clearBindings();
        // The id is always bound, so the row key is always the bean's own id and never one that
        // SQLite assigns.
        stmt.bindLong(1, entity.getId());
        if (entity.getName() != null) {
            stmt.bindString(2, entity.getName());
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.isCustom() ? 1L : 0L);
        stmt.bindLong(5, entity.getRank());
        stmt.bindLong(6, entity.getDefaultRank());
        stmt.bindLong(7, entity.getTagsType());
        stmt.bindLong(8, entity.getEnabled() ? 1L : 0L);
        if (entity.getExamplePic() != null) {
            stmt.bindString(9, entity.getExamplePic());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppraiserLabelBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column, read at the cursor offset itself.
        return cursor.getLong(offset);
    }

    @Override
    protected AppraiserLabelBean readEntity(Cursor cursor, int offset) {
        AppraiserLabelBean entity = new AppraiserLabelBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AppraiserLabelBean entity, int offset) {
        entity.setId(cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        // Any non-zero stored value reads back as true, while bindValues only ever writes 0 or 1.
        entity.setCustom(cursor.getShort(offset + 3) != 0);
        entity.setRank(cursor.getInt(offset + 4));
        entity.setDefaultRank(cursor.getInt(offset + 5));
        entity.setTagsType(cursor.getInt(offset + 6));
        entity.setEnabled(cursor.getShort(offset + 7) != 0);
        entity.setExamplePic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(AppraiserLabelBean entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY and so is the rowid, so the rowid passed here equals the
        // bound id and setting it keeps the bean's id unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AppraiserLabelBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(AppraiserLabelBean entity) {
        // Every bean is treated as already keyed, so greenDAO never leaves the key for SQLite to
        // choose.
        return true;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
