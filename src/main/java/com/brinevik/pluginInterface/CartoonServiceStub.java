/*
 * Implements the service side of a hand-written Binder interface for ICartoonService. A subclass
 * supplies the interface methods, and onTransact decodes each incoming transaction code into one
 * of those calls and writes the result into the reply parcel. asInterface is the client entry
 * point: it returns the local object when the binder lives in this process, else it wraps the
 * binder in CartoonAidlProxy. The descriptor string must be the same in attachInterface,
 * enforceInterface and the INTERFACE_TRANSACTION reply, and each case must read its arguments in
 * the exact order the calling side wrote them.
 */
package com.brinevik.pluginInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public abstract class CartoonServiceStub extends Binder implements ICartoonService {

	public CartoonServiceStub() {
		// Registering the descriptor lets queryLocalInterface on this binder return this object,
		// so callers in the same process skip parceling.
		attachInterface(this, "com.brinevik.pluginInterface.IAidlCartoon");
	}
	
	/**
	 * Returns null for a null binder. Otherwise it returns the local implementation if
	 * queryLocalInterface finds one with this descriptor, else a proxy that sends transactions
	 * through the binder.
	 */
	final public static ICartoonService asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}

		IInterface aidlCartoon = iBinder.queryLocalInterface("com.brinevik.pluginInterface.IAidlCartoon");
		if (aidlCartoon != null && aidlCartoon instanceof ICartoonService) {
			return (ICartoonService)aidlCartoon;
		} else {
			return new CartoonAidlProxy(iBinder);
		}
	}

	/**
	 * Dispatches codes 1 to 17 to the matching interface method and returns true after each one;
	 * any other code falls through to Binder.onTransact.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		/* IBinder中的常量 */
		case IBinder.INTERFACE_TRANSACTION:
			// Answers a descriptor query with the same string used by attachInterface.
			reply.writeString("com.brinevik.pluginInterface.IAidlCartoon");
			break;

		case 1:
			// enforceInterface throws SecurityException when the caller's interface token differs,
			// so a mismatched client fails before any argument is read.
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Java evaluates arguments left to right, so these reads consume the parcel in
			// parameter order: channelId, opusId, page, pageSize.
			List entityList = getPagedEntityList(data.readInt(), data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			// writeTypedList writes -1 for a null list and otherwise the size followed by each
			// element, so the caller can tell null from empty.
			reply.writeTypedList(entityList);

			break;

		case 2:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			ContentEntity contentEntity = getContentEntity(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			// A leading 1 or 0 tells the caller whether an entity follows, because a null object
			// cannot be written directly; every nullable entity reply in this switch uses the same
			// marker.
			if (contentEntity != null) {
				reply.writeInt(1);
				contentEntity.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 3:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Booleans travel as ints: any non-zero value reads as true, which matches the 1/0
			// encoding used for boolean replies.
			reportEvent(data.readInt() != 0, data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readInt());
			reply.writeNoException();
			break;

		case 4:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			// Cases 4, 5 and 6 share one layout, a string then an int, and differ only in which
			// method receives the values.
			ResultEntity resultByName = getResultByName(data.readString(), data.readInt());
			reply.writeNoException();
			if (resultByName != null) {
				reply.writeInt(1);
				resultByName.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 5:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			ResultEntity resultByKey = fetchResultByKey(data.readString(), data.readInt());
			reply.writeNoException();
			if (resultByKey != null) {
				reply.writeInt(1);
				resultByKey.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 6:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			ResultEntity resultForKey = getResultForKey(data.readString(), data.readInt());
			reply.writeNoException();
			if (resultForKey != null) {
				reply.writeInt(1);
				resultForKey.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 7:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			ResultEntity resultByCode = queryResultByCode(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			if (resultByCode != null) {
				reply.writeInt(1);
				resultByCode.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 8:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			boolean verificationResult = verifyOperation(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			// Boolean results are returned as 1 for true and 0 for false.
			reply.writeInt(verificationResult ? 1 : 0);
			break;

		case 9:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Eight values are read; the sixth is an int that becomes the isOnline boolean.
			boolean permissionResult = checkPermission(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt() != 0, data.readInt(),
					data.readInt());
			reply.writeNoException();
			reply.writeInt(permissionResult ? 1 : 0);
			break;

		case 10:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			boolean sessionResult = checkSession(data.readInt(), data.readString(), data.readInt());
			reply.writeNoException();
			reply.writeInt(sessionResult ? 1 : 0);
			break;

		case 11:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// The fourth value is read as an int and becomes isSuccess;
			// CommunicateUtil.checkAccess always passes true for it.
			boolean accessFlag = checkAccessFlagged(data.readInt(), data.readString(), data.readString(), data.readInt() != 0, data.readInt());
			reply.writeNoException();
			reply.writeInt(accessFlag ? 1 : 0);
			break;

		case 12:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			ResultEntity resultEntity = getResultEntity(data.readInt(), data.readString(), data.readString());
			reply.writeNoException();
			if (resultEntity != null) {
				reply.writeInt(1);
				resultEntity.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 13:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Ten values are read in reportDetail's parameter order: one int, five strings, then
			// four ints. The reply carries only the no-exception marker.
			reportDetail(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
			reply.writeNoException();
			break;

		case 14:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Uses the same typed-list reply as code 1; CommunicateUtil.getEntityList always asks
			// for a count of 9.
			List list = getEntityListOf(data.readInt(), data.readInt());
			reply.writeNoException();
			reply.writeTypedList(list);
			break;

		case 15:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			sendCommand(data.readInt(), data.readString(), data.readString());
			reply.writeNoException();
			break;
			
		case 16:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			// The map is read with this class's loader so that any Parcelable values in it resolve
			// against this package's classes; readHashMap returns null if the sender wrote a null
			// map.
			ConnectEntity connectEntity = getConnectEntity(data.readString(), data.readInt(), data.readHashMap(getClass().getClassLoader()));
			reply.writeNoException();
			if (connectEntity != null) {
				reply.writeInt(1);
				connectEntity.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;

		case 17:
			data.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			NextContentEntity nextContent = getNextContent(data.readInt(), data.readString(), data.readString());
			reply.writeNoException();
			if (nextContent != null) {
				reply.writeInt(1);
				nextContent.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			break;
		default:
			return super.onTransact(code, data, reply, flags);
		}

		return true;
	}
}
