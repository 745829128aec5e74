/*
 * IDLE when no transfer runs, DOWNLOAD while a worker thread is transferring the file.
 */
package com.garladex.download;

public enum DownloadState
{
	IDLE,
	DOWNLOAD;
}
