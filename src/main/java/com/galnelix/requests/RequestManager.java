/*
 * Builds the credentials request URL for an ad format and starts a JsonLoader to fetch it, taking
 * settings from the app manifest's meta-data. getServerUrl supplies the base address.
 * formActualCredentialsUrl adds the path and query parameters. getCredentials splits the
 * adtoapp.sdk.key value into a user id and password and launches the loader, which hands its
 * result to the callback.
 */
package com.galnelix.requests;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.galnelix.common.Utilities;
import com.galnelix.init.AdToAppBase;
import com.galnelix.logger.AdsATALog;

import java.util.Scanner;

import org.json.JSONObject;

public class RequestManager {

    /**
     * Used when the manifest has no server entry or the package lookup fails.
     */
    private static final String DEFAULT_SERVER_URL = "https://rtb.adplatform.example";

    /**
     * The ad platform's server: the manifest's adtoapp.sdk.server meta-data, read like
     * adtoapp.sdk.key, or the platform's own address.
     */
    public static String getServerUrl(Context context) {
        // getString with a default returns DEFAULT_SERVER_URL when the adtoapp.sdk.server key is
        // absent from the meta-data bundle.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getString("adtoapp.sdk.server", DEFAULT_SERVER_URL);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_SERVER_URL;
        }
    }

    /**
     * Every recognised format (image, video, interstitial, reward, banner, native) yields the same
     * shape: base +
     * /sdk/v2/credentials?platform=android&bundle=…&adid=…&version=…&format=<format>&plugin=…. Any
     * other format, or a failed package lookup, returns "noUrl".
     */
    public static String formActualCredentialsUrl(Context context, String format) {

        String request = "noUrl";

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;

            String plugin  = aBundle.getString("adtoapp.sdk.plugin");
            String bundle = context.getApplicationContext().getPackageName();
            // adid is the device's Settings.Secure ANDROID_ID value.
            String adid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The format checks are separate if statements, but a string equals at most one name,
            // so at most one builder runs. A null format throws NullPointerException, which the
            // NameNotFoundException catch does not handle.
            if (format.equals("image")) {
                Uri.Builder builder = Uri.parse(getServerUrl(context)).buildUpon();
                builder.appendPath("sdk")
                        .appendPath("v2")
                        .appendPath("credentials")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("bundle", bundle)
                        .appendQueryParameter("adid", adid)
                        .appendQueryParameter("version", AdToAppBase.getVersion())
                        .appendQueryParameter("format", format)
                        .appendQueryParameter("plugin", plugin);
                request = builder.build().toString();
            } if (format.equals("video")) {
                Uri.Builder builder = Uri.parse(getServerUrl(context)).buildUpon();
                builder.appendPath("sdk")
                        .appendPath("v2")
                        .appendPath("credentials")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("bundle", bundle)
                        .appendQueryParameter("adid", adid)
                        .appendQueryParameter("version", AdToAppBase.getVersion())
                        .appendQueryParameter("format", format)
                        .appendQueryParameter("plugin", plugin);
                request = builder.build().toString();
            } if (format.equals("interstitial")) {
                Uri.Builder builder = Uri.parse(getServerUrl(context)).buildUpon();
                builder.appendPath("sdk")
                        .appendPath("v2")
                        .appendPath("credentials")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("bundle", bundle)
                        .appendQueryParameter("adid", adid)
                        .appendQueryParameter("version", AdToAppBase.getVersion())
                        .appendQueryParameter("format", format)
                        .appendQueryParameter("plugin", plugin);
                request = builder.build().toString();
            }
            if (format.equals("reward")) {
                Uri.Builder builder = Uri.parse(getServerUrl(context)).buildUpon();
                builder.appendPath("sdk")
                        .appendPath("v2")
                        .appendPath("credentials")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("bundle", bundle)
                        .appendQueryParameter("adid", adid)
                        .appendQueryParameter("version", AdToAppBase.getVersion())
                        .appendQueryParameter("format", format)
                        .appendQueryParameter("plugin", plugin);
                request = builder.build().toString();
            }
            if (format.equals("banner")) {
                Uri.Builder builder = Uri.parse(getServerUrl(context)).buildUpon();
                builder.appendPath("sdk")
                        .appendPath("v2")
                        .appendPath("credentials")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("bundle", bundle)
                        .appendQueryParameter("adid", adid)
                        .appendQueryParameter("version", AdToAppBase.getVersion())
                        .appendQueryParameter("format", "banner")
                        .appendQueryParameter("plugin", plugin);
                request = builder.build().toString();
            }
            if (format.equals("native")) {
                Uri.Builder builder = Uri.parse(getServerUrl(context)).buildUpon();
                builder.appendPath("sdk")
                        .appendPath("v2")
                        .appendPath("credentials")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("bundle", bundle)
                        .appendQueryParameter("adid", adid)
                        .appendQueryParameter("version", AdToAppBase.getVersion())
                        .appendQueryParameter("format", "native")
                        .appendQueryParameter("plugin", plugin);
                request = builder.build().toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Always returns null: the credentials JSON goes to the callback once the JsonLoader finishes.
     * Returns early, without starting anything, when the manifest has no adtoapp.sdk.key.
     */
    public static JSONObject getCredentials(Context context, String format, ServerRequestCallback callback) {

        String key = "";

        try {
            String bundle = context.getPackageName();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(bundle, PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // The key is expected in the form "userId:password".
            key  = aBundle.getString("adtoapp.sdk.key");

            if (key == null) {
                AdsATALog.i(String.format("WARNING: adtoapp.sdk.key not found in package %s! Check your Manifest. AdToAppSDK do not initialized.", bundle));
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After this failure key stays "", so the first scan.next() below throws
            // NoSuchElementException, the generic catch swallows it, and no request starts.
            e.printStackTrace();
        }

        try {
            // With ":" as the delimiter, "abc:xyz" gives userId "abc" and password "xyz", and
            // anything after a second colon is ignored. A key with no colon, such as "abc", makes
            // the second next() throw, so no request is made.
            Scanner scan = new Scanner(key);
            scan.useDelimiter(":");
            String userId = scan.next();
            String userPassword = scan.next();
            scan.close();

            JsonLoader jsonLoader;
            // Offline, nothing is fetched and the callback is never called; only a warning is
            // logged.
            if (Utilities.isNetworkConnected()) {
                // An unknown format makes formActualCredentialsUrl return "noUrl", and that string
                // is still passed to the loader.
                jsonLoader = new JsonLoader(callback, formActualCredentialsUrl(context, format), userId, userPassword);
                // Same executor choice as in AsyncHttpRequest: the parallel thread pool on API 11
                // and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    jsonLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    jsonLoader.execute();
                }
            } else {
                AdsATALog.i("WARNING: No Internet Connection! AdToAppSDK do not initialized.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
