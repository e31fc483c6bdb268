/*
 * Receives bind results for CommunicateUtil.connect. On connection it stores the service interface
 * in CommunicateUtil's shared static field and then notifies any registered callback. On
 * disconnection it clears that field until the next connection.
 */
package com.brinevik.pluginInterface;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class CommunicateConnection implements ServiceConnection {

	final public void onServiceConnected(ComponentName name, IBinder service) {
		Log.v("CommunicateUtil", "服务连接完成");
		try {
			CommunicateUtil.service = CartoonServiceStub.asInterface(service);
			Log.v("CommunicateUtil", CommunicateUtil.service + "");
            if (CommunicateUtil.callback != null) {
            	CommunicateUtil.callback.onConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	final public void onServiceDisconnected(ComponentName name) {
		Log.v("CommunicateUtil", "服务连接中止");
		CommunicateUtil.service = null;
	}

}
