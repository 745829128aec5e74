/*
 * Before each request is sent, removes its Connection headers and sets Host to the fixed analytics
 * host name, whatever address the request targets.
 */
package com.app.analytics;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class HostHeaderInterceptor implements HttpRequestInterceptor {
	public final void process(HttpRequest httpRequest, HttpContext context) {
		httpRequest.removeHeaders("Connection");
		httpRequest.setHeader("Host", "gaandroid.talkingdata.net");
	}
}
