/*
 * Single shared five-thread scheduled executor that each MigThread schedules on, plus a
 * synchronized list of registered MigThread objects kept for tracking and name logging.
 */
package com.novell.oes.migration.framework.base;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class MigThreadPool {
	
	private int MAX_THREADS = 5;
	private ArrayList<MigThread>  threadList = null;
	private static MigThreadPool vsm_instance = new MigThreadPool();
	
	

	/**
	 * Declared after MAX_THREADS because instance fields initialize in textual order; declared
	 * before it, the pool size would read 0.
	 */
	public final ScheduledExecutorService scheduler = 
		 Executors.newScheduledThreadPool(MAX_THREADS);
	
	private MigThreadPool() {
		threadList = new ArrayList<MigThread>();
	}

	public static MigThreadPool getInstance() {
		return vsm_instance;
	}

	public synchronized void add(MigThread thrdToAdd){
		MigrationMain.log.debug("MigThreadPool:add " + thrdToAdd.getName());
		threadList.add(thrdToAdd);
	}
	public synchronized void removeThread(MigThread thrdToRemove){
		MigrationMain.log.debug("MigThreadPool:removeThread " + thrdToRemove.getName());
		threadList.remove(thrdToRemove);
	}
	
	public synchronized void stopAllThreads( int delay){
		// shutdownNow interrupts running tasks and drops queued ones; the executor cannot restart,
		// so later schedule calls are rejected.
		scheduler.shutdownNow();
		threadList.clear();

	}
	
	public ScheduledFuture schedule( Runnable taskToschdule, long delayInMilli) {
		return scheduler.schedule( taskToschdule, delayInMilli, TimeUnit.MILLISECONDS );
	}

	public synchronized void printThreadNames() {
		MigThread thrd = null;
     for (int i = 0 ; i < threadList.size(); i++){
    	 thrd = threadList.get(i);
    	 MigrationMain.log.debug("Thread " + i + ":"+ thrd.getName());
     }
		
	}
}
