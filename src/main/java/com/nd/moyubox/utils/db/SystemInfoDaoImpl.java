/*
 * Stores and reads system message rows in the SystemInfoRecord table through the BaseDao helpers.
 * New rows are stamped STATUS 1 and OPERFLAG 0; resetStatus turns every STATUS 1 row to 0, and
 * updateOperFlag sets one row's flag by ID. queryPage reads rows newest first and maps each one
 * with readRecord, and count returns the total number of rows.
 */
package com.nd.moyubox.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.moyubox.utils.database.model.SystemInfoRecord;
import com.nd.moyubox.utils.database.dao.CursorHolder;
import com.nd.moyubox.utils.database.dao.SystemInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：系统消息数据库操作实现类
 */
public class SystemInfoDaoImpl extends BaseDao<SystemInfoRecord> implements SystemInfoDao {

    private final String tableName = "SystemInfoRecord";

    @Override
    public long insert(Context mContext, ContentValues values) {
        // Any STATUS or OPERFLAG the caller put into values is overwritten, so every inserted row
        // starts at status 1 and flag 0.
        values.put("STATUS", "1");
        values.put("OPERFLAG", "0");
        return super.insert(mContext, tableName, values);
    }

    @Override
    public void resetStatus(Context mContext) {
        // Only rows still at STATUS 1 change; rows already at 0 are left as they are.
        String sql = "UPDATE SYSTEMINFORECORD SET STATUS=0 WHERE STATUS=1";
        super.execSqlWithArgs(mContext, sql, new Object[]{});
    }

    @Override
    public void updateOperFlag(Context mContext, int id, int operFlag) {
        String sql = "UPDATE SYSTEMINFORECORD SET OPERFLAG=? WHERE ID=?";
        super.execSqlWithArgs(mContext, sql, new Object[]{operFlag, id});
    }

    @Override
    public List<SystemInfoRecord> queryPage(Context mContext, int pageStart, int pageSize) {
        List<SystemInfoRecord> records = new ArrayList<SystemInfoRecord>();
        // LIMIT takes an offset and then a count, so pageStart is a row offset, not a page number;
        // for example, pageStart 20 and pageSize 10 return the 21st to 30th rows by descending ID.
        String sql = "SELECT * FROM SYSTEMINFORECORD ORDER BY ID DESC LIMIT ?,?";
        CursorHolder cursorHolder = super.rawQuery(mContext, sql, new String[]{String.valueOf(pageStart), String.valueOf(pageSize)});
        Cursor cursor = cursorHolder.getCursor();
        // The cursor is null when the query failed, which gives an empty list; isFirst and
        // getCount keep an empty result from being read.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        if (cursor != null && cursor.isFirst() && cursor.getCount() > 0) {
            do {
                SystemInfoRecord record = readRecord(cursor);
                records.add(record);
            } while (cursor.moveToNext());
        }
        // The records were already read into new objects, so the returned list stays usable after
        // the cursor is closed.
        cursorHolder.close();
        return records;
    }

    /**
     * 根据数据游标读取数据实体
     *
     * @param cursor 数据游标
     * @return 系统消息实体
     */
    private SystemInfoRecord readRecord(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the row set lacks one of these
        // columns, and the page read then fails.
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("ID"));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("STATUS"));
        int operFlag = cursor.getInt(cursor.getColumnIndexOrThrow("OPERFLAG"));
        String content = cursor.getString(cursor.getColumnIndexOrThrow("CONTENT"));
        return new SystemInfoRecord(id, content, status, operFlag);
    }

    @Override
    public int count(Context mContext) {
        String sql = "SELECT COUNT(*) AS NUM FROM SYSTEMINFORECORD";
        // Counts every row, whatever its STATUS.
        return super.queryInt(mContext, sql, new String[]{});
    }

}
