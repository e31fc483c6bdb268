/*
 * Maps numeric error codes to fixed Chinese messages. A code not listed returns an empty string,
 * not null, so callers should check for emptiness before showing the result.
 */
package com.android.sina;

public final class SinaErrorMessages 
{

	public static String getErrorMessage(int errorCode)
	{
		String ret = "";
		switch(errorCode)
		{
		case 10016:
			ret = "请求参数丢失";
			break;
		case 20111:
			ret = "不能发布相同的微博";
			break;
		case 20016:
			ret = "抱歉，发布的内容太过频繁了";
			break;
		case 20017:
			ret = "您提交过相似的内容";
			break;
		case 20018:
			ret = "发布的微博中包含非法网址";
			break;
		case 20019:
			ret = "不能发布相同的微博内容";
			break;
		case 20020:
			ret = "包含广告信息";
			break;
		case 20021:
			ret = "包含非法内容";
			break;
		case 20022:
			ret = "此IP地址上的行为异常";
			break;
		case 20032:
			ret = "发布成功，目前服务器可能会有延迟，请耐心等待1-2分钟";
			break;
		default:
			break;
		}
		return ret;
	}
	
}
