/*
 * Adds to the success callback one method per failure category that AsyncTasks selects from
 * result[0]; each receives the code-and-body array and may throw JSONException.
 */
package com.zalberex.wrapper.connection;

import org.json.JSONException;

public interface StatusCode extends ApiSuccess {
     void serverError(String[] result)throws JSONException;
     void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException;
     void clientError(String[] result) throws JSONException;
     void versionError(String[] result) throws JSONException;
     void unauthorizedError(String[] result) throws JSONException;
     void otherError(String[] result) throws JSONException;
}
