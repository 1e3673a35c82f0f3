/*
 * Sends one HTTPS POST with the owner's parameter map as a form body, and passes the decoded text
 * reply back through the owner's fields. run clears the owner's reply and records the URL before
 * it connects. It then writes the body, reads the whole response (gunzipping it when the server
 * says so) and decodes it as UTF-8. Success, a non-200 code and a caught exception each set
 * owner.reply and then call owner.a with a boolean, and the connection is disconnected in finally.
 */
package com.baidu.location.h;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts owner.params as a form body to url on this thread. The reply is stored in owner.reply
 * (null on failure) before owner.a(...) is told whether it succeeded.
 */
class PostRequestThread extends Thread {
    final e owner;
    final String url;

    PostRequestThread(e owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public void run() {
        this.owner.a();
        // Clearing the reply first means a failed request never leaves an earlier reply in place.
        this.owner.reply = null;
        this.owner.requestUrl = this.url;
        HttpsURLConnection connection = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            String charset = "utf-8";
            URL url = new URL(this.owner.requestUrl);
            connection = (HttpsURLConnection) url.openConnection();
            // Redirects are not followed, so a 3xx response goes to the non-200 branch and is
            // reported as a failure.
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(a.b);
            connection.setReadTimeout(a.c);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            // Because gzip is requested here, the Content-Encoding header is checked before the
            // body is read.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.connect();
            // Keys and values are appended as-is, without URL encoding. For example, {a=1, b=2}
            // becomes "a=1&b=2&" before the trim below.
            for (Map.Entry<String, Object> entry : this.owner.params.entrySet()) {
                stringBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            // Drops the trailing "&" the loop leaves; with an empty map nothing is removed and an
            // empty body is sent.
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            connection.getOutputStream().write(stringBuffer.toString().getBytes());
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
            // Only an exact 200 counts as success; any other code, including other 2xx codes,
            // takes the failure path.
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                String contentEncoding = connection.getContentEncoding();
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads 1024-byte chunks until read returns -1, buffering the whole body before
                // decoding; 2500 bytes arrive as 1024, 1024, 452, then -1.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                byteArrayOutputStream.close();
                this.owner.reply = new String(byteArrayOutputStream.toByteArray(), charset);
                this.owner.a(true);
            } else {
                this.owner.reply = null;
                this.owner.a(false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.i(a.a, "https NetworkCommunicationException!");
            this.owner.reply = null;
            this.owner.a(false);
        } finally {
            // connection is still null only if the failure happened before openConnection
            // returned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
