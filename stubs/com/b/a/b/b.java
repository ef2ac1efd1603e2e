// Stand-in for xUtils 2 HttpException (obfuscated com.b.a.b.b).
package com.b.a.b;

public class b extends Exception {

    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
