/*
 * Resolves the analytics host name, stores its IP in HttpUploader.serverHost, and builds
 * HttpUploader.httpClient in finally, so the client exists even if resolution failed.
 */
package com.app.analytics;

import java.net.InetAddress;

final class DnsResolveTask implements Runnable {
	@Override
	public final void run() {
		try {
			InetAddress address = InetAddress.getByName("gaandroid.talkingdata.net");
			HttpUploader.serverHost = address.getHostAddress();
		
		} catch (Exception e) {
			Logger.error("Resolve DNS :",e.getMessage());
			e.printStackTrace();
		} finally {
			HttpUploader.httpClient = HttpUploader.createHttpClient();
		}

	}
}
