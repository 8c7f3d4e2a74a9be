/*
 * Sends one asynchronous AsyncHttpClient GET and gives the result to the creating Context as
 * HttpGetResponsable, with null standing for a failure or a JSON array body. The segment appended
 * to url is read from SplashActivity.pht on each sendRequest, so a value set there later applies
 * to later requests. The callback receives url as it was given, without that segment.
 */
package com.sysazo.bf.videos.clip.httprequest;

import android.content.Context;

import com.sysazo.bf.videos.clip.activties.SplashActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRequest2 {
	private Context context;

	private HttpGetResponsable httpGetResponsable;
	public GetRequest2(Context context) {
		this.context = context;
	}
	public void sendRequest(final String url, RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url+ SplashActivity.pht, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				callBackToCaller(response, url);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				// A JSON array body is not the object the caller reads, so it reaches the caller
				// as a failure.
				callBackToCaller(null, url);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				callBackToCaller(null, url);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				callBackToCaller(null, url);

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	private void callBackToCaller(JSONObject response, String url) {
		// Casting at callback time means a Context that lacks the interface fails only when the
		// first answer comes back.
		this.httpGetResponsable = (HttpGetResponsable) context;
		httpGetResponsable.onHttpGetResponse(response, url);
	}

	/**
	 * The Context passed to the constructor must implement this; response is null when the request
	 * failed.
	 */
	public interface HttpGetResponsable {
		public void onHttpGetResponse(JSONObject response, String url);
	}

}
