/*
 * Sends a single Volley POST with fixed headers and form parameters, and passes the JSON reply to
 * a callback. The constructor sets up a spinner dialog that cannot be cancelled, default headers
 * and device parameters. Callers may add parameters with addParam and then call execute, which
 * queues the request under TAG and shows the spinner. Replies whose "error" field is false go to
 * the callback. Error replies, malformed JSON and transport failures are shown to the user and
 * reach the callback only when callbackOnError is set.
 */
package com.syrelio.results.salik.tajsoft.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syrelio.results.salik.tajsoft.MyApplication;
import com.syrelio.results.salik.tajsoft.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {

    /**
     * Receives either the parsed server reply or, when callbackOnError is set, an object from
     * buildErrorJson holding "message" and error=true.
     */
    public interface ResponseCallback {
        void onResponse(JSONObject response);
    }
    Context context;
    Map<String, String> headers;
    private ProgressDialog progressDialog;
    /**
     * The constructor defaults these to progress and toast on and error callbacks off. They are
     * read when the response arrives, not when execute is called.
     */
    boolean showToast, showProgress, callbackOnError;
    String TAG, logTag, url;
    Map<String, String> params;
StringRequest request;

 	public RestClient(Context context, String TAG, String URL) {
        url = URL;
        showProgress = true;
        showToast = true;
        callbackOnError = false;
        this.context = context;
        this.TAG = TAG;
        // logTag comes from the context's class, so network errors are logged under the calling
        // component's name.
        logTag = this.context.getClass().getSimpleName();
        progressDialog = new ProgressDialog(this.context);
        // Back presses cannot close the spinner; only hideProgressDialog dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.context.getString(R.string.loading_data_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        headers = new HashMap<String, String>();
        headers.put("User-agent", "SSCR APP v" + context.getString(R.string.app_version_code) );
        headers.put("OAUTH", context.getString(R.string.api_code));
        // This one map is sent with every execute on this instance, so parameters added earlier
        // stay in later requests.
        params = new HashMap<String, String>();
        params.put("apiClientVersion", "1.0");
        params.put("device_type", Build.DEVICE);
        params.put("system_version", System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")");
    }

    /**
     * Follows the server's reply shape, so callbacks can read the "error" flag the same way for
     * local failures.
     */
    private JSONObject buildErrorJson(String err){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", err);
            jsonObject.put("error", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * The isShowing checks make a second show or dismiss do nothing.
     */
    private void showProgressDialog(){
        if ((showProgress) && (!progressDialog.isShowing()))
            progressDialog.show();
    }
	
	private void hideProgressDialog(){
        if ((showProgress) && (progressDialog.isShowing()))
            progressDialog.dismiss();
    }

    public void execute(final ResponseCallback callback) {

        // Being offline only triggers a toast; the request below is still built and queued.
        if ((!isNetworkAvailable()) && (showToast))
            Toast.makeText(context, context.getString(R.string.your_device_is_not_connected), Toast.LENGTH_SHORT).show();

        request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is hidden before parsing so that it closes even if parsing throws.
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean "error" field throws JSONException and is handled
                    // by the catch block below.
                    if (! jsonObject.getBoolean("error")) {
                        callback.onResponse(jsonObject);
                    }else{


                        // With {"error":true,"error_msg":"A"} the message is "A". With only
                        // "msg_return":"B" it is "B". If neither key is present, getString throws
                        // into the catch block.
                        String msg_return = jsonObject.optString("error_msg", null);
                         if (msg_return == null) {
                             msg_return = jsonObject.getString("msg_return");
                         }

                        // The if covers only the callback call; the dialog or toast choice below
                        // runs whatever callbackOnError is.
                        if (callbackOnError)
                            callback.onResponse(jsonObject);
                            // Both flags on gives a dialog, showToast alone gives a toast, and
                            // showToast off shows nothing.
                            if ((showProgress) && (showToast)) {
                                
                                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle(context.getString(R.string.error));
                                alertDialog.setMessage(msg_return);
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.hide), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();

                            } else if (showToast) {
                                Toast.makeText(context, msg_return, Toast.LENGTH_SHORT).show();
                          }
                    }


                } catch (JSONException e) {
                    Log.e("ErrorRestClientUrl", "url: " + url + "\nResponse: " + response);
                    e.printStackTrace();
                    if (callbackOnError)
                        callback.onResponse(buildErrorJson("Json error: " + e.getMessage()));
                    // This toast ignores the showToast flag.
                    Toast.makeText(context, "Json error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null message means Volley gave no detail, so a generic server-error text is
                // used; otherwise the network-error text is followed by the message. These toasts
                // also ignore showToast.
                if(error.getMessage()==null) {
                    if (callbackOnError){
                        callback.onResponse(buildErrorJson(context.getString(R.string.server_error)));
                    }
                    Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }else{
                    Log.e(logTag, "RestClient Error: " + error.getMessage());
                    if (callbackOnError){

                        callback.onResponse(buildErrorJson(context.getString(R.string.network_error) + "\n" + error.getMessage()));
                    }
                    Toast.makeText(context, context.getString(R.string.network_error) + "\n" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                hideProgressDialog();
            }

        })
        {

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
            @Override
            public Map<String, String> getParams() {
                return params;
            }

        };
        // 60 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(request, TAG);
        // The spinner is shown only after the request has been queued.
        showProgressDialog();
    }

    /**
     * An existing key, including defaults such as device_type, is overwritten.
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; returns false when no ConnectivityManager is returned.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null)
            return false;
        else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return ((activeNetworkInfo != null) && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable());
        }
    }

}
