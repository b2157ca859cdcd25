/*
 * Runs one authenticated GET off the main thread and reports the parsed JSON object, or a failure,
 * back on the main thread. doInBackground returns the object; on any failure it records a message
 * and a ServerResponseStatus through fail and returns null. onPostExecute uses that null to pick
 * the callback. The error fields are written in the background and read in onPostExecute, which
 * AsyncTask runs after doInBackground has returned.
 */
package com.galnelix.requests;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one JSON object from the ad platform's server with HTTP Basic authentication and hands it
 * to the callback on the main thread.
 */
public class JsonLoader extends AsyncTask<Void, Void, JSONObject> {

    private ServerRequestCallback callback;
    private String url;
    private String userId;
    private String password;
    private String errorMessage;
    private ServerResponseStatus errorStatus;

    public JsonLoader(ServerRequestCallback callback, String url, String userId, String password) {
        this.callback = callback;
        this.url = url;
        this.userId = userId;
        this.password = password;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // NO_WRAP keeps Base64 from ending the value with a newline, which would break the
            // header; for example user a with password b sends "Basic YTpi".
            String credentials = Base64.encodeToString((userId + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
            connection.setRequestProperty("Authorization", "Basic " + credentials);

            int statusCode = connection.getResponseCode();
            // Any code but 200, such as 401, fails with HTTP_CODE_ERROR before the body is read.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return fail("Server answered HTTP " + statusCode, ServerResponseStatus.HTTP_CODE_ERROR);
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without their breaks, which JSON does not need between
                    // tokens.
                    body.append(line);
                }
            } finally {
                reader.close();
            }
            return new JSONObject(body.toString());
        } catch (MalformedURLException e) {
            return fail("Wrong request URL: " + url, ServerResponseStatus.REQUEST_ERROR);
        } catch (IOException e) {
            return fail("No connection to the service: " + e.getMessage(), ServerResponseStatus.HTTP_CODE_ERROR);
        } catch (JSONException e) {
            return fail("Server answer is not JSON: " + e.getMessage(), ServerResponseStatus.REQUEST_ERROR);
        } finally {
            // Null when building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private JSONObject fail(String message, ServerResponseStatus status) {
        errorMessage = message;
        errorStatus = status;
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null) {
            callback.onTaskDone(result);
        } else {
            callback.onTaskError(errorMessage, errorStatus);
        }
    }
}
