/*
 * Keeps one process-wide scheduled executor with five core threads and a synchronized list of
 * registered MigThread wrappers, used for listing names and for the bulk stop. Scheduling goes
 * straight to the executor; the list only tracks wrappers.
 */
package com.novell.oes.dsfw.provisioning.base;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class MigThreadPool
{
	private  int MAX_THREADS = 5;
	private ArrayList<MigThread> threadList = null;
	private static MigThreadPool m_instance =  new MigThreadPool();
	public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(MAX_THREADS);
	private MigThreadPool() {
		threadList = new ArrayList<MigThread>();
	}
	public static MigThreadPool getInstance() {
		return m_instance;
	}
	public synchronized void add(MigThread thrdToAdd) {
		ProvisioningPluginMain.log.debug("Provisioning ThreadPool:add " + thrdToAdd.getName());
		threadList.add(thrdToAdd);
	}
	public synchronized void removeThread(MigThread thrdToRemove) {
		ProvisioningPluginMain.log.debug("Provisioning ThreadPool:removeThread " + thrdToRemove.getName());
		// Removing a wrapper that is not listed is a no-op, so the repeated removals from run,
		// terminate and join are harmless.
		threadList.remove(thrdToRemove);
	}
	public synchronized void stopAllThreads(int delay) {
		// shutdownNow interrupts running tasks and discards queued ones. The final executor is
		// never replaced, so later schedule calls are rejected.
		scheduler.shutdownNow();
		threadList.clear();
	}
	private void clean() {
		
	}
	public ScheduledFuture schedule(Runnable taskToschdule, long delayInMilli) {
		return scheduler.schedule(taskToschdule, delayInMilli, TimeUnit.MILLISECONDS);
	}
	public synchronized void printThreadNames() {
		for (int i = 0; i < threadList.size(); i++) {
			MigThread thrd = threadList.get(i);
			ProvisioningPluginMain.log.debug("Thread " + i + ":" + thrd.getName());
		}
	}
	
}
