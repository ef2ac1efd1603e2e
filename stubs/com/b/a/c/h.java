// Stand-in for xUtils 2 ResponseInfo (obfuscated com.b.a.c.h): the body is in field a.
package com.b.a.c;

public class h<T> {

    public final T a;

    public h(T body) {
        this.a = body;
    }
}
