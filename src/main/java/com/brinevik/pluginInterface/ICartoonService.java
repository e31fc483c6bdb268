package com.brinevik.pluginInterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Method order here does not decide transaction codes; CartoonServiceStub.onTransact maps codes 1
 * to 17 to these methods by hand, and the proxy must use the same codes and argument order.
 */
public interface ICartoonService extends IInterface {
	ConnectEntity getConnectEntity(final String key, final int cuser, final Map params) throws RemoteException;
	
	ContentEntity getContentEntity(final int contentType, final String contentName, final String contentId, final int cuser, final int currentPage) throws RemoteException;
	ResultEntity getResultEntity(final int resultType, final String resultName, final String resultId) throws RemoteException;
	ResultEntity getResultByName(final String resultId, final int cuser) throws RemoteException;
	List getEntityListOf(final int cuser, final int cuser1) throws RemoteException;
	List getPagedEntityList(final int contentType, final String key, final int page, final int cuser) throws RemoteException;
	
	/**
	 * Carried by transaction 13: an int, five strings, then four ints.
	 */
	void reportDetail(final int result, final String contentId, final String packageName, final String endpointIdentifier, final String data, final String value, final int opType, final int length, final int currentPage, final int reserved) throws RemoteException;
	void reportEvent(final boolean cuser, final int result, final int currentPage, final String contentName, final String contentId, final String data, final int opType) throws RemoteException;
	
	/**
	 * Carried by transaction 10 and never called through CommunicateUtil.
	 */
	boolean checkSession(final int digest, final String target, final int result) throws RemoteException;
	boolean checkPermission(final int result, final String contentId, final String packageName, final int currentPage, final int cuser, final boolean flag, final int digest, final int length) throws RemoteException;
	boolean checkAccessFlagged(final int result, final String contentId, final String packageName, final boolean cuser, final int cuser1) throws RemoteException;
	
	ResultEntity queryResultByCode(final int catalogueId, final String key, final String url, final int page, final int cuser) throws RemoteException;
	ResultEntity fetchResultByKey(final String key, final int result) throws RemoteException;
	
	void sendCommand(final int result, final String contentId, final String packageName) throws RemoteException;
	
	NextContentEntity getNextContent(final int contentType, final String key, final String contentId) throws RemoteException;
	
	ResultEntity getResultForKey(final String url, final int result) throws RemoteException;
	
	boolean verifyOperation(final int result, final String contentId, final String packageName, final int length, final int reserved) throws RemoteException;
}
