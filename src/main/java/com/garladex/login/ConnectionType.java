/*
 * Lists the transport kinds NetworkConnection can open, with NONE before any connection is made.
 */
package com.garladex.login;

public enum ConnectionType {
	NONE, SOCKET, HTTP;
}
