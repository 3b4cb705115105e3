/*
 * Two static network helpers: a connectivity check, and a form-encoded POST that blocks the
 * calling thread until the response or a timeout and then returns the body as a UTF-8 string. Each
 * doPost call opens and closes its own connection.
 */
package cn.garvovio.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具
 */
public class NetWorkUtil {
	/** 当前是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no ConnectivityManager and having no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 以表单形式POST参数, 返回响应内容 */
	public static String doPost(String url, HashMap<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		// A null map posts an empty body.
		if (params != null) {
			// Joins key=value pairs with '&', each side URL-encoded as UTF-8, and sends a null
			// value as empty text, so {q: "a b", n: null} gives q=a+b&n= (pairs come in HashMap
			// order).
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Connecting may take at most 10 s and each read at most 20 s; going past either
			// throws SocketTimeoutException out of doPost.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, other 2xx codes included, ends the call with a
			// RuntimeException naming the URL and the code.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException(url + " HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			// The whole body is buffered before it is decoded, so a multi-byte character split
			// across two 4096-byte reads still decodes correctly.
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every exception above, releasing the connection.
			conn.disconnect();
		}
	}
}
