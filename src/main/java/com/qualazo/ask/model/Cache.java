package com.qualazo.ask.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored server response of the local cache, so a screen can show its last data before the
 * network answers. type says which list or page it belongs to; obj_id is the object it is for
 * (a question, user, category ...; -1 for none); item_id a second id the caller gives (the newest
 * row's id, or a user id); count the number of rows the screen showed; time when it was saved
 * (ms since 1970).
 */
@DatabaseTable(tableName = "cache")
public class Cache {

    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String OBJ_ID = "obj_id";
    public static final String ITEM_ID = "item_id";
    public static final String CONTENT = "content";
    public static final String COUNT = "count";
    public static final String TIME = "time";

    @DatabaseField(generatedId = true, columnName = ID)
    private int id;
    @DatabaseField(columnName = TYPE, index = true)
    private int type;
    @DatabaseField(columnName = OBJ_ID)
    private long objId;
    @DatabaseField(columnName = ITEM_ID)
    private long itemId;
    @DatabaseField(columnName = CONTENT, dataType = DataType.LONG_STRING)
    private String content;
    @DatabaseField(columnName = COUNT)
    private int count;
    @DatabaseField(columnName = TIME)
    private long time;

    /**
     * For ORMLite, which fills the fields from a row.
     */
    Cache() {
    }

    /**
     * A new row saved now.
     */
    public Cache(int type, long objId, long itemId, String content, int count) {
        this.type = type;
        this.objId = objId;
        this.itemId = itemId;
        this.content = content;
        this.count = count;
        this.time = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }
}
