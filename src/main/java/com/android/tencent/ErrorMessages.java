/*
 * Turns a numeric error code into a Chinese message for display.
 */
package com.android.tencent;

public final class ErrorMessages {

	/**
	 * 获取错误信息
	 * 
	 * @param errorCode
	 *            错误码
	 * @return 错误信息，未知错误码返回空字符串
	 */
	public static String getErrorMessage(int errorCode) {
		// A code that no case matches leaves this value unchanged, so an empty result means the
		// code is unknown.
		String message = "";
		switch (errorCode) {

		case 10016:
			message = "请求参数丢失";
			break;

		case 20016:
			message = "抱歉，发布的内容太过频繁了";
			break;

		case 20017:
			message = "您提交过相似的内容";
			break;

		case 20018:
			message = "发布的微博中包含非法网址";
			break;

		case 20019:
			message = "不能发布相同的微博内容";
			break;

		case 20020:
			message = "包含广告信息";
			break;

		case 20021:
			message = "包含非法内容";
			break;

		case 20022:
			message = "此IP地址上的行为异常";
			break;

		// Unlike the other cases, this message reports that publishing succeeded but may show up
		// with a delay.
		case 20032:
			message = "发布成功，目前服务器可能会有延迟，请耐心等待1-2分钟";
			break;
		case 20111:
			message = "不能发布相同的微博";
			break;
		}
		return message;
	}

}
