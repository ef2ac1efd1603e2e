/*
 * Stores alarm settings in a SQLite table named alarm inside a database file chosen per id,
 * through AlarmDbHelper. Every method opens a writable database, runs one insert, query, update,
 * count or delete, and closes it again. Any exception is printed and swallowed, so failures show
 * up only as defaults: 0 from insertAlarm, an empty or partly filled list from queryAlarms, and
 * false from hasAlarm. The database field is reassigned on each call rather than held open between
 * calls.
 */
package com.miveto.shakelove.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miveto.shakelove.model.AlarmSettings;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao {

    private Context context;
    private AlarmDbHelper dbHelper;
    private SQLiteDatabase database;
    private int dbId;

    /**
     * The dbId picks the file name; for example, dbId 7 gives "alarm_7.db", so each id keeps its
     * own separate set of alarms.
     */
    public AlarmDao(Context context, int dbId) {
        this.context = context;
        this.dbId = dbId;
        String dbName = String.format("alarm_%d.db", dbId);
        dbHelper = new AlarmDbHelper(context, dbName);
    }

    /**
     * Writes every field except reserved, and alarmSettings.id goes into the serverDbId column.
     * Returns the new row id narrowed to int, -1 if SQLite rejects the insert, or 0 if no database
     * was opened or an exception was thrown.
     */
    public int insertAlarm(AlarmSettings alarmSettings) {
        long row = 0;
        try {
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("serverDbId", alarmSettings.id);
                contentValues.put("gender", alarmSettings.gender);
                contentValues.put("alarmHour", alarmSettings.alarmHour);
                contentValues.put("alarmMinute", alarmSettings.alarmMinute);
                contentValues.put("monday", alarmSettings.monday);
                contentValues.put("tuesday", alarmSettings.tuesday);
                contentValues.put("wednesday", alarmSettings.wednesday);
                contentValues.put("thursday", alarmSettings.thursday);
                contentValues.put("friday", alarmSettings.friday);
                contentValues.put("saturday", alarmSettings.saturday);
                contentValues.put("sunday", alarmSettings.sunday);
                contentValues.put("status", alarmSettings.status);

                row = database.insert("alarm", null, contentValues);
                // The database is closed after each operation, so the next call reopens it through
                // the helper.
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) row;
    }

    public List<AlarmSettings> queryAlarms() {
        List<AlarmSettings> alarmSettingsList = new ArrayList<AlarmSettings>();
        try {
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                // Rows come back in ascending local id order, and the column order here fixes the
                // cursor indexes read below.
                StringBuilder sql = new StringBuilder();
                sql.append("select id,serverDbId,gender,alarmHour,alarmMinute,");
                sql.append("monday,tuesday,wednesday,thursday,friday,saturday,");
                sql.append("sunday,status from alarm order by id asc;");

                Cursor cursor = database.rawQuery(sql.toString(), null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        AlarmSettings alarmSettings = new AlarmSettings();
                        // Index 0 is the table's own id, kept in reserved; index 1 is serverDbId,
                        // kept in id. Mixing the two up breaks updateAlarm, which is keyed on the
                        // local id.
                        alarmSettings.reserved = cursor.getInt(0);
                        alarmSettings.id = cursor.getInt(1);
                        alarmSettings.gender = cursor.getInt(2);
                        alarmSettings.alarmHour = cursor.getInt(3);
                        alarmSettings.alarmMinute = cursor.getInt(4);
                        alarmSettings.monday = cursor.getInt(5);
                        alarmSettings.tuesday = cursor.getInt(6);
                        alarmSettings.wednesday = cursor.getInt(7);
                        alarmSettings.thursday = cursor.getInt(8);
                        alarmSettings.friday = cursor.getInt(9);
                        alarmSettings.saturday = cursor.getInt(10);
                        alarmSettings.sunday = cursor.getInt(11);
                        alarmSettings.status = cursor.getInt(12);
                        alarmSettingsList.add(alarmSettings);
                    }
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarmSettingsList;
    }

    /**
     * id is the local row id (the value queryAlarms puts in reserved), not alarmSettings.id. All
     * twelve data columns are overwritten, and nothing changes if no row has that id.
     */
    public void updateAlarm(AlarmSettings alarmSettings, int id) {
        try {
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("serverDbId", alarmSettings.id);
                contentValues.put("gender", alarmSettings.gender);
                contentValues.put("alarmHour", alarmSettings.alarmHour);
                contentValues.put("alarmMinute", alarmSettings.alarmMinute);
                contentValues.put("monday", alarmSettings.monday);
                contentValues.put("tuesday", alarmSettings.tuesday);
                contentValues.put("wednesday", alarmSettings.wednesday);
                contentValues.put("thursday", alarmSettings.thursday);
                contentValues.put("friday", alarmSettings.friday);
                contentValues.put("saturday", alarmSettings.saturday);
                contentValues.put("sunday", alarmSettings.sunday);
                contentValues.put("status", alarmSettings.status);

                database.update("alarm", contentValues, "id=?", new String[]{id + ""});
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * day is pasted into the SQL as a column name, so it must be one of monday through sunday,
     * while hour and minute are bound as arguments. For example, hour 7, minute 30 and day
     * "friday" count the rows with friday=1, alarmHour=7 and alarmMinute=30, and return true if
     * any exist.
     */
    public boolean hasAlarm(int hour, int minute, String day) {
        boolean result = false;
        try {
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                StringBuilder sql = new StringBuilder();
                sql.append("select count(id) from alarm where ");
                sql.append(day + "=1 and ");
                sql.append("alarmHour=? and ");
                sql.append("alarmMinute=?");

                Cursor cursor = database.rawQuery(sql.toString(),
                        new String[]{String.valueOf(hour), String.valueOf(minute)});
                if (cursor != null) {
                    // count(id) yields exactly one row, so this loop body runs once.
                    while (cursor.moveToNext()) {
                        int c = cursor.getInt(0);
                        if (c > 0) {
                            result = true;
                        }
                    }
                    cursor.close();
                }
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes every row but keeps the table; errors are printed and ignored.
     */
    public void deleteAll() {
        try {
            database = dbHelper.getWritableDatabase();
            if (database != null) {
                database.execSQL("delete from alarm;");
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
