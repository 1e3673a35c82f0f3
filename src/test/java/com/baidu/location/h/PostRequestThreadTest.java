/*
 * Checks the post path end to end against a local HTTPS MockWebServer. A subclass of e fills two
 * params and counts down a latch in a(boolean); the test waits on it, then inspects the recorded
 * request and the reply. Setup makes the process trust a freshly generated localhost certificate.
 */
package com.baidu.location.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostRequestThreadTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * The latch lets the test thread wait for the worker thread; succeeded stays null if the
     * callback never comes.
     */
    static class Request extends e {
        final CountDownLatch done = new CountDownLatch(1);
        Boolean succeeded;

        public void a() {
            params.put("a", 1);
            params.put("b", 2);
        }

        public void a(boolean success) {
            succeeded = success;
            done.countDown();
        }
    }

    @Before
    public void startHttpsServer() throws Exception {
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(localhost).build();
        // Replaces the default factory for every HttpsURLConnection opened afterwards in this
        // process, so it trusts the generated certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(localhost.certificate()).build().sslSocketFactory());
        // false: the server speaks TLS directly rather than through a proxy tunnel.
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Each call enqueues one reply and uses it up; waits at most ten seconds and fails the test if
     * a(boolean) never fires.
     */
    private Request post(MockResponse reply) throws Exception {
        server.enqueue(reply);
        Request request = new Request();
        request.post(server.url("/loc").toString());
        assertTrue(request.done.await(10, TimeUnit.SECONDS));
        return request;
    }

    @Test
    public void postsFormAndDecodesGzipReply() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write("{\"ok\":1}".getBytes("utf-8"));
        gzip.close();
        // The body is the gzip bytes of {"ok":1} with a gzip Content-Encoding header, so a reply
        // equal to the plain JSON proves it was decompressed.
        Request request = post(new MockResponse().setHeader("Content-Encoding", "gzip")
                .setBody(new Buffer().write(bytes.toByteArray())));
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        // Params are sent as name=value pairs joined by &, in HashMap order, which for these keys
        // is a then b.
        assertEquals("a=1&b=2", recorded.getBody().readUtf8());
        assertEquals("application/x-www-form-urlencoded; charset=utf-8", recorded.getHeader("Content-Type"));
        assertEquals("{\"ok\":1}", request.reply);
        assertTrue(request.succeeded);
    }

    @Test
    public void plainReplyStaysAndNon200Fails() throws Exception {
        // A 200 reply with no Content-Encoding is kept as it is; a 500 leaves reply null and
        // reports false, even though it has a body.
        assertEquals("plain", post(new MockResponse().setBody("plain")).reply);
        Request failed = post(new MockResponse().setResponseCode(500).setBody("error"));
        assertNull(failed.reply);
        assertEquals(false, failed.succeeded);
    }
}
