/*
 * Runs one HTTP request on a background thread and hands the outcome to a ResponseHandler on the
 * main thread. executeRequest builds the task and starts it. doInBackground opens the connection,
 * writes an optional body, stores the status code and reads the body into one string.
 * onPostExecute then calls onSuccess or onError. The statusCode field carries the code from the
 * background step to the callbacks.
 */
package com.galnelix.requests;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class AsyncHttpRequest extends AsyncTask<String, String, String> {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    public interface ResponseHandler {
        public void onError(int httpCode, String message, String data);
        public void onSuccess(int httpCode, String result);
    }

    private ResponseHandler listener;
    private String method;
    private String serviceUrl;
    private String content;
    private int statusCode;

    /**
     * Shortcut for a GET with no body, started the same way as the general form below.
     */
    public static void executeRequest(String serviceUrl, ResponseHandler responseHandler) {
        AsyncHttpRequest req = new AsyncHttpRequest(GET, serviceUrl, null, responseHandler);
        // From API 11 on, executeOnExecutor with the thread pool runs requests in parallel instead
        // of queuing them behind other tasks; older devices use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            req.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            req.execute();
        }
    }

    public static void executeRequest(String method, String serviceUrl, String content, ResponseHandler responseHandler) {
        AsyncHttpRequest req = new AsyncHttpRequest(method, serviceUrl, content, responseHandler);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            req.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            req.execute();
        }
    }

    /**
     * Private, so each task is created and started once through executeRequest.
     */
    private AsyncHttpRequest(String method, String serviceUrl, String content, ResponseHandler listener) {
        this.method = method;
        this.serviceUrl = serviceUrl;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute (String responseText) {
        // Only exactly 200 counts as success: a 201 goes to onError as "HTTP 201". If an exception
        // struck before getResponseCode, statusCode stays 0 and responseText is null, giving
        // onError(0, "HTTP 0", null).
        if (statusCode == HttpURLConnection.HTTP_OK) {
            listener.onSuccess(statusCode, responseText);
        } else {
            listener.onError(statusCode, "HTTP " + statusCode, responseText);
        }
    }

    @Override
    protected void onCancelled() {
        // statusCode is still 0 when the task is cancelled before a response arrives.
        listener.onError(statusCode, "Task was Cancelled", "");
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(serviceUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(method);

            // The body is sent only when content is non-null; setDoOutput must come before
            // getOutputStream, and the writer uses the platform default charset.
            if (content != null) {
                urlConnection.setDoOutput(true);
                OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
                out.write(content);
                out.close();
            }

            // Stored in the field so that onPostExecute, on the main thread, can choose the
            // callback.
            statusCode =  urlConnection.getResponseCode();
            Log.v("===HTTPREQUEST", "httpStatus " + statusCode);

            // For error statuses getInputStream throws IOException, so such responses reach
            // onError with null data, not the server's error body.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            return getResponseText(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the body is read and after each of the three catches.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator: "a\nb" becomes "ab".
     * If reading fails partway, the text read so far is returned.
     */
    private static String getResponseText(InputStream inStream) {
        StringBuilder responseText = new StringBuilder();
        String inputLine = null;

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            try {
                while ((inputLine = reader.readLine()) != null)
                    responseText.append(inputLine);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseText.toString();
    }
}
