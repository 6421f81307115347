/*
 * Runs a caller-supplied Running on a background thread and sends its two-element result to a
 * StatusHandle. The result holds a status code, then a body. onPreExecute may show a progress bar,
 * doInBackground calls go(), and onPostExecute hides the bar and switches on result[0]. For
 * success codes, a worker thread first decrypts a 200 body when encrypt is set. It then hands the
 * text to a Handler created on the UI thread, which calls successful(). Every other code goes to
 * one of the StatusHandle error callbacks.
 */
package com.zalberex.wrapper.connection;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zalberex.wrapper.util.ProgressBar;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONException;

public class AsyncTasks extends AsyncTask<String, String ,String[]> implements Serializable{
    private StatusHandle handle;
    private Running running;
    private int viewId;
    private boolean progressBar;
    private boolean isMask;
    private boolean encrypt = false;

    /**
     * Overloads differ only in which fields they set: an omitted viewId stays 0, which selects the
     * no-argument ProgressBar instance, and an omitted encrypt stays false.
     */
    public AsyncTasks(StatusHandle handle, Running running,int viewId, boolean progressBar, boolean isMask) {
        this.handle = handle;
        this.running = running;
        this.progressBar = progressBar;
        this.isMask = isMask;
        this.viewId = viewId;
    }

    public AsyncTasks(StatusHandle handle, Running running, boolean progressBar, boolean isMask){
        this.handle = handle;
        this.running = running;
        this.progressBar = progressBar;
        this.isMask = isMask;
    }

    public AsyncTasks(StatusHandle handle, Running running, boolean progressBar, boolean isMask, boolean encrypt){
        this.handle = handle;
        this.running = running;
        this.progressBar = progressBar;
        this.isMask = isMask;
        this.encrypt = encrypt;
    }

    public AsyncTasks(StatusHandle handle, Running running, int viewId, boolean progressBar, boolean isMask, boolean encrypt) {
        this.handle = handle;
        this.running = running;
        this.progressBar = progressBar;
        this.isMask = isMask;
        this.viewId = viewId;
        this.encrypt = encrypt;
    }


    @Override
    protected void onPreExecute() {
        if (progressBar){
            if (viewId != 0) {
                ProgressBar.getInstance(viewId);
                ProgressBar.show();
            }else {
                ProgressBar.getInstance();
                ProgressBar.show();
            }
        }
    }

    @Override
    protected String[] doInBackground(String... strings) {
        return running.go();
    }

    public interface Running{
        String[] go();
    }

    @Override
    protected void onPostExecute(final String[] result) {

        if (progressBar) {
            ProgressBar.getInstance();
            ProgressBar.cancel();
        }

        // Built in onPostExecute, which runs on the UI thread, so handleMessage and therefore
        // successful() also run on that thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String data = msg.obj.toString();

                handle.successful(data);
            }
        };

        // A null result triggers no callback; only the progress bar is hidden.
        if (result == null) return;
        try {
            switch (result[0]) {
                case ApiSuccess.OK_Content:
                case ApiSuccess.OK_NoContent:
                case ApiSuccess.Redirect:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String resultInfo;
                            try {
                                // Only a 200 body is decrypted, and only with encrypt set; 204 and
                                // 302 bodies pass through as they are.
                                if (result[0].equals(ApiSuccess.OK_Content)) {
                                    resultInfo = encrypt ? new String(RequestHandle.decrypt(RequestHandle.hexStringToBytes(result[1])), Charset.forName("UTF-8")) : result[1];
                                } else {
                                    resultInfo = result[1];
                                }
                            } catch (Exception e) {
                                // A hex or cipher failure falls back to the raw body.
                                resultInfo = result[1];
                            }
                            Message msg = new Message();
                            msg.obj = resultInfo;
                            handler.sendMessage(msg);
                        }
                    }).start();
                    break;
                case ApiSuccess.Error_Network_Server:
                case ApiSuccess.Error_Network_Client:
                    // An AsyncTask instance runs only once, so a retry needs a new task with the
                    // same settings; without isMask, resend is null.
                    AsyncTasks resend = isMask ? new AsyncTasks(handle, running, viewId, progressBar, isMask, encrypt) : null;
                    handle.networkError(result, resend, isMask);
                    break;
                case ApiSuccess.Error_Client:
                    handle.clientError(result);
                    break;
                case ApiSuccess.Error_Server:
                    handle.serverError(result);
                    break;
                case ApiSuccess.Error_Version:
                    handle.versionError(result);
                    break;
                case ApiSuccess.Error_Unauthorized:
                    handle.unauthorizedError(result);
                    break;
                default:
                    handle.otherError(result);
            }

        } catch (JSONException e) {
            // A JSONException from an error callback, such as a body without a Message field, is
            // only logged.
            e.printStackTrace();
        }
    }
}
