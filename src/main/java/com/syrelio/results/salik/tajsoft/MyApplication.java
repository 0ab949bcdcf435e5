/*
 * Keeps a static reference to the running Application, set in onCreate, plus one Volley queue
 * built on the first request. Callers reach the queue through getInstance().addToRequestQueue,
 * which tags each request before queuing it; getInstance returns null until onCreate has run.
 */
package com.syrelio.results.salik.tajsoft;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue, created on first use.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private RequestQueue requestQueue;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The queue is built lazily with the application context, so it does not hold on to any
        // activity.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The tag lets queued requests be found again as a group, for example with
        // RequestQueue.cancelAll(tag).
        request.setTag(tag);
        requestQueue.add(request);
    }
}
