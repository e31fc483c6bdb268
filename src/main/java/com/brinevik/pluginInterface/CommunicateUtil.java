/*
 * Gives the rest of the program static wrappers around the bound ICartoonService. Callers first
 * call setContext, optionally setServiceName and setCallback, and then connect. The service field
 * is set only after CommunicateConnection receives the binding, so wrappers should run after
 * ConnectCallback.onConnected. Each wrapper forwards its arguments and turns a RemoteException
 * into a logged stack trace, returning null or false instead. All state sits in static fields
 * shared by every caller, and unbind resets most of it.
 */
package com.brinevik.pluginInterface;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.Map;

final public class CommunicateUtil {
	/**
	 * Set by CommunicateConnection on connection and cleared on disconnection or unbind; every
	 * wrapper calls through it directly, so it must be set before any wrapper runs.
	 */
	static ICartoonService service;
	private static Context context;
	/**
	 * Holds the connection from the last connect so that a repeated connect or unbind can release
	 * it.
	 */
	private static ServiceConnection connection;
    /**
     * Built by setServiceName and preferred over serviceName when binding. unbind clears it but
     * keeps serviceName, so a later connect falls back to new Intent(serviceName) with the same
     * action.
     */
    private static Intent serviceIntent;
    private static String serviceName = "com.brinevik.tibet.service.AidlCartoonService";
    
    /**
     * Invoked on each onServiceConnected; may be null.
     */
    static ConnectCallback callback;
	
	/**
	 * Always sends 1 as the cuser argument.
	 */
	final public static ConnectEntity getConnectEntity(final String url, final Map headers) {
		ConnectEntity result = null;
		try {
			result = service.getConnectEntity(url, 1, headers);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	final public static ContentEntity getContentEntity(final int channelId, final String opusId, final String contentId, final int quality, final int viewMode) {
		ContentEntity result = null;
		try {
			result = service.getContentEntity(channelId, opusId, contentId, quality, viewMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final public static ResultEntity getResultEntity(final int channelId, final String opusId, final String comment) {
		ResultEntity result = null;
		try {
			result = service.getResultEntity(channelId, opusId, comment);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final public static ResultEntity getResultByName(final String opusId, final int channelId) {
		ResultEntity result = null;
		try {
			result = service.getResultByName(opusId, channelId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fixes the count at 9; a RemoteException yields null rather than an empty list.
	 */
	final public static List getEntityList(final int channelId) {
		List result = null;
		try {
			result = service.getEntityListOf(channelId, 9);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final public static List getPagedEntityList(final int channelId, final String opusId, final int page, final int pageSize) {
		List result = null;
		try {
			result = service.getPagedEntityList(channelId, opusId, page, pageSize);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only logs if setContext was not called first. Binding is asynchronous: a true result only
	 * means the bind request was accepted, and service is assigned later in CommunicateConnection.
	 */
	final public static void connect() {
		if (context == null) {
			Log.v("CommunicateUtil", "bindService() context == null ");
		} else {
			if (connection != null) {
				Log.v("CommunicateUtil", "bindService() serviceConnection != null ");
				// A repeated connect unbinds the earlier connection before it binds a new one.
				context.unbindService(connection);
				connection = null;
			}

			connection = new CommunicateConnection();

			// The intent comes from setServiceName, else from the default serviceName.
			if (context.bindService(serviceIntent != null ? serviceIntent : new Intent(serviceName), connection, Context.BIND_AUTO_CREATE)) {
				Log.v("CommunicateUtil", "绑定成功");
			} else {
				Log.v("CommunicateUtil", "绑定失败");
			}
		}
	}
	
	final public static void setContext(final Context context) {
		CommunicateUtil.context = context;
	}
	
	final public static void setCallback(final ConnectCallback callback) {
		CommunicateUtil.callback = callback;
	}
	
	/**
	 * Keeps the name for getServiceName and builds the intent that connect uses; the change takes
	 * effect on the next connect.
	 */
	final public static void setServiceName(final String serviceName) {
		CommunicateUtil.serviceName = serviceName;
		serviceIntent = new Intent(serviceName);
	}
	
	/**
	 * Has no result; a RemoteException is only logged.
	 */
	final public static void reportEvent(final boolean cuser, final int result, final int currentPage, final String contentName, final String contentId, final String data, final int opType) {
		try {
			service.reportEvent(cuser, result, currentPage, contentName, contentId, data, opType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always passes true as isSuccess to checkAccessFlagged and returns false on RemoteException.
	 */
	final public static boolean checkAccess(final int channelId, final String opusId, final String contentId, final int openTime) {
		boolean result = false;
		try {
			result = service.checkAccessFlagged(channelId, opusId, contentId, true, openTime);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns false both when the remote call fails and when access is denied, so callers cannot
	 * tell the two apart.
	 */
	final public static boolean checkPermission(final int channelId, final String opusId, final String contentId, final int page, final int pages, final boolean isOnline, final int quality, final int averageFlipTime) {
		boolean result = false;
		try {
			result = service.checkPermission(channelId, opusId, contentId, page, pages, isOnline, quality, averageFlipTime);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final public static ResultEntity queryResultByCode(final int channelId, final String opusId, final String contentId, final int page, final int pages) {
		ResultEntity result = null;
		try {
			result = service.queryResultByCode(channelId, opusId, contentId, page, pages);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final public static ResultEntity fetchResultByKey(final String opusId, final int channelId) {
		ResultEntity result = null;
		try {
			result = service.fetchResultByKey(opusId, channelId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Requires a prior connect on the same context, otherwise context or connection is null. All
	 * state but the service name and the callback is cleared, so setContext must be called again
	 * before another connect.
	 */
	final public static void unbind() {
		Log.v("CommunicateUtil", "解除绑定，销毁服务");
        context.unbindService(connection);
        service = null;
        context = null;
        serviceIntent = null;
        connection = null;
	}
	
	final public static void sendCommand(final int opusId, final String content, final String interfaceKey) {
		try {
			service.sendCommand(opusId, content, interfaceKey);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both when the service has no next content and when the call fails.
	 */
	final public static NextContentEntity getNextContent(final int channelId, final String opusId, final String indexId) {
		NextContentEntity result = null;
		try {
			result = service.getNextContent(channelId, opusId, indexId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final public static ResultEntity getResultForKey(final String opusId, final int channelId) {
		ResultEntity entity = null;
		try {
			entity = service.getResultForKey(opusId, channelId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	final public static String getServiceName() {
		return serviceName;
	}
	
	/**
	 * Defaults to false, so a failed call counts as unverified.
	 */
	final public static boolean verifyOperation(final int channelId, final String opusId, final String contentId, final int page, final int elapsedTime) {
		boolean verified = false;
		try {
			verified = service.verifyOperation(channelId, opusId, contentId, page, elapsedTime);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return verified;
	}

}
