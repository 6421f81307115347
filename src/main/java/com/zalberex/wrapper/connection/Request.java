/*
 * Static entry points that each build an AsyncTasks and start it with execute(). The task's
 * background step opens a connection from the given factory and performs a JSON POST, a GET or a
 * multipart upload. The factory's isMark() becomes the task's retry flag. Every method returns
 * before the request completes. Overloads that take viewId pass it on for the progress bar; the
 * others leave it at 0.
 */
package com.zalberex.wrapper.connection;

import com.zalberex.wrapper.connection.HttpPost.ConnMultipart;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;

import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;

public class Request {


    /**
     * With aesEncrypt, the body is sent as uppercase AES hex and a 200 response is decrypted. If
     * encryption fails, the body becomes null and nothing is written.
     */
    public static void POST(final StatusHandle handle, final ConnHttpUrl con, final String data, int viewId, boolean progressBar, final boolean aesEncrypt) {
        new AsyncTasks(handle, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                // con.create() runs inside go(), so the connection is built on the background
                // thread.
                return RequestHandle.initConnection(con.create(), aesEncrypt ? RequestHandle.encrypt(data) : data, "POST", aesEncrypt);
            }
        }, viewId, progressBar, con.isMark(), aesEncrypt).execute();
    }

    public static void GET(final StatusHandle handle, final ConnHttpUrl con, int viewId, boolean progressBar, final boolean aesEncrypt) {
        new AsyncTasks(handle, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                // A null body means nothing is written to the connection.
                return RequestHandle.initConnection(con.create(), null, "GET", aesEncrypt);
            }
        },  viewId, progressBar,con.isMark(), aesEncrypt).execute();
    }

    /**
     * Multipart tasks are built without the encrypt flag, so their responses are never decrypted.
     */
    public static void MULTIPART(final StatusHandle handle, final ConnMultipart con, final MultipartEntity multiEntity, int viewId, boolean progressBar) {
        new AsyncTasks(handle, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                return RequestHandle.initPart(multiEntity, con.create());
            }
        }, viewId, progressBar,  con.isMark()).execute();
    }

    public static void POST(final StatusHandle handle, final ConnHttpUrl con, final String data, boolean progressBar, final boolean aesEncrypt) {
        new AsyncTasks(handle, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                return RequestHandle.initConnection(con.create(), aesEncrypt ? RequestHandle.encrypt(data) : data, "POST", aesEncrypt);
            }
        }, progressBar, con.isMark(), aesEncrypt).execute();
    }

    public static void GET(final StatusHandle handle, final ConnHttpUrl con, boolean progressBar, final boolean aesEncrypt) {
        new AsyncTasks(handle, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                return RequestHandle.initConnection(con.create(), null, "GET", aesEncrypt);
            }
        }, progressBar, con.isMark(), aesEncrypt).execute();
    }

    public static void MULTIPART(final StatusHandle handle, final ConnMultipart con, final MultipartEntity multiEntity, boolean progressBar) {
        new AsyncTasks(handle, new AsyncTasks.Running() {
            @Override
            public String[] go() {
                return RequestHandle.initPart(multiEntity, con.create());
            }
        }, progressBar, con.isMark()).execute();
    }

    public interface ConnectionHttpPost{
        HttpPost create();
    }

    public interface ConnectionHttpUrl{
        HttpURLConnection create();
    }

}
