/*
 * Defines the operations CommunicateUtil calls on the bound service. On the serving side,
 * CartoonServiceStub maps transaction codes 1 to 17 onto these seventeen methods, and its
 * asInterface returns either a local implementation or CartoonAidlProxy. Every method throws
 * RemoteException because a call may cross processes. Parameter order matters beyond the
 * signature: the stub reads arguments from the parcel in declared order, so changing a signature
 * means changing both the reading and the writing side. List results go out with writeTypedList,
 * and the header map comes in through readHashMap.
 */
package com.brinevik.pluginInterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface ICartoonService extends IInterface {
	/**
	 * cuser is an int here; CommunicateUtil.getConnectEntity always passes 1.
	 */
	ConnectEntity getConnectEntity(final String url, final int cuser, final Map headers) throws RemoteException;
	
	ContentEntity getContentEntity(final int channelId, final String opusId, final String contentId, final int quality, final int viewMode) throws RemoteException;
	ResultEntity getResultEntity(final int channelId, final String opusId, final String comment) throws RemoteException;
	ResultEntity getResultByName(final String opusId, final int channelId) throws RemoteException;
	List getEntityListOf(final int channelId, final int count) throws RemoteException;
	List getPagedEntityList(final int channelId, final String opusId, final int page, final int pageSize) throws RemoteException;
	
	/**
	 * Ten parameters, read by the stub for code 13 in exactly this order.
	 */
	void reportDetail(final int result, final String contentId, final String packageName, final String endpointIdentifier, final String data, final String value, final int opType, final int length, final int currentPage, final int reserved) throws RemoteException;
	void reportEvent(final boolean cuser, final int result, final int currentPage, final String contentName, final String contentId, final String data, final int opType) throws RemoteException;
	
	boolean checkSession(final int digest, final String target, final int result) throws RemoteException;
	boolean checkPermission(final int channelId, final String opusId, final String contentId, final int page, final int pages, final boolean isOnline, final int quality, final int averageFlipTime) throws RemoteException;
	/**
	 * isSuccess crosses the binder as an int, and any non-zero value means true.
	 */
	boolean checkAccessFlagged(final int channelId, final String opusId, final String contentId, final boolean isSuccess, final int openTime) throws RemoteException;
	
	ResultEntity queryResultByCode(final int channelId, final String opusId, final String contentId, final int page, final int pages) throws RemoteException;
	ResultEntity fetchResultByKey(final String opusId, final int channelId) throws RemoteException;
	
	void sendCommand(final int opusId, final String contentId, final String packageName) throws RemoteException;
	
	NextContentEntity getNextContent(final int channelId, final String opusId, final String indexId) throws RemoteException;
	
	ResultEntity getResultForKey(final String opusId, final int channelId) throws RemoteException;
	
	boolean verifyOperation(final int channelId, final String opusId, final String contentId, final int page, final int elapsedTime) throws RemoteException;
}
