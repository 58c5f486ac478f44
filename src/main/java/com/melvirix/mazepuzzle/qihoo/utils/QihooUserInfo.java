/*
 * Turns the app server's JSON reply into a user holding just its id: malformed JSON gives null,
 * while a reply without "id" gives an empty id, which isValid then rejects.
 */
package com.melvirix.mazepuzzle.qihoo.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The 360 user as the app's server describes it: {"id":...}.
 */
public class QihooUserInfo
{
	private String id;

	public static QihooUserInfo parseJson(String json)
	{
		try
		{
			JSONObject obj = new JSONObject(json);
			QihooUserInfo info = new QihooUserInfo();
			info.id = obj.optString("id");
			return info;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public boolean isValid()
	{
		return !TextUtils.isEmpty(id);
	}

	public String getId() { return id; }
}
