/*
 * Listens on the default EventBus for scan and clean requests and carries them out on files. A
 * scan start builds one JunkScanner at a time from the service's storage paths, lists and maps,
 * and a scan finish or stop drops it. A stop with no scanner running posts the completion events
 * itself. Clean requests pick the paths to remove from the junk item, and each path goes through
 * cleanFile, which may first try a shell command and then walks whatever still exists with
 * cleanDirectory and deleteFile. deletedCount and batchSize pace the progress events posted while
 * deleting.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.CCleLocalService;
import com.melnovio.memoryclean.boost.commonss.data.ScanStoppedEvent;
import com.melnovio.memoryclean.boost.commonss.data.ScanStepDoneEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessBoostEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessListStateEvent;
import com.melnovio.memoryclean.boost.commonss.util.CacheUtils;
import com.melnovio.memoryclean.boost.commonss.util.CommandUtil;
import com.melnovio.memoryclean.boost.commonss.util.FileUtils;
import com.melnovio.memoryclean.boost.commonss.util.MemoryInfoHelper;
import com.melnovio.memoryclean.boost.commonss.util.ResourceCache;
import com.melnovio.memoryclean.boost.jk.bean.JunkItemNode;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.CleanFinishedEvent;
import com.melnovio.memoryclean.boost.junk.model.CleanerCheckEvent;
import com.melnovio.memoryclean.boost.junk.model.CleanerReadyEvent;
import com.melnovio.memoryclean.boost.junk.model.ClipboardScanEvent;
import com.melnovio.memoryclean.boost.junk.model.DataExpiredEvent;
import com.melnovio.memoryclean.boost.junk.model.JunkCollection;
import com.melnovio.memoryclean.boost.junk.model.CleanJunkEvent;
import com.melnovio.memoryclean.boost.junk.model.JunkGroup;
import com.melnovio.memoryclean.boost.junk.model.CleanGroupEvent;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.junk.model.JunkSubItem;
import com.melnovio.memoryclean.boost.junk.model.CleanProgressEvent;
import com.melnovio.memoryclean.boost.junk.model.ScanFinishedEvent;
import com.melnovio.memoryclean.boost.junk.model.StartScanEvent;
import com.melnovio.memoryclean.boost.junk.model.StopScanEvent;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class JunkCleaner
{
	private static final String TAG = JunkCleaner.class.getSimpleName();
	private CCleLocalService service;
	private static JunkCleaner instance = null;	
	/**
	 * Storage roots from MemoryInfoHelper, read once in the constructor and handed to every
	 * JunkScanner built later.
	 */
	List paths;
	/**
	 * Static switch that, together with API 14 or newer and deepClean being false, lets cleanFile
	 * try the shell command before walking the file tree.
	 */
	public static boolean enabled = false;
	JunkItemNode junkNode = new JunkItemNode();	
	/**
	 * Read again from preferences at the start of each clean request. When true, the shell route
	 * is skipped and deleteFile records large supported files before removing them.
	 */
	boolean deepClean = false;
	/**
	 * Set by a stop request and cleared by startWorker; startWorker's wait loop returns early once
	 * it is set.
	 */
	private boolean cancelled = false;
	/**
	 * Counts deletions, including failed attempts, across one clean request. Only CleanJunkEvent
	 * resets it, so a CleanGroupEvent keeps counting from the last value.
	 */
	private int deletedCount = 0;
	/**
	 * Progress is posted on counts that are multiples of this, e.g. 10, 20, 30.
	 */
	private int batchSize = 10;
	MemoryInfoHelper helper = null;
	/**
	 * Current scanner, or null when no scan runs; while it is non-null, startWorker builds no
	 * other.
	 */
	JunkScanner worker = null;
	
	@Subscribe
	public final void onEventAsync(CleanerCheckEvent event)
	{
		// Answers a readiness probe right away, with no checks.
		EventBus.getDefault().post(new CleanerReadyEvent());
	}

	@Subscribe
	public final void onEventAsync(ClipboardScanEvent event)
	{
		// Reports step 1 as done without scanning anything.
		EventBus.getDefault().post(new ScanStepDoneEvent(1));
	}
	
	@Subscribe
	public final void onEventAsync(StopScanEvent event)
	{
		cancelled = true;
		// With a scanner running, stopAll is left to report its own end. Without one, the step,
		// stop and process list events are posted here so that listeners waiting on them still
		// finish.
		if (worker != null)
		{
			worker.stopAll();
		} else
		{
			EventBus.getDefault().post(new ScanStepDoneEvent(5));
			EventBus.getDefault().post(new ScanStepDoneEvent(3));
			EventBus.getDefault().post(new ScanStepDoneEvent(4));
			EventBus.getDefault().post(new ScanStepDoneEvent(2));
			EventBus.getDefault().post(new ScanStoppedEvent());
			EventBus.getDefault().post(new ProcessListStateEvent(2));
		}
		// Cleared in both cases so the next StartScanEvent builds a fresh scanner.
		worker = null;
	}
	
	@Subscribe
	public final void onEventAsync(CleanJunkEvent junkcursor)
	{		
		// deepClean comes from a boolean preference and is false when the key is unset.
		deepClean = ((CCanApplication)service.getApplication()).getAppPreferences().getBoolean(StringDecoder.decode(""), false);		

		// Only report mode 1 posts per-path progress and the final CleanFinishedEvent.
		final boolean report = junkcursor.getReportMode() == 1;			
		deletedCount = 0;

		BaseJunk junk = junkcursor.getJunk();		
					
		// The branches are tried in order and only the first match runs, so a JunkGroup whose
		// payload has category 4 takes this boost branch, not the group branch. Each test casts
		// the payload to JunkItem.
		if (((JunkItem)junk.getPayload()).category == 4)
		{
			// Boost items post an event carrying their progress value instead of deleting files.
			EventBus.getDefault().post(new ProcessBoostEvent(((JunkItem)junk.getPayload()).progress, 0));
		} else if (((JunkItem)junk.getPayload()).kind == 1 && android.os.Build.VERSION.SDK_INT <= 22) {
			// On API 22 and lower, items of kind 1 are cleared by a cache clear through the
			// service rather than by path.
			CacheUtils.startClearCache(service);
			if (report)
				postProgress(((JunkItem)junk.getPayload()).path);
		} else if (junk instanceof JunkGroup) {
			JunkGroup junkgroup = (JunkGroup)junk;
			List list = junkgroup.getChildren();
			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				JunkSubItem junksubitem = (JunkSubItem)iterator.next();
				if (junksubitem != null)
				{
					// Subitems with children supply their child paths, which are always cleaned
					// without progress. Otherwise packageName is used as the path.
					if (junksubitem.hasChildren)
					{
						for (Iterator childIterator = junksubitem.children.iterator(); childIterator.hasNext();)
						{
							String path = (String)childIterator.next();
							cleanFile(new File(path), false);
						}
					}
					else if (junksubitem.packageName != null)
					{
						if (report)
							cleanFile(new File(junksubitem.packageName), true);
						else
							cleanFile(new File(junksubitem.packageName), false);
					}
				}
			}            
		} else if (((JunkItem)junk.getPayload()).category == 5) {
			JunkCollection junkcollection = (JunkCollection)junk;
			List list = junkcollection.getItems();
			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				String path = (String)iterator.next();
				if (!TextUtils.isEmpty(path))
				{
					if (report)
					{
						postProgress(path);
						cleanFile(new File(path), true);
					} else
					{
						cleanFile(new File(path), false);
					}
				}
			}
		} else if (((JunkItem)junk.getPayload()).kind == 2 && ((JunkItem)junk.getPayload()).keywords != null) {
			Set set = ((JunkItem)junk.getPayload()).keywords;
			for (Iterator iterator = set.iterator(); iterator.hasNext(); )
			{
				String path = (String)iterator.next();
				if (report)
				{
					postProgress(path);
					cleanFile(new File(path), true);
				} else
				{
					cleanFile(new File(path), false);
				}
			}
		} else if (((JunkItem)junk.getPayload()).kind == 4 && ((JunkItem)junk.getPayload()).relatedPaths != null) {
			Set paths = ((JunkItem)junk.getPayload()).relatedPaths;
			for (Iterator iterator = paths.iterator(); iterator.hasNext(); )
			{
				String path = (String)iterator.next();
				if (report)
				{
					postProgress(path);
					cleanFile(new File(path), true);
				} else
				{
					cleanFile(new File(path), false);
				}
			}
		} else if (((JunkItem)junk.getPayload()).kind == 41 && ((JunkItem)junk.getPayload()).relatedPaths != null) {
			Set paths = ((JunkItem)junk.getPayload()).relatedPaths;
			for (Iterator iterator = paths.iterator(); iterator.hasNext(); )
			{
				String path = (String)iterator.next();
				if (report)
				{
					postProgress(path);
					cleanFile(new File(path), true);
				} else
				{
					cleanFile(new File(path), false);
				}
			}
		} else if (((JunkItem)junk.getPayload()).kind == 5 && ((JunkItem)junk.getPayload()).excludedPaths != null) {
			Set paths = ((JunkItem)junk.getPayload()).excludedPaths;
			for (Iterator iterator = paths.iterator(); iterator.hasNext(); )
			{
				String path = (String)iterator.next();
				if (report)
				{
					postProgress(path);
					cleanFile(new File(path), true);
				} else
				{
					cleanFile(new File(path), false);
				}
			}
		} else if (((JunkItem)junk.getPayload()).kind == 7 && ((JunkItem)junk.getPayload()).tags != null) {
			Set paths = ((JunkItem)junk.getPayload()).tags;
			for (Iterator iterator = paths.iterator(); iterator.hasNext(); )
			{
				String path = (String)iterator.next();
				if (report)
				{
					postProgress(path);
					cleanFile(new File(path), true);
				} else
				{
					cleanFile(new File(path), false);
				}
			}
		} else if (((JunkItem)junk.getPayload()).kind == 6 && ((JunkItem)junk.getPayload()).excludedNames != null) {
			Set paths = ((JunkItem)junk.getPayload()).excludedNames;
			for (Iterator iterator = paths.iterator(); iterator.hasNext(); )
			{
				String path = (String)iterator.next();
				if (report)
				{
					postProgress(path);
					cleanFile(new File(path), true);
				} else
				{
					cleanFile(new File(path), false);
				}
			}
		} else if (junk != null && junk.getPayload() != null && ((JunkItem)junk.getPayload()).name != null) {
			if (report)
				postProgress(((JunkItem)junk.getPayload()).name);
			cleanFile(new File(((JunkItem)junk.getPayload()).name), true);
		}
		
		// Boost items end without CleanFinishedEvent because no files were touched.
		if (report && ((JunkItem)junk.getPayload()).category != 4) {			
			EventBus.getDefault().post(new CleanFinishedEvent());
		}
	}
	

	
	/**
	 * Removes one path in up to two stages: an optional shell command, then a Java walk of
	 * whatever still exists. Any Throwable from the shell stage is printed, and the walk still
	 * runs.
	 */
	private void cleanFile(File file, boolean report)
	{
		try
		{
			if (Build.VERSION.SDK_INT >= 14 && !deepClean && enabled)
			{
				String s = file.getAbsolutePath();
				// Paths that are empty or equal to the decoded string skip the command and are
				// left to the Java walk.
				if (!TextUtils.isEmpty(s) && !s.trim().equals(StringDecoder.decode("")))
				{
					if (new File(s).exists())
					{
						// The path is single-quoted so that spaces and shell characters stay
						// inside one argument.
						CommandUtil.run((new StringBuilder()).append(StringDecoder.decode("")).append(quoteArgument(s)).toString());
						deletedCount++;

						// Progress goes out on the first deletion and on every tenth, each after a
						// 20 ms pause.
						if (report && (deletedCount % batchSize == 0 || deletedCount <= 1))
						{
							SystemClock.sleep(20);
							postProgress(s);
						}
					}
				}
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		// Runs whether or not the command was tried, catching files it left behind or paths it
		// skipped.
		if (file.exists())
			cleanDirectory(file, report);
	}
	
	/**
	 * Wraps the text in single quotes and turns each embedded quote into close-quote, escaped
	 * quote, reopen; for example a'b becomes 'a'\''b'.
	 */
	private static String quoteArgument(String s)
	{
		return "'" + s.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Synchronized so events from several threads are built and posted one at a time on this
	 * instance.
	 */
	private synchronized void postProgress(String s)
	{
		CleanProgressEvent namechecker = new CleanProgressEvent();
		namechecker.setName(s);
		EventBus.getDefault().post(namechecker);
	}	
	
	/**
	 * Cleans a whole group without progress events, following the group branch of CleanJunkEvent;
	 * deletedCount is not reset here.
	 */
	@Subscribe
	public final void onEventAsync(CleanGroupEvent junkpayload)
	{
		JunkGroup junkgroup = junkpayload.getGroup();
		deepClean = ((CCanApplication)service.getApplication()).getAppPreferences().getBoolean(StringDecoder.decode(""), false);
		List list = junkgroup.getChildren();
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			JunkSubItem junksubitem = (JunkSubItem)iterator.next();
			if (junksubitem != null)
				if (junksubitem.hasChildren)
				{
					for (Iterator childIterator = junksubitem.children.iterator(); childIterator.hasNext();)
					{
						String s = (String)childIterator.next();
						cleanFile(new File(s), false);
					}
				} else
				if (junksubitem.packageName != null)
					cleanFile(new File(junksubitem.packageName), false);
		}

	}
	
	private void deleteFile(File file, boolean report)
	{
		// The count goes up before the delete, so failed deletions still advance the progress
		// pacing.
		deletedCount++;
		// In deep clean, files over 0x7d000 bytes (512,000) whose path lacks the decoded
		// substring, and that FileUtils accepts, have their path saved through the service before
		// they are deleted.
		if (deepClean && file.length() > 0x7d000L && !file.getPath().contains(StringDecoder.decode("")))
		{
			String s = file.getPath();
			if (FileUtils.isSupportedFile(s))
			{
				FileUtils.saveFilePath(service, s);
			}
		}
		// Progress needs a successful delete that lands on a multiple of batchSize; unlike the
		// shell route, the first deletion is not reported on its own.
		if (file.delete() && report && deletedCount % batchSize == 0)
		{
			SystemClock.sleep(20);
			postProgress(file.getPath());
		}
	}

	/**
	 * Walks breadth first, using files as a queue. Plain files are deleted as they are found.
	 * Directories are queued and recorded in discovery order, so each parent is recorded before
	 * its subdirectories. A root that cannot be listed, such as a plain file, goes to deleteFile
	 * instead.
	 */
	private void cleanDirectory(File root, boolean report)
	{
		LinkedList files;
		files = new LinkedList();
		
		try
		{
			File children[] = root.listFiles();
			if (children != null)
			{
				for (int k = 0; k < children.length; k++)
					if (children[k].isDirectory()){
						files.add(children[k]);
					}else{
						deleteFile(children[k], report);
				}				
				
				List list;
				for (list = new LinkedList(); !files.isEmpty(); ){
					File next = (File)files.removeFirst();
					if (next.isDirectory())
					{
						list.add(next);
						
						// Running out of memory while listing one directory skips its contents,
						// and the walk goes on with the queue.
						try
						{							
							File nextChildren[] = next.listFiles();
							if (nextChildren != null)
							{
								for (int l = 0; l < nextChildren.length; l++)
									if (nextChildren[l].isDirectory()){
										files.add(nextChildren[l]);
									}else{
										deleteFile(nextChildren[l], report);
								}
							}							
						}
						catch (OutOfMemoryError error)
						{
			            }
					}else{
						deleteFile(next, report);
		            }
				}				
				
				// Directories are removed deepest first, after their files.
				for (int i = list.size(); i > 0; i--)
				{
					deletedCount++;
					((File)list.get(i - 1)).delete();
					if (report && deletedCount % batchSize == 0)
					{
						SystemClock.sleep(20);
						postProgress(((File)list.get(i - 1)).getPath());
					}
				}
				files.clear();
				list.clear();
				// The root is removed last, once its contents are gone.
				root.delete();
			}else{
				deleteFile(root, report);
			}
		}
		catch (OutOfMemoryError error)
		{
		}
	}
	
	/**
	 * Builds the cleaner on the first call, which also registers it on the EventBus; later calls
	 * return it and ignore their argument.
	 */
	public static JunkCleaner getInstance(CCleLocalService cleanerservice)
	{
		if (instance != null)
			return instance;
		else
			instance = new JunkCleaner(cleanerservice);
		return instance;
	}
	
	@Subscribe
	public final void onEventAsync(ScanFinishedEvent event)
	{
		// Frees the slot so a later StartScanEvent can build a new scanner.
		worker = null;
	}
	
	@Subscribe
	public final void onEventAsync(StartScanEvent event)
	{
		startWorker();
	}
	
	/**
	 * Synchronized, so a second start request waits for the first, then sees worker set and
	 * returns.
	 */
	private synchronized void startWorker()
	{		
		cancelled = false;
		if (worker == null)
		{
			CCanApplication app = (CCanApplication)service.getApplicationContext();
			HashSet set;
			// Without an application context, the scanner gets an empty selection set.
			if (app == null)
				set = new HashSet();
			else
				set = app.getSelectedItems();
			// Polls every 20 ms until the service is both ready and monitoring. A stop request
			// during the wait ends it without building a scanner.
			while ( !service.isReady() || !service.isMonitoring() ) {
				if (cancelled)
					return;
				SystemClock.sleep(20);
			}
			
			// Construction and thread start happen under the ResourceCache file lock, so they do
			// not overlap with other holders of that lock.
			synchronized (ResourceCache.getInstance().getFileLock())
			{
				worker = new JunkScanner(service, paths, service.getStatus().getPairs(), set, service.getPackages(), service.getCacheMap(), service.getStatus().getPrimaryGroups(), service.getStatus().getMappings());
				worker.startThreads();
			}
		}
	}	
	
	private JunkCleaner(CCleLocalService cleanerservice)
	{
			service = cleanerservice;
			helper = new MemoryInfoHelper(service);
			paths = helper.getStoragePaths();			
			
			// This registration is what lets the @Subscribe handlers above receive events.
			if (!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
			CCanApplication app = (CCanApplication)cleanerservice.getApplication();
			
			// Requests a refresh when the stored time is missing, unreadable or older than three days.
			try
			{
			if (app.getAppPreferences().contains(StringDecoder.decode("")))
			{
				// The stored value is a millisecond timestamp saved as a string. A stored time of
				// 1,000,000 triggers the event once the clock passes 260,200,000.
				long time = Long.parseLong(app.getAppPreferences().getString(StringDecoder.decode(""), StringDecoder.decode("")));
				if (System.currentTimeMillis() - time > 259200000L)
					EventBus.getDefault().post(new DataExpiredEvent());
			} else
			{
				EventBus.getDefault().post(new DataExpiredEvent());
			}
			} catch (RuntimeException e)
			{
				// the hidden key holds another type or no number
				EventBus.getDefault().post(new DataExpiredEvent());
			}
	}	
}
