package com.brinevik.pluginInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Server side of the binder interface; it answers transactions whose descriptor is the
 * IAidlCartoon string.
 */
public abstract class CartoonServiceStub extends Binder implements ICartoonService {

	public CartoonServiceStub() {
		attachInterface(this, "com.brinevik.pluginInterface.IAidlCartoon");
	}
	
	/**
	 * Returns the local object in the same process so calls skip the binder, and otherwise wraps
	 * the binder in a proxy. A null binder gives null.
	 */
	final public static ICartoonService asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}

		IInterface aidlCartoon = iBinder.queryLocalInterface("com.brinevik.pluginInterface.IAidlCartoon");
		if (aidlCartoon != null && aidlCartoon instanceof ICartoonService) {
			return (ICartoonService)aidlCartoon;
		} else {
			CartoonAidlProxy proxy = new CartoonAidlProxy(iBinder);
			return proxy;
		}
	}

	public boolean onTransact(int arg0, Parcel arg1, Parcel arg2, int arg3) throws RemoteException {
		int result;
		// Used both as the "present" marker written before a parcelable and as the flags passed to
		// writeToParcel.
		result = 1;
		switch (arg0) {
		/* IBinder中的常量 */
		case IBinder.INTERFACE_TRANSACTION:
			// Reply to the descriptor query; the string must match what enforceInterface checks in
			// every other case.
			arg2.writeString("com.brinevik.pluginInterface.IAidlCartoon");
			break;

		case 1:
			// Rejects a parcel whose interface token differs from the descriptor.
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Java evaluates arguments left to right, so the reads follow the declared parameter
			// order: int, string, int, int.
			List entityList = getPagedEntityList(arg1.readInt(), arg1.readString(), arg1.readInt(), arg1.readInt());
			arg2.writeNoException();
			arg2.writeTypedList(entityList);

			break;

		case 2:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			ContentEntity entity = getContentEntity(arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readInt(), arg1.readInt());
			arg2.writeNoException();
			// Nullable results are framed as an int flag, 1 followed by the object or 0 alone, and
			// the proxy must read the flag first.
			if (entity != null) {
				arg2.writeInt(result);
				entity.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 3:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			// Booleans travel as ints, and any nonzero value reads as true.
			reportEvent(arg1.readInt() != 0, arg1.readInt(), arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readString(), arg1.readInt());
			arg2.writeNoException();
			break;

		case 4:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			ResultEntity temp = getResultByName(arg1.readString(), arg1.readInt());
			arg2.writeNoException();
			if (temp != null) {
				arg2.writeInt(result);
				temp.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 5:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			ResultEntity temp0 = fetchResultByKey(arg1.readString(), arg1.readInt());
			arg2.writeNoException();
			if (temp0 != null) {
				arg2.writeInt(result);
				temp0.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 6:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			ResultEntity temp2 = getResultForKey(arg1.readString(), arg1.readInt());
			arg2.writeNoException();
			if (temp2 != null) {
				arg2.writeInt(result);
				temp2.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 7:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			ResultEntity temp1 = queryResultByCode(arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readInt(), arg1.readInt());
			arg2.writeNoException();
			if (temp1 != null) {
				arg2.writeInt(result);
				temp1.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 8:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			boolean verificationResult = verifyOperation(arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readInt(), arg1.readInt());
			arg2.writeNoException();
			arg2.writeInt(verificationResult ? 1 : 0);
			break;

		case 9:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			boolean permisseionResult = checkPermission(arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readInt(), arg1.readInt(), arg1.readInt() != 0, arg1.readInt(),
					arg1.readInt());
			arg2.writeNoException();
			arg2.writeInt(permisseionResult ? 1 : 0);
			break;

		case 10:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			boolean sessionResult = checkSession(arg1.readInt(), arg1.readString(), arg1.readInt());
			arg2.writeNoException();
			arg2.writeInt(sessionResult ? 1 : 0);
			break;

		case 11:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			boolean accessFlag = checkAccessFlagged(arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readInt() != 0, arg1.readInt());
			arg2.writeNoException();
			arg2.writeInt(accessFlag ? 1 : 0);
			break;

		case 12:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			ResultEntity entity0 = getResultEntity(arg1.readInt(), arg1.readString(), arg1.readString());
			arg2.writeNoException();
			if (entity0 != null) {
				arg2.writeInt(result);
				entity0.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 13:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			reportDetail(arg1.readInt(), arg1.readString(), arg1.readString(), arg1.readString(), arg1.readString(), arg1.readString(), arg1.readInt(), arg1.readInt(), arg1.readInt(), arg1.readInt());
			arg2.writeNoException();
			break;

		case 14:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");

			List list = getEntityListOf(arg1.readInt(), arg1.readInt());
			arg2.writeNoException();
			arg2.writeTypedList(list);
			break;

		case 15:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			sendCommand(arg1.readInt(), arg1.readString(), arg1.readString());
			arg2.writeNoException();
			break;
			
		case 16:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			// The map's values are resolved with this class's class loader, so custom parcelable
			// values must be visible to it.
			ConnectEntity entity1 = getConnectEntity(arg1.readString(), arg1.readInt(), arg1.readHashMap(getClass().getClassLoader()));
			arg2.writeNoException();
			if (entity1 != null) {
				arg2.writeInt(result);
				entity1.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;

		case 17:
			arg1.enforceInterface("com.brinevik.pluginInterface.IAidlCartoon");
			
			NextContentEntity entity2 = getNextContent(arg1.readInt(), arg1.readString(), arg1.readString());
			arg2.writeNoException();
			if (entity2 != null) {
				arg2.writeInt(result);
				entity2.writeToParcel(arg2, result);
			} else {
				arg2.writeInt(0);
			}
			break;
		default:
			// Unknown codes go to Binder, which answers false for codes it does not handle.
			return super.onTransact(arg0, arg1, arg2, arg3);
		}

		// True tells the binder that the transaction was handled and the reply is valid.
		return true;
	}
}
