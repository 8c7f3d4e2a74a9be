package com.sysazo.bf.videos.clip.httprequest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a GET to url+file for the app's config and passes the JSON result, or null on failure, back to the
 * Context with the caller's tag. The Context must implement HttpGetResponsable.
 */
public class GetRequestMoreApp {
	private Context context;

	private HttpGetResponsable httpGetResponsable;
	public GetRequestMoreApp(Context context) {
		this.context = context;
	}

	private String file = "moreapp.json";
	public void sendRequest(String url, RequestParams params, final String tag) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url + file, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				callBackToCaller(response, tag);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				// A JSON array body is not the object the caller reads, so it reaches the caller
				// as a failure.
				callBackToCaller(null, tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				callBackToCaller(null, tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				callBackToCaller(null, tag);
			}
		});
	}

	private void callBackToCaller(JSONObject response, String tag) {
		this.httpGetResponsable = (HttpGetResponsable) context;
		httpGetResponsable.onHttpGetResponse(response, tag);
	}

	public interface HttpGetResponsable {
		public void onHttpGetResponse(JSONObject response, String tag);
	}

}
