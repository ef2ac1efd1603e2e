/*
 * Holds one alarm's settings read from a JSON object: an hour and minute, one int flag per
 * weekday, and gender and status values. parse fills every field, falling back to a default for
 * each missing key.
 */
package com.miveto.shakelove.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AlarmSettings implements Serializable {

    public int id;
    public int gender;
    public int alarmHour;
    public int alarmMinute;
    public int monday;
    public int tuesday;
    public int wednesday;
    public int thursday;
    public int friday;
    public int saturday;
    public int sunday;
    public int status;

    /**
     * parse never reads this field, so it stays 0 unless a caller sets it.
     */
    public int reserved = 0;

    /**
     * Returns null for null input; otherwise missing keys take their defaults, so an empty object
     * yields id -1, an alarm at 10:05, all weekday flags 0 and status 1.
     */
    public static AlarmSettings parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        AlarmSettings alarmSettings = new AlarmSettings();
        alarmSettings.id = jsonObject.optInt("id", -1);
        alarmSettings.gender = jsonObject.optInt("gender", 0);
        alarmSettings.alarmHour = jsonObject.optInt("alarm_hour", 10);
        alarmSettings.alarmMinute = jsonObject.optInt("alarm_minute", 5);
        alarmSettings.monday = jsonObject.optInt("monday", 0);
        alarmSettings.tuesday = jsonObject.optInt("tuesday", 0);
        alarmSettings.wednesday = jsonObject.optInt("wednesday", 0);
        alarmSettings.thursday = jsonObject.optInt("thursday", 0);
        alarmSettings.friday = jsonObject.optInt("friday", 0);
        alarmSettings.saturday = jsonObject.optInt("saturday", 0);
        alarmSettings.sunday = jsonObject.optInt("sunday", 0);
        alarmSettings.status = jsonObject.optInt("status", 1);
        return alarmSettings;
    }
}
