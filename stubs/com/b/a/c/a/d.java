// Stand-in for xUtils 2 RequestCallBack (obfuscated com.b.a.c.a.d): b() = onStart,
// a(h) = onSuccess, a(b, String) = onFailure; all are called on the main looper.
package com.b.a.c.a;

import com.b.a.c.h;

public abstract class d<T> {

    public void b() {
    }

    public abstract void a(h<T> responseInfo);

    public abstract void a(com.b.a.b.b error, String msg);
}
