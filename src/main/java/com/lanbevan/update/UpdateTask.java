package com.lanbevan.update;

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
	
	public List				requests	= new ArrayList();
}
