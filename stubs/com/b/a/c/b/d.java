// Stand-in for xUtils 2 HttpRequest.HttpMethod (obfuscated com.b.a.c.b.d).
package com.b.a.c.b;

public enum d {
    GET, POST
}
