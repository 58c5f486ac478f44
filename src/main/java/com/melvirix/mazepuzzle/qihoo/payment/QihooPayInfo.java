/*
 * Holds the fields of one payment order: user ids, amount, product, notify address, app name,
 * user, extras and order id. Every field is private and has only a getter.
 */
package com.melvirix.mazepuzzle.qihoo.payment;

/**
 * What a 360 payment asks for.
 */
public class QihooPayInfo
{
	private String qihooUserId;
	/**
	 * Held as text rather than as a number, so its format passes through unchanged.
	 */
	private String moneyAmount;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appExt1;
	private String appExt2;
	private String appOrderId;

	public String getQihooUserId() { return qihooUserId; }
	public String getMoneyAmount() { return moneyAmount; }
	public String getProductName() { return productName; }
	public String getProductId() { return productId; }
	public String getNotifyUri() { return notifyUri; }
	public String getAppName() { return appName; }
	public String getAppUserName() { return appUserName; }
	public String getAppUserId() { return appUserId; }
	public String getAppExt1() { return appExt1; }
	public String getAppExt2() { return appExt2; }
	public String getAppOrderId() { return appOrderId; }
}
