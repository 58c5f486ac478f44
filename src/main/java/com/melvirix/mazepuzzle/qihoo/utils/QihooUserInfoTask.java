/*
 * Fetches the user of an access token by a blocking HTTP GET on a new thread and posts the parsed
 * result back through a main-looper Handler. request turns every failure into null, so the
 * listener hears null rather than an exception. The cancel flag is read only at delivery, so
 * cancelling drops the callback but not the network call, and once set it silences every later
 * request of the same instance.
 */
package com.melvirix.mazepuzzle.qihoo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the app's server for the 360 user of an access token; the answer comes on the main thread.
 */
public class QihooUserInfoTask
{
	/** The app server's user-info address; the token and the app key are added as parameters. */
	public static String APP_SERVER_URL = "-AppServerUrl-";

	private volatile boolean mIsCancelled;

	public static QihooUserInfoTask newInstance()
	{
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, final String accessToken, final String appKey, final QihooUserInfoListener listener)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final QihooUserInfo info = request(accessToken, appKey);
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (!mIsCancelled && listener != null)
						{
							listener.onGotUserInfo(info);
						}
					}
				});
			}
		}).start();
	}

	public void doCancel()
	{
		mIsCancelled = true;
	}

	private static QihooUserInfo request(String accessToken, String appKey)
	{
		HttpURLConnection connection = null;
		try
		{
			String url = APP_SERVER_URL + "?token=" + URLEncoder.encode(accessToken, "UTF-8")
					+ "&appkey=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each give up after 5 s, so a silent server still ends in a null
			// result.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream())
			{
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;)
				{
					body.write(buffer, 0, n);
				}
			}
			return QihooUserInfo.parseJson(body.toString("UTF-8"));
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}
}
