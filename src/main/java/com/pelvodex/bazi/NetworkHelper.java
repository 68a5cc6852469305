/*
 * Sends form posts and turns their outcome into Message codes. post checks connectivity through
 * the stored Context first, then calls the static postForm, and maps its sentinel strings onto
 * what values. postForm needs no Context and can be called on its own.
 */
package com.pelvodex.bazi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class NetworkHelper {
	private Context context = null;

	public NetworkHelper(Context context) {
		this.context = context;
	}

	// Returns the response body, "error2" on a non-200 status, or "error1" on any failure.
	public static String postForm(String url, ArrayList params) {
		try {
			HttpPost post = new HttpPost(url);
			// Form parameters are encoded as GB2312, while the response body is decoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "gb2312");
			post.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(post);
			// For example, a 500 status returns "error2", which post turns into what 400.
			return response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity(), "UTF-8") : "error2";
		} catch (Exception e) {
		}
		// Any exception ends here, such as an unreachable host or an unsupported encoding.
		return "error1";
	}

	// The answer as the account screens' handlers take it: 200 no network, 300 error1, 400 error2,
	// otherwise 100 with the reply under "res".
	public final Message post(String url, ArrayList params) {
		Message message = new Message();
		// When there is no connection, no request is sent at all.
		if (!isNetworkAvailable()) {
			message.what = 200;
		} else {
			String res = postForm(url, params);
			if (res.equals("error1")) {
				message.what = 300;
			} else if (res.equals("error2")) {
				message.what = 400;
			} else {
				message.what = 100;
				Bundle data = new Bundle();
				data.putString("res", res);
				message.setData(data);
			}
		}
		return message;
	}

	public final boolean isNetworkAvailable() {
		try {
			// getActiveNetworkInfo returns null when there is no active network. That case, and
			// any exception, lead to false.
			NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info != null && info.isConnected())
				return true;
		} catch (Exception e) {
		}
		return false;
	}
}
