/*
 * A lazily created singleton that owns one Volley RequestQueue, through which string POST requests
 * are sent. postVolley wraps the caller's params in a StringRequest and routes success and failure
 * to the two IRequestCallbacks methods. It then adds the request to the queue, which the
 * constructor has already started.
 */
package sipl.deliverySolutions.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * The app's one Volley request queue. Replies are handed to the callbacks on the main thread.
 */
public class CustomVolley {
    private static CustomVolley instance;
    private final RequestQueue requestQueue;

    public interface IRequestCallbacks {
        void onStringResponse(String response);

        void onErrorResponse(VolleyError error);
    }

    /**
     * Private, so getInstance is the only way to get a queue; starting it here means requests
     * added later run without any separate start call.
     */
    private CustomVolley() {
        // Replies of a POST are never served from a cache.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    /**
     * Synchronized so that two threads calling it at once cannot each build and start a queue.
     */
    public static synchronized CustomVolley getInstance() {
        if (instance == null) {
            instance = new CustomVolley();
        }
        return instance;
    }

    /**
     * Sends a POST with params form-encoded, tagged with tag.
     */
    public void postVolley(Context context, String url, final Map<String, String> params, String tag,
                           final IRequestCallbacks callbacks) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callbacks.onStringResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callbacks.onErrorResponse(error);
            }
        }) {
            // Returns the caller's map itself, not a copy; Volley form-encodes whatever it holds
            // into the POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setShouldCache(false);
        request.setTag(tag);
        requestQueue.add(request);
    }
}
