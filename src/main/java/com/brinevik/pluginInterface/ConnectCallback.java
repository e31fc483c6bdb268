/*
 * Declares the single hook CommunicateConnection calls after it stores the service interface.
 */
package com.brinevik.pluginInterface;

/**
 * CommunicateUtil.connect()执行后的回调。
 */
public interface ConnectCallback {
	void onConnected();
}
