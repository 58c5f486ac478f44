package com.lanbevan.update;

import com.lanbevan.request.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One update: the package's url, its id in the engine, who hears of it and its download requests.
 */
public class UpdateTask
{
	public String			url;
	
	public int				id;
	
	public UpdateListener	listener;
	
	/**
	 * QueryTask adds one request each time it runs.
	 */
	public List<DownloadRequest>	requests	= new ArrayList<DownloadRequest>();
}
