package com.app.analytics;

import android.net.Proxy;
import android.text.TextUtils;

import com.app.analytics2.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUploader {
	private static final CRC32 crc = new CRC32();

	static String serverHost = null;
	static DefaultHttpClient httpClient = null;

	public static void resolveServerHost() {
		new Thread(new DnsResolveTask()).start();
	}

	static boolean sendPayload(String jsonPayload) {
		return post("/g/d?crc=", "POST", compress(jsonPayload));
	}

	private synchronized static boolean post(String funcName, String method,
			byte[] postData) {
		Logger.debug(new String[] { "Send data to server." });
		crc.reset();
		crc.update(postData);

		if (httpClient == null) {
			httpClient = createHttpClient();
		}
		try {
			StringBuilder url = new StringBuilder(
					new StringBuilder("http://").append(
							serverHost == null ? "gaandroid.talkingdata.net"
									: serverHost).toString());
			url.append(funcName).append(Long.toHexString(crc.getValue()));

			HttpUriRequest req = null;
			if ("POST".equals(method)) {
				req = new HttpPost(url.toString());
				ByteArrayEntity postEntity = new ByteArrayEntity(postData);
				postEntity.setContentEncoding("UTF-8");
				postEntity.setContentType("application/json");
				((HttpPost) req).setEntity(postEntity);
			}
			HttpResponse httpRes = httpClient.execute(req);

			int code = httpRes.getStatusLine().getStatusCode();
			// Reading the reply to its end hands the connection back to the pool (two per host).
			if (httpRes.getEntity() != null) {
				httpRes.getEntity().consumeContent();
			}
			Logger.info(new String[] { "Post data operation response status code: "
					+ String.valueOf(code) });
			if (code != 200) {
				return false;
			}
			return true;
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	static DefaultHttpClient createHttpClient() {
		int timeoutConnection = 180000;
		int timeoutSocket = 180000;

		boolean useWifi = NetworkUtils.isWifiConnected(Tracker.appContext);
		timeoutConnection = useWifi ? 60000 : timeoutConnection;
		timeoutSocket = useWifi ? 60000 : timeoutSocket;

		SchemeRegistry supportedSchemes = new SchemeRegistry();

		supportedSchemes.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		supportedSchemes.register(new Scheme("https",
				SSLSocketFactory.getSocketFactory(), 443));

		HttpParams httpParams = new BasicHttpParams();

		HttpConnectionParams
				.setConnectionTimeout(httpParams, timeoutConnection);

		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				httpParams, supportedSchemes);

		DefaultHttpClient httpClient = new DefaultHttpClient(
				(ClientConnectionManager) manager, httpParams);

		boolean useProxy = !TextUtils.isEmpty(Proxy.getDefaultHost());
		if (!useWifi && useProxy) {
			HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
					Proxy.getDefaultPort());

			httpClient.getParams().setParameter("http.route.default-proxy",
					proxy);
		}
		httpClient.addRequestInterceptor(new HostHeaderInterceptor());
		return httpClient;
	}

	private static byte[] compress(String data) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(bos);
			gos.write(data.getBytes("UTF-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (gos != null) {
				try {
					gos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bos.toByteArray();
	}

}
