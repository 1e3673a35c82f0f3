/*
 * Base of one asynchronous request: post() hands this very object to a worker thread, so params
 * and reply are shared with that thread.
 */
package com.baidu.location.h;

import java.util.HashMap;
import java.util.Map;

/**
 * A form post of the location SDK. The subclass fills params in a() and is told by a(boolean)
 * whether the post succeeded; the server's answer stands in reply.
 */
public abstract class e {
    public String requestUrl = null;
    public String reply = null;
    public Map<String, Object> params = new HashMap<String, Object>();

    public abstract void a();

    public abstract void a(boolean success);

    /** Posts params to url on a new thread. */
    public void post(String url) {
        // Returns at once; the result arrives later through a(boolean), not as a return value.
        new PostRequestThread(this, url).start();
    }
}
