/*
 * Sends one asynchronous GET through AsyncHttpClient to the given base URL with a fixed path
 * segment appended, and reports the result to the Context passed in, which must implement
 * HttpGetResponsable. A JSON object body is handed on as it is; a JSON array body and both failure
 * overloads hand on null, so the receiver reads null as failure. The callback gets the base url
 * without the segment, so one receiver can tell its requests apart.
 */
package com.sysazo.bf.videos.clip.httprequest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRequest {
	private Context context;

	private HttpGetResponsable httpGetResponsable;
	public GetRequest(Context context) {
		this.context = context;
	}

									  /**
									   * Joined to url with no separator, so url must already end
									   * with whatever separator the server path needs.
									   */
									  private  String file="country_cate_for_hotchatvideos";
	public void sendRequest(final String url, RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url+file, params, new JsonHttpResponseHandler() {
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
		// The cast runs when the answer arrives, so a Context without HttpGetResponsable fails
		// with ClassCastException at that point, not in the constructor.
		this.httpGetResponsable = (HttpGetResponsable) context;
		httpGetResponsable.onHttpGetResponse(response, url);
	}

	public interface HttpGetResponsable {
		public void onHttpGetResponse(JSONObject response, String url);
	}

}
