package com.sysazo.bf.videos.clip.httprequest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a GET to url exactly as given and passes the JSON result back to the Context. The Context
 * must implement HttpGetResponsable, or the cast throws ClassCastException.
 */
public class GetRequestList {
	private Context context;

	private HttpGetResponsable httpGetResponsable;
	public GetRequestList(Context context) {
		this.context = context;
	}

									  /**
									   * This is empty, so url+file is just url.
									   */
									  private  String file="";
	public void sendRequest(final String url, RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url+file, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Only a JSON object body triggers this path. Both failure overloads and a JSON array
				// body pass a null response, so a null response means failure.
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
		this.httpGetResponsable = (HttpGetResponsable) context;
		httpGetResponsable.onHttpGetResponse(response, url);
	}

	public interface HttpGetResponsable {
		public void onHttpGetResponse(JSONObject response, String url);
	}

}
