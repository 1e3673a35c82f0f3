package com.baidu.location.h;

import java.util.HashMap;
import java.util.Map;

/**
 * A form post of the location SDK. The subclass fills k_2 in a() and is told by a(boolean) whether
 * the post succeeded; the reply stands in j_2.
 */
public abstract class e {
    public String h_2 = null;
    public String j_2 = null;
    public Map<String, Object> k_2 = new HashMap<String, Object>();

    public abstract void a();

    public abstract void a(boolean z);

    /** Posts k_2 to url on a new thread. */
    public void post(String url) {
        new PostRequestThread(this, url).start();
    }

    void clearReply() {
        this.j_2 = null;
    }
}
