// Stand-in for xUtils 2 ResponseInfo: the body is in field result.
package com.lidroid.xutils.http;

/**
 * Holds only result; xUtils 2 also gives the status code and headers.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T body) {
        this.result = body;
    }
}
