/*
 * Builds one shared ResourceCache per process and fills it on a background thread that the
 * constructor starts. getInstance creates the object on its first call and afterwards returns it,
 * ignoring the service passed later. The application is unpaused while loading runs and paused
 * again when init ends. ready turns true at that point whether loading succeeded or threw, so
 * callers polling isReady always get past the wait.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.util.ResourceCache;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

public final class AppInitializer
{
	private static AppInitializer instance;
	private CCleLocalService service;
	/**
	 * Volatile because init writes it on the loader thread while other threads read it through
	 * isReady.
	 */
	private volatile boolean ready;
	private CCanApplication app;
	private ResourceCache helper;

	private AppInitializer(CCleLocalService cleanerservice)
	{
		ready = true;
		app = null;
		service = cleanerservice;
		app = (CCanApplication)cleanerservice.getApplication();
		ready = false;
		app.setPaused(false);
		helper = new ResourceCache();
		(new Thread(new InitTask(this))).start();
	}
	
	public static AppInitializer getInstance(CCleLocalService cleanerservice)
	{
		if (instance != null)
			return instance;
		else
			instance = new AppInitializer(cleanerservice);
		return instance;
	}
	
	private void init()
	{
		try
		{
			ready = false;
			// Blocks this thread until the cache has read what it needs from the service; ready
			// stays false until then.
			helper.load(service);
			ready = true;
			app.setPaused(true);
		}
		catch (Exception exception)
		{
			// the rules could not be read: waiting callers go on without the rest of them
			ready = true;
			app.setPaused(true);
		}
	}		
	
	public final ResourceCache getHelper()
	{
		return helper;
	}
	
	public final boolean isReady()
	{
		return ready;
	}
	
	
	final class InitTask implements Runnable
	{		
		final AppInitializer owner;
		
		InitTask(AppInitializer appinitializer)
		{
			owner = appinitializer;
		}
				
		@Override
		public final void run()
		{			
			owner.init();
		}
	}

}
