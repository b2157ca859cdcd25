/*
 * Sends log payloads to a server over HTTP and keeps the ones that fail in a local SQLite table so
 * they can be sent again later. A failed upload is inserted as a row. A later successful upload
 * triggers a background read of up to ten stored rows, which are deleted and re-sent, and any that
 * fail again are inserted afresh. Database work runs on AsyncTask worker threads and each
 * follow-up step runs in onPostExecute. The isRetryInProgress flag keeps at most one resend pass
 * active at a time.
 */
package com.galnelix.logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Build;

import com.galnelix.requests.AsyncHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for uploading locally stored log/events to server
 */
final public class LogUploader {
	private SQLiteDatabase db;
	private DBHelper dbHelper;

	/**
	 * Batch size for one resend pass; it also decides which re-sent row is allowed to chain the
	 * next pass.
	 */
	private final static int LIMIT_TO_RETRY = 10;
	/**
	 * Set when a resend pass starts and cleared in an onPostExecute callback once the batch is
	 * dispatched or found empty; while set, further successes do not start another pass.
	 */
	private boolean isRetryInProgress;
	private Context context;
	
	private static LogUploader uploader;
	
	/**
	 * Lazily creates one shared instance; later calls return it and ignore the context they pass.
	 */
	public static LogUploader getInstance(Context context) {
		if (uploader == null)
			uploader = new LogUploader(context);
		return uploader;
	}

	public LogUploader(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(this.context);
		// Opens the database on the calling thread, creating it on first use through
		// DBHelper.onCreate.
		this.db = dbHelper.getWritableDatabase();
	}

	/**
	 * Entry point for new log content: retry is on, so a success here may start a resend pass.
	 */
	protected void upload(String method, String url, final String content) {
		upload(method, url, content, true);
	}

	private void upload(final String method, final String url,
			final String content, final boolean shouldRetry) {
		// The request is always sent as PUT; method is only carried along so it can be stored with
		// the row on failure.
		AsyncHttpRequest.executeRequest(AsyncHttpRequest.PUT, url, content,
				new AsyncHttpRequest.ResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responseContent) {
						AdsATALog.d("AdToAppSDK Log was sent: " + statusCode);
						// Only successes with shouldRetry true start a resend pass, so most
						// re-sent rows never trigger another read.
						if (shouldRetry)
							tryResendRequest();
					}

					@Override
					public void onError(int statusCode, String errorText,
							String responseContent) {
						AdsATALog.d(String.format(
								"AdToAppSDK Log send error: %s %s", statusCode,
								errorText));
						// Every failure, new or re-sent, is stored again as a fresh row with a new
						// autoincrement id.
						saveRequest(method, url, content);
					}
				});
	}

	private void tryResendRequest() {
		if (isRetryInProgress)
			return;

		isRetryInProgress = true;
		synchronized (db) {
			final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
			doInBackground(new Runnable() {
				@Override
				public void run() {
					// Reads at most LIMIT_TO_RETRY rows with no ordering clause; the list filled
					// here is read only by the callback, after this runnable has finished.
					Cursor cur = db.query(DBHelper.TABLE_LOG, null, null, null, null, null, null, String.valueOf(LIMIT_TO_RETRY));
					while (cur.moveToNext()){
						Map<String, String> request = new HashMap<String, String>();
						request.put("id", cur.getString(cur.getColumnIndex(DBHelper.FIELD_ID)));
						request.put("method", cur.getString(cur.getColumnIndex(DBHelper.FIELD_METHOD)));
						request.put("url", cur.getString(cur.getColumnIndex(DBHelper.FIELD_URL)));
						request.put("content", cur.getString(cur.getColumnIndex(DBHelper.FIELD_CONTENT)));
						requests.add(request);
					}
					cur.close();
				}
			}, new Runnable() {
				@Override
				public void run() {
					// An empty table ends the pass by clearing the flag here; otherwise the flag
					// is cleared after the batch has been dispatched.
					if (requests.size() > 0)
						deleteRequestsAndStart(requests);
					else
						isRetryInProgress = false;
				}
			});
		}
	}

	private void deleteRequestsAndStart(final List<Map<String, String>> requests) {
		synchronized (db) {
			doInBackground(new Runnable() {
				@Override
				public void run() {
					// Rows are deleted before being re-sent, so a re-send that fails survives only
					// because onError inserts it again.
					for (Map<String, String> request : requests)
						db.delete(
								DBHelper.TABLE_LOG,
								DBHelper.FIELD_ID + "=?",
								new String[] { request.get("id") });
				}
			}, new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < requests.size(); i++) {
						Map<String, String> request = requests.get(i);
						// Only the request at position LIMIT_TO_RETRY chains another pass: in a
						// full batch of 10, i = 9 gives 9 + 1 == 10, so its success reads the next
						// batch; a batch of 4 sets no retry and the pass ends there.
						boolean shouldRetry = (i + 1) == LIMIT_TO_RETRY;
						upload(request.get("method"), request.get("url"), request.get("content"), shouldRetry);
					}
						
					// Cleared as soon as the uploads are dispatched, not when their responses
					// arrive.
					isRetryInProgress = false;
				}
			});
		}
	}

	private void saveRequest(final String method, final String url,
			final String content) {
		synchronized (db) {
			doInBackground(new Runnable() {
				@Override
				public void run() {
					ContentValues cv = new ContentValues();
					cv.put(DBHelper.FIELD_METHOD, method);
					cv.put(DBHelper.FIELD_URL, url);
					cv.put(DBHelper.FIELD_CONTENT, content);

					db.insert(DBHelper.TABLE_LOG, null, cv);
				}
			}, null);
		}
	}

	/**
	 * Runs action on a worker thread and then callbackAction, if not null, in onPostExecute on the
	 * main thread.
	 */
	private void doInBackground(final Runnable action, final Runnable callbackAction) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				action.run();
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				if (callbackAction != null)
					callbackAction.run();
			}
		};
		
		// From Honeycomb on, executeOnExecutor with the thread pool runs these tasks in parallel
		// instead of on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}
	
	/**
	 * Defines the single log table, which holds one pending request per row.
	 */
	class DBHelper extends SQLiteOpenHelper {

		final static int DB_VERSION = 1;
		final static String TABLE_LOG= "log";

		final static String FIELD_ID = "id";
		final static String FIELD_METHOD = "method";
		final static String FIELD_URL = "url";
		final static String FIELD_CONTENT = "content";

		public DBHelper(Context context) {
			super(context, "AdToAppLog", null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table log ("
					+ "id integer primary key autoincrement," + "method text,"
					+ "url text," + "content text" + ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
