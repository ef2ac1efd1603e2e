// Stand-in for xUtils 2 RequestParams (obfuscated com.b.a.c.f): a = query parameter,
// b = body parameter (a File makes the POST multipart).
package com.b.a.c;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f {

    public final List<String[]> queryParams = new ArrayList<String[]>();
    public final List<String[]> bodyParams = new ArrayList<String[]>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void a(String name, String value) {
        queryParams.add(new String[] { name, value });
    }

    public void b(String name, String value) {
        bodyParams.add(new String[] { name, value });
    }

    public void b(String name, File file) {
        fileParams.put(name, file);
    }
}
