/*
 * Sends GET requests through one shared Volley queue and returns a Guava future for each. A
 * success listener sets the future's value, and a shared error listener fails it with the
 * VolleyError. Every request carries the same tag, and the string variant also takes a priority.
 * The queue is created on first use from whichever Context comes first.
 */
package com.norvero.app.service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import org.json.JSONArray;

/**
 * Volley GET requests handed back as futures. Volley delivers on the main thread, so callbacks
 * added with Futures.addCallback run there too.
 */
public class GenericRequestClass {

    /**
     * One queue for the whole process, created lazily by the first request and reused by every
     * later one.
     */
    private static RequestQueue mRequestQueue;

    private static RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // The application context is used so the long-lived queue does not keep the calling
            // activity alive.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Both request kinds share this listener. A network or HTTP failure completes the future
     * exceptionally, and callers see the VolleyError as the cause.
     */
    private static Response.ErrorListener failWith(final SettableFuture<?> future) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                future.setException(error);
            }
        };
    }

    public static ListenableFuture<JSONArray> jsonArrayRequestWithGet(String url, Context context) {
        final SettableFuture<JSONArray> future = SettableFuture.create();
        // GET carries no body, hence the null JSON request argument.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                future.set(response);
            }
        }, failWith(future));
        // A single shared tag lets the queue cancel all of this class's requests at once rather
        // than one by one.
        request.setTag(ServiceConfig.REQUEST_TAG_KEY);
        getRequestQueue(context).add(request);
        return future;
    }

    public static ListenableFuture<String> stringRequestWithGet(String url, final Request.Priority priority, Context context) {
        final SettableFuture<String> future = SettableFuture.create();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                future.set(response);
            }
        }, failWith(future)) {
            // The queue orders waiting requests by getPriority, so overriding it places this
            // request by the caller's priority instead of the default.
            @Override
            public Priority getPriority() {
                return priority;
            }
        };
        request.setTag(ServiceConfig.REQUEST_TAG_KEY);
        getRequestQueue(context).add(request);
        return future;
    }
}
