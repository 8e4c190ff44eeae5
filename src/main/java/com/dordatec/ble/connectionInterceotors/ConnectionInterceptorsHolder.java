/*
 * Fans connection, disconnection and disposal events out to a list of interceptors, skipping null
 * entries and tolerating a null list.
 */
package com.dordatec.ble.connectionInterceotors;

import java.util.List;

public class ConnectionInterceptorsHolder {

	private List<ConnectionInterceptor> mInterceptors;

	/**
	 * Keeps the caller's list object itself, so later changes to that list are seen here.
	 */
	public ConnectionInterceptorsHolder(List<ConnectionInterceptor> connectionInterceptor) {
		mInterceptors = connectionInterceptor;
	}

	public void onConnected() {
		if (mInterceptors != null) {
			for (ConnectionInterceptor connectionInterceptor : mInterceptors) {
				if (connectionInterceptor != null) {
					connectionInterceptor.onConnected();
				}
			}
		}
	}

	public void onDisconnected() {
		if (mInterceptors != null) {
			for (ConnectionInterceptor connectionInterceptor : mInterceptors) {
				if (connectionInterceptor != null) {
					connectionInterceptor.onDisconnected();
				}
			}
		}
	}

	public void dispose() {
		if (mInterceptors != null) {
			for (ConnectionInterceptor connectionInterceptor : mInterceptors) {
				if (connectionInterceptor != null) {
					connectionInterceptor.onDispose();
				}
			}
		}
		// Once the list is dropped, later onConnected or onDisconnected calls reach no
		// interceptor.
		mInterceptors = null;
	}
}
