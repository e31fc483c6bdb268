/*
 * Detects the SIM's operator type and the type of the preferred APN, and if that APN is not a
 * direct-net type it creates its own APN row and makes it preferred. The constructor fills the
 * static fields: device id, a Base64 token built from it, operator type and APN type. getApnType
 * also copies proxy, port and, for type 3, proxyAuth from the preferred APN row into statics that
 * other code reads. run is a state machine polled every 100 ms: state 0 detects and either
 * finishes or inserts and selects an APN, state 1 re-checks, and state 3 ends the loop.
 */
package com.android.cartoonplayer.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

public final class ApnManager implements Runnable {

	public static int netType = 1;// 运营商类型: -1 未知, 0 中国移动, 1 中国联通, 2 中国电信
	public static int apnType = -1;// 接入点类型: -1 未知, 0 CMWAP, 1 3GWAP, 3 CTWAP, 4 CMNET, 5 CTNET, 6 3GNET
	/**
	 * Raw bytes of encodedToken, set once in the constructor.
	 */
	public static byte[] tokenBytes;
	public static String proxy = "";
	public static String port = "";
	public static String proxyAuth = ""; // CTWAP 的 user:password, Base64 编码
	public static String deviceId = "";
	public static String encodedToken = "";
	public static String apnName; // 显示当前APN网络和网络类型

	/**
	 * Single-row view of the preferred APN; writing its apn_id column selects an APN, and
	 * getApnType reads the current one from it.
	 */
	public static Uri preferredApnUri = Uri.parse("content://telephony/carriers/preferapn");
	/**
	 * Table of all APNs, where insertApn deletes and inserts its own row.
	 */
	public static final Uri apnUri = Uri.parse("content://telephony/carriers");
	public volatile Thread worker = null;
	/**
	 * Read only by the state 2 retry check in run.
	 */
	public int[] apnIds;
	/**
	 * run's state: 0 detect, 1 re-check after switching, 2 wait for a connection, 3 finish, 4 show
	 * dialog 1.
	 */
	public int state = 0;
	public int retryCount = 0;
	/**
	 * Set when an APN is inserted in state 0; state 2 measures its 15000 ms timeout from here.
	 */
	public long lastCheckTime = 0L;

	/**
	 * getApnType compares the names for operator types 0 and 1 case-insensitively, and the two
	 * type 2 names as prefixes in lower and then upper case.
	 */
	public static String ctWapApn = "ctwap";
	public static String ctNetApn = "ctnet";
	public static String cmWapApn = "cmwap";
	public static String cmNetApn = "cmnet";
	public static String threeGWapApn = "3gwap";
	public static String threeGNetApn = "3gnet";
	public static String uniWapApn = "uniwap";
	public static String uniNetApn = "uninet";
	/**
	 * Cleared by state 3 to end the run loop.
	 */
	public boolean running = true;
	Activity activity;

	/**
	 * 流程: 
	 * 1: 检测当前的APN设置, 不是NET接入点则自己创建并设为默认
	 * 2: 重新检测接入点类型, 完成后线程结束
	 * 3: 连接超时则重试, 均不能成功连接则提示用户
	 */

	public ApnManager(Activity activity) {
		// Must be set first, because getDeviceId, getNetType and getApnType all reach services and
		// providers through the activity.
		this.activity = activity;
		deviceId = getDeviceId();
		// The token is the Base64 form of the device id wrapped between two fixed strings.
		encodedToken = Base64Encoder.encodeBase64(
				new StringBuffer().append("ERDO").append(deviceId)
						.append("JohnDoe").toString().getBytes());
		tokenBytes = encodedToken.getBytes();

		netType = getNetType(); // 先得到当前的网络类型  
		// getApnType switches on the static netType, so swapping these two lines would use the
		// previous value, whose default is 1.
		apnType = getApnType(); // 得到网络查询类型 根据步骤1得的当前连接类型查询方式  
	}

	/**
	 * 获取DeviceId
	 * @return
	 */
	private String getDeviceId() {
		String deviceid;
		try {
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from the telephony service falls back to a fixed id, so the token can
			// still be built.
			deviceid = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			deviceid = "35457901124073141";
		}
		return deviceid;
	}

	/**
	 * Returns null for a null cursor, "" when the cursor has no rows, and otherwise a header line
	 * plus one tab-separated line per row, each also logged. It leaves the cursor past the last
	 * row.
	 */
	private static String dumpCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}

		String rows = "";
		DrawUtil.printLine("Total # of records:" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			String[] columnNames = cursor.getColumnNames();
			DrawUtil.printLine("columnNames:" + formatColumnNames(columnNames));
			rows += formatColumnNames(columnNames);
			do {
				String row = "";
				for (String name : columnNames) {
					int id = cursor.getColumnIndex(name);
					String value = cursor.getString(id);
					row += value + ":\t";
				}
				row += "\n";
				DrawUtil.printLine("row:" + row);
				rows += row;
			} while (cursor.moveToNext());
			DrawUtil.printLine("End Of Records:" + rows);
		}

		return rows;
	}

	private static String formatColumnNames(String[] columnNames) {
		// For example, {"_id","name"} gives "Column Names:\n_id:\tname:\t\n".
		String names = "Column Names:\n";
		for (String name : columnNames) {
			names += name + ":\t"; // Tabulation
		}
		names += "\n";
		return names;
	}

	/**
	 * 设置为默认APN网络
	 * @param id
	 * @return
	 */
	private boolean selectApn(int id) {
		ContentResolver resolver = activity.getContentResolver();
		ContentValues values = new ContentValues();
		// A failed insert's -1 is passed through unchanged.
		values.put("apn_id", Integer.valueOf(id));
		try {
			resolver.update(preferredApnUri, values, null, null);
			// The result is true only when this query returns a cursor, and false when it returns
			// null or when the update or the query throws. run ignores the result.
			Cursor cursor = resolver.query(preferredApnUri, new String[] {
					"name", "apn" }, "_id=" + id, null, null);
			if (cursor != null) {
				apnName = "WIFI";
				if (cursor != null) {
					cursor.close();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 得到网络类型
	 * @return
	 */
	private int getNetType() {
		int type = -1;
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator code is MCC plus MNC. 46000, 46002 and 46007 map to 0, 46001 to 1 and 46003
		// to 2, and any other code gives -1.
		String operator = tm.getNetworkOperator();
		// 根据运营商代码区分卡的类型
		if (operator.equalsIgnoreCase("46000") || operator.equalsIgnoreCase("46002")
				|| operator.equalsIgnoreCase("46007"))
			// 中国移动
			type = 0;
		else if (operator.equalsIgnoreCase("46001")) // 中国联通 
			type = 1;
		else if (operator.equalsIgnoreCase("46003")) // 中国电信
			type = 2;
		return type;
	}

	/**
	 * 得到网络查询类型
	 * @return
	 */
	private int getApnType() {
		DrawUtil.printLine("XXXXXXXXXXXX getApnType NetType===" + netType);
		int apntype = -1;
		Cursor cr = null;
		try {
			cr = activity.getContentResolver().query(
					preferredApnUri, null, null, null, null);
			// The return value is not checked. With no preferred row, the getString below throws
			// and the catch leaves apntype at -1.
			cr.moveToFirst();
			String user = "";
			switch (netType) {
			case 1:
				// For types 0 and 1 the "apn" column is matched exactly. For example, "3GNET"
				// gives 6 and "uniwap" gives 1.
				user = cr.getString(cr.getColumnIndex("apn"));
				if (user.equalsIgnoreCase(uniNetApn)
						|| user.equalsIgnoreCase(threeGNetApn)) {
					// 联通是3g 方式 
					apnName = "U3GNET"; // 当前是联通的3G 网络方式 
					apntype = 6;
					break;
				}
				if (user.equalsIgnoreCase(threeGWapApn)
						|| user.equalsIgnoreCase(uniWapApn)) {
					apnName = "U3GWAP";
					apntype = 1;
					break;
				}
				break;
			case 0:
				user = cr.getString(cr.getColumnIndex("apn"));
				if (user.equalsIgnoreCase(cmNetApn)) {
					apnName = "CMNET";
					apntype = 4;
					break;
				}
				if (user.equalsIgnoreCase(cmWapApn)) {
					apnName = "CMWAP";
					apntype = 0;
					break;
				}
				break;
			case 2:
				// Type 2 matches on the "user" column by prefix. With no match, control falls
				// through to default and -1. A mixed-case value such as "Ctnet@..." matches
				// neither case, so it also gives -1.
				user = cr.getString(cr.getColumnIndex("user"));
				if (user.startsWith(ctNetApn)) {
					apnName = "CTNET";
					apntype = 5;
					break;
				}
				if (user.startsWith(ctWapApn)) {
					apnName = "CTWAP";
					apntype = 3;
					break;
				}
				if (user.startsWith(ctNetApn.toUpperCase())) {
					apnName = "CTNET";
					apntype = 5;
					break;
				}
				if (user.startsWith(ctWapApn.toUpperCase())) {
					apnName = "CTWAP";
					apntype = 3;
					break;
				}
			default:
				apntype = -1;
				break;
			}
			DrawUtil.printLine("XXXXXXXXXXXX getApnType apntype===" + apntype);
			// WAP 接入点需要代理设置
			if (apntype >= 0 && apntype < 4) {
				proxy = cr.getString(cr.getColumnIndex("proxy"));
				port = cr.getString(cr.getColumnIndex("port"));
				DrawUtil.printLine("daili:proxy" + proxy + "--port:" + port);
				if (apntype == 3) {
					String auth = cr.getString(cr.getColumnIndex("user"))
							+ ":" + cr.getString(cr
							.getColumnIndex("password"));
					// For example, user "a" and password "b" give "a:b", which encodes to "YTpi".
					proxyAuth = Base64Encoder.encodeBase64(auth.getBytes());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including when the query or a column read throws.
			if (cr != null) {
				cr.close();
			}
		}
		return apntype;
	}

	/**
	 * 插入创建APN网络
	 * @return
	 */
	private int insertApn() {
		ContentResolver resolver = activity.getContentResolver();
		ContentValues values = new ContentValues();
		// Every row this class creates has this name, which the delete below relies on. With
		// netType -1 only the name is set.
		values.put("name", "CARTOON_NET");
		switch (netType) {
		case 0: // 中国移动
			values.put("apn", "cmnet");
			values.put("mcc", "460");
			values.put("mnc", "00");
			values.put("numeric", "46000");
			break;
		case 1: // 中国联通
			values.put("apn", "3gnet");
			values.put("mcc", "460");
			values.put("mnc", "01");
			values.put("numeric", "46001");
			break;
		case 2: // 中国电信
			values.put("apn", "#777");
			values.put("mcc", "460");
			values.put("mnc", "03");
			values.put("numeric", "46003");
			values.put("user", "ctnet@mycdma.cn");
			values.put("password", "vnet.mobi");
			break;
		default:
			break;
		}

		int rowId = -1;
		Cursor cursor = null;
		try { // 先删除然后再添加
			// Removing earlier rows first keeps at most one row of this name. If the delete fails,
			// it is logged and the insert is still tried.
			resolver.delete(apnUri, "name = 'CARTOON_NET'", null);
		} catch (Exception ex) {
			DrawUtil.printLine(ex.getMessage());
		}
		try {
			// The insert returns the new row's Uri, which is queried to read back its _id. rowId
			// stays -1 if the insert returns null or anything here throws.
			Uri newRow = resolver.insert(apnUri, values);
			if (newRow != null) {
				cursor = resolver.query(newRow, null, null, null, null);
				DrawUtil.printLine("Newly added APN:");
				dumpCursor(cursor);
				int idIndex = cursor.getColumnIndex("_id");
				// dumpCursor has moved the cursor past the last row, so it must be moved back
				// before reading.
				cursor.moveToFirst();

				rowId = cursor.getShort(idIndex);
				DrawUtil.printLine("New ID: " + rowId + ": Inserting new APN succeeded!");
			}
		} catch (Exception ex) {
			DrawUtil.printLine(ex.getMessage());
		}
		if (cursor != null) {
			cursor.close();
		}
		return rowId;
	}

	@Override
	public final void run() {
		try {
			Context context = activity.getApplicationContext();
			while (running) {
				switch (state) {
				// APN types 4 to 6 are NET types, so detection ends. Otherwise the class's own APN
				// is made preferred, and the 3000 ms sleep gives the system time to switch before
				// state 1 checks again.
				case 0:
					netType = getNetType(); // 先得到当前的网络类型
					apnType = getApnType(); // 得到网络查询类型 根据步骤1得的当前连接类型查询方式
					if (apnType >= 4) {
						state = 3;
					}
					else {
						int apnId = insertApn(); // 创建接入点
						selectApn(apnId); // 设置为默认接入 
						state = 1;
						lastCheckTime = System.currentTimeMillis();
					}
					Thread.sleep(3000L);
					break;
				case 1:
					// Either path ends the loop: a NET type goes back to state 0, which finds it
					// again and moves to state 3. Anything else moves straight to state 3.
					apnType = getApnType();
					if (apnType > 3) {
						state = 0;
						break;
					}
					state = 3;
					break;
				case 2:
					ConnectivityManager connectivity = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (connectivity != null) {
						NetworkInfo info = connectivity.getActiveNetworkInfo();
						// A connected or connecting network restarts detection. Otherwise, once
						// 15000 ms have passed since lastCheckTime, retryCount grows and state
						// goes back to 0.
						if (info.isConnectedOrConnecting()) {
							state = 0;
							break;
						}
						if (System.currentTimeMillis() - lastCheckTime > 15000L) {
							retryCount++;
							if (retryCount > apnIds.length - 1) {
								state = 4;
							}
							state = 0;
						}
					}
					break;
				case 3:
					running = false;
					break;
				case 4:
					activity.showDialog(1);
					break;
				}
				// Any exception, including an interrupt during a sleep, leaves the loop without
				// logging.
				Thread.sleep(100L);
			}
		} catch (Exception ex) {
		}
	}

}
