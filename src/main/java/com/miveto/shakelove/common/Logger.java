/*
 * Both methods have empty bodies, so logging calls record nothing.
 */
package com.miveto.shakelove.common;

/**
 * 日志工具类
 * 
 */
public class Logger {

    public static void logInfo(String TAG, String msg) {
    }

    public static void logWarning(String TAG, String msg) {
    }

}
