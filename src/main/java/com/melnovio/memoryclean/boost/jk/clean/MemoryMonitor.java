/*
 * Keeps two level values in static fields and publishes one of them through
 * CCanApplication.sessionCount. The constructor registers a receiver for one broadcast action and
 * starts a thread that runs ReportTask once with a storage scale reading. Each matching broadcast
 * carries a level that is scaled into 0 to 100 and fed to update, and a LevelHolder event is then
 * posted with the current sessionCount.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.data.LevelHolder;
import com.melnovio.memoryclean.boost.commonss.util.StoragePathFinder;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import org.greenrobot.eventbus.EventBus;

public final class MemoryMonitor
{
	private static int displayLevel;
	private static int trackedLevel;
	private static MemoryMonitor instance;
	private final BroadcastReceiver receiver;
	private CCleLocalService service;
	private boolean busy;
	/**
	 * Time of the last update that reached the shared step. It starts at 0, so the first source 0
	 * update always takes the reset path.
	 */
	private long time;
	private long lastCheck;
	/**
	 * 900,000 ms, that is 15 minutes.
	 */
	private final int sleepTime = 900000;
	

	private MemoryMonitor(CCleLocalService cleanerservice)
	{	
		busy = false;
		receiver = new ActionReceiver(this);
		service = cleanerservice;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(StringDecoder.decode(""));
		cleanerservice.registerReceiver(receiver, intentfilter);
		(new Thread(new ReportTask(this))).start();
	}
	
	public static MemoryMonitor getInstance(CCleLocalService cleanerservice)
	{
		if (instance != null)
			return instance;
		else
			instance = new MemoryMonitor(cleanerservice);
		return instance;
	}	
	
	private final void update(int level, int source)
	{
		update(level, source, 0);
	}
	
	/**
	 * Sources 0, 1 and 2 reach the shared step after the switch. That step shifts displayLevel by
	 * delta, or seeds it from level when it is 0, copies it to sessionCount and stamps time.
	 * Source 3 jumps straight to the trackedLevel step, and any other source returns. For source 0
	 * the shared step replaces the value set in the switch, so with delta 0 and displayLevel 50,
	 * sessionCount ends at 50.
	 */
	private final void update(int level, int source, int delta)
	{
		levelUpdate:
		{
			switch (source)
			{
			case 0:
				if (System.currentTimeMillis() - time > sleepTime)
				{
					displayLevel = level;
					CCanApplication.sessionCount = level;
					break;
				}
				if (level > displayLevel)
				{
					// Math.random() * 10 % 3 lies in [0, 3), so after the cast the amount
					// subtracted is 1, 2 or 3.
					CCanApplication.sessionCount = displayLevel - (int)(Math.random() * 10.0 % 3.0 + 1.0);
					break;
				}
				CCanApplication.sessionCount = level;
				break;
			case 1:
			case 2:
				break;
			case 3:
				break levelUpdate;
			default:
				return;
			}
			if (displayLevel != 0)
				displayLevel -= delta;
			else
				displayLevel = level - delta;
			CCanApplication.sessionCount = displayLevel;
			time = System.currentTimeMillis();
		}
		// trackedLevel follows the same seed-or-shift rule, and lastCheck records when it changed.
		if (trackedLevel != 0)
			trackedLevel -= delta;
		else
			trackedLevel = level - delta;
		lastCheck = System.currentTimeMillis();		
	}
	
	
	final class ActionReceiver extends BroadcastReceiver
	{		
		final MemoryMonitor owner;
		
		ActionReceiver(MemoryMonitor memorymonitor)
		{	
			owner = memorymonitor;
		}
		
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (StringDecoder.decode("").equals(intent.getAction()))
			{
				int i = intent.getIntExtra(StringDecoder.decode(""), 0);
				if (i > 0)
				{
					// Positive values above 100 are divided by 10 until they fit, for example 4570
					// becomes 457 and then 45.
					for (; i > 100; i /= 10) { }
				}
				// Updates only for a nonzero level that differs from CCanApplication.pendingCount,
				// and only when the static helper exists.
				if (i != 0 && CCanApplication.pendingCount != i && CCleLocalService.helper != null)
				{
					CCleLocalService.helper.update(i, 1);
					LevelHolder powerdata = new LevelHolder(i);
					powerdata.setLevel(CCanApplication.sessionCount);
					EventBus.getDefault().post(powerdata);
				}
				
				switch (intent.getIntExtra(StringDecoder.decode(""), 1))
				{
					case 1: // '\001'
					case 2: // '\002'
						owner.busy  = true;
						break;
		
					default:
						break;
				}
				owner.busy  = false;
			}
		}			
		
	}
	
	final class ReportTask implements Runnable
	{		
		final MemoryMonitor owner;
		
		ReportTask(MemoryMonitor memorymonitor)
		{
			owner = memorymonitor;
		}
		
		@Override
		public final void run()
		{
			// Runs once per monitor; without the static helper, the reading is skipped.
			if (CCleLocalService.helper != null)
			{
				int i = StoragePathFinder.getStorageScale(owner.service.getApplicationContext());
				CCleLocalService.helper.update(i, 0);
			}
		}
		
	}
	
	
}
