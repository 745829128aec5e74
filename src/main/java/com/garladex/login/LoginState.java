/*
 * Names the login steps that retryLastStep switches on to resend a request.
 */
package com.garladex.login;

public enum LoginState {
	REGION_LIST_DEFAULT_REGION_HTTP, REGION_LIST_SELECTED_REGION_HTTP, LOGIN_REGION_HTTP, CONNECT_SOCKET;
}
