/*
 * Turns each ICartoonService call into a synchronous binder transaction on a remote IBinder and
 * decodes the reply. Every method obtains a request Parcel and a reply Parcel, writes the
 * interface descriptor and then its arguments in a fixed order, and calls transact with its own
 * code. It lets readException rethrow any failure the remote side reports, and only then reads the
 * result. Single objects come back behind an int presence marker, lists come back through
 * createTypedArrayList, and booleans come back as ints. The only shared state is the binder given
 * at construction, and the finally block recycles both parcels on every path.
 */
package com.brinevik.pluginInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

// Client-side binder proxy for the IAidlCartoon remote interface.
final class CartoonAidlProxy implements ICartoonService {
	/**
	 * The remote endpoint that every transaction in this class goes to; asBinder returns it as-is.
	 */
	private IBinder binder;

	/**
	 * Stores the binder without checking it, so a null here only shows up as a
	 * NullPointerException on the first transact.
	 */
	CartoonAidlProxy(IBinder remote) {
		this.binder = remote;
	}

	@Override
	public final ConnectEntity getConnectEntity(String url, int userId,
			Map headers) throws RemoteException {
		// Parcels come from a pool, so each one obtained here must be recycled. The finally block
		// does this even when writing, transact or readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The descriptor goes first so the receiving side can check that the caller speaks the
			// same interface; it must precede every argument.
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeString(url);
			data.writeInt(userId);
			// The map is written untyped, so its keys and values must be types Parcel can write,
			// otherwise writing throws before any transaction is sent.
			data.writeMap(headers);
			// Code 16 selects this method on the receiving side. Codes 1 through 17 are each used
			// by exactly one method in this class, so a new method needs a fresh code that the
			// receiving side also handles. Flag 0 makes the call block until the reply is filled.
			this.binder.transact(16, data, reply, 0);
			// The reply starts with an exception header, so this must be read before any result
			// data. On a remote failure it throws here, and the result is never read.
			reply.readException();
			// An int comes before the object: 0 means the remote returned null, and any other
			// value means a ConnectEntity follows. For example, a reply of 1 followed by the
			// entity fields yields a new ConnectEntity.
			return reply.readInt() != 0 ? (ConnectEntity) ConnectEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			// The order of recycling does not matter, but neither parcel may be touched after this
			// point.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ContentEntity getContentEntity(int channelId, String opusId,
			String contentId, int quality, int viewMode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(contentId);
			data.writeInt(quality);
			data.writeInt(viewMode);
			// The argument order (int, String, String, int, int) is the wire contract. Reordering
			// writes without changing the reader scrambles values rather than failing.
			this.binder.transact(2, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (ContentEntity) ContentEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ResultEntity getResultEntity(int channelId, String opusId,
			String comment) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(comment);
			this.binder.transact(12, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (ResultEntity) ResultEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ResultEntity getResultByName(String opusId, int channelId)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			// getResultByName, fetchResultByKey and getResultForKey write the same arguments,
			// String before int, and differ only in transaction code 4, 5 or 6.
			data.writeString(opusId);
			data.writeInt(channelId);
			this.binder.transact(4, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (ResultEntity) ResultEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final List getEntityListOf(int channelId, int count)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeInt(count);
			this.binder.transact(14, data, reply, 0);
			reply.readException();
			// The reply carries a length followed by that many records, which OpusEntityCreator
			// decodes. A length of -1 gives null rather than an empty list.
			return reply.createTypedArrayList(OpusEntity.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final List getPagedEntityList(int channelId, String opusId,
			int page, int pageSize) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeInt(page);
			data.writeInt(pageSize);
			this.binder.transact(1, data, reply, 0);
			reply.readException();
			// Same list format as getEntityListOf, with each element decoded by
			// ContentCatalogueEntity.CREATOR.
			return reply
					.createTypedArrayList(ContentCatalogueEntity.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void reportDetail(int flag, String token, String serviceId,
			String opusInfo, String messageID, String type, int from,
			int pageSize, int pageCount, int userId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(flag);
			data.writeString(token);
			data.writeString(serviceId);
			data.writeString(opusInfo);
			data.writeString(messageID);
			data.writeString(type);
			data.writeInt(from);
			data.writeInt(pageSize);
			data.writeInt(pageCount);
			data.writeInt(userId);
			this.binder.transact(13, data, reply, 0);
			// Void calls still wait for the reply and read its exception header, so a remote
			// failure reaches the caller as an exception.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void reportEvent(boolean isEnter, int index, int userId,
			String token, String compoentId, String message,
			int enableRefreshBookInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			// Booleans travel as the ints 1 or 0.
			data.writeInt(isEnter ? 1 : 0);
			data.writeInt(index);
			data.writeInt(userId);
			data.writeString(token);
			data.writeString(compoentId);
			data.writeString(message);
			data.writeInt(enableRefreshBookInfo);
			this.binder.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean checkSession(int userId, String serviceId, int from)
			throws RemoteException {
		// Starts false, and only a nonzero reply int turns it true; for example, a reply of 2
		// gives true.
		boolean result = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(userId);
			data.writeString(serviceId);
			data.writeInt(from);
			this.binder.transact(10, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0)
				result = true;
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean checkPermission(int channelId, String opusId,
			String contentId, int page, int pages, boolean isOnline,
			int quality, int averageFlipTime) throws RemoteException {
		// Starts true and is cleared only when the reply int is exactly 0, so any nonzero value,
		// negatives included, means permitted.
		boolean result = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(contentId);
			data.writeInt(page);
			data.writeInt(pages);
			data.writeInt((isOnline) ? 1 : 0);
			data.writeInt(quality);
			data.writeInt(averageFlipTime);
			this.binder.transact(9, data, reply, 0);
			reply.readException();
			if (reply.readInt() == 0) {
				result = false;
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean checkAccessFlagged(int channelId, String opusId,
			String contentId, boolean isSuccess,
			int openTime) throws RemoteException {
		// Uses the same decoding as checkPermission: only a reply of 0 gives false.
		boolean result = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(contentId);
			data.writeInt(isSuccess ? 1 : 0);
			data.writeInt(openTime);
			this.binder.transact(11, data, reply, 0);
			reply.readException();
			if (reply.readInt() == 0) {
				result = false;
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		// Returns the stored binder itself, the same object passed to the constructor.
		return this.binder;
	}

	@Override
	public final ResultEntity queryResultByCode(int channelId, String opusId,
			String contentId, int page, int pages)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(contentId);
			data.writeInt(page);
			data.writeInt(pages);
			this.binder.transact(7, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (ResultEntity) ResultEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ResultEntity fetchResultByKey(String opusId, int channelId)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeString(opusId);
			data.writeInt(channelId);
			this.binder.transact(5, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (ResultEntity) ResultEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void sendCommand(int opusId, String token, String componentId)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(opusId);
			data.writeString(token);
			data.writeString(componentId);
			this.binder.transact(15, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final NextContentEntity getNextContent(int channelId, String opusId,
			String indexId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(indexId);
			this.binder.transact(17, data, reply, 0);
			reply.readException();
			// Uses the same presence marker as the other single-object replies, decoded here with
			// NextContentEntity.CREATOR.
			return reply.readInt() != 0 ? (NextContentEntity) NextContentEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ResultEntity getResultForKey(String opusId, int channelId)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeString(opusId);
			data.writeInt(channelId);
			this.binder.transact(6, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (ResultEntity) ResultEntity.CREATOR
					.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean verifyOperation(int channelId, String opusId,
			String contentId, int page, int elapsedTime) throws RemoteException {
		boolean result = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brinevik.pluginInterface.IAidlCartoon");
			data.writeInt(channelId);
			data.writeString(opusId);
			data.writeString(contentId);
			data.writeInt(page);
			data.writeInt(elapsedTime);
			this.binder.transact(8, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				result = true;
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
