/*
 * Sends an asynchronous GET to url plus SplashActivity.video_call and passes the result to the
 * creating Context through HttpGetResponsable. Unlike the other GET helpers, it reports a
 * caller-chosen datalist tag instead of the url, so one receiver can tell which list an answer
 * belongs to. A JSON object body is passed on; a JSON array body and both failure overloads pass
 * null.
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

public class GetRequestFragment {
	private Context context;

	private HttpGetResponsable httpGetResponsable;
	public GetRequestFragment(Context context) {
		this.context = context;
	}
	/**
	 * url is not passed back; datalist is, as the callback's second argument (which the interface
	 * names url), so callers must match answers by that tag.
	 */
	public void sendRequest(String url, RequestParams params, final String datalist) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url+ SplashActivity.video_call, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				callBackToCaller(response, datalist);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				// A JSON array body is not the object the caller reads, so it reaches the caller
				// as a failure.
				callBackToCaller(null, datalist);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				callBackToCaller(null, datalist);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				callBackToCaller(null, datalist);

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	private void callBackToCaller(JSONObject response, String datalist) {
		// The cast happens per answer, so a Context that lacks the interface fails only once a
		// response arrives.
		this.httpGetResponsable = (HttpGetResponsable) context;
		httpGetResponsable.onHttpGetResponse(response, datalist);
	}

	public interface HttpGetResponsable {
		public void onHttpGetResponse(JSONObject response, String url);
	}

}
