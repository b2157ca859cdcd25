package com.galnelix.requests;

import org.json.JSONObject;

/**
 * Receives the outcome of a request to the ad platform's server, on the main thread.
 */
public interface ServerRequestCallback {
    void onTaskDone(JSONObject result);

    /**
     * JsonLoader passes the message it recorded together with the matching status.
     */
    void onTaskError(String exceptionMessage, ServerResponseStatus serverResponseStatus);
}
