/*
 * Runs one Runnable as a named, scheduled task on the shared MigThreadPool executor. createThread
 * registers the wrapper in the pool's list. A start method stores the Runnable and schedules the
 * wrapper, and run executes it and then unregisters the wrapper even if the task throws.
 * terminate, isAlive, join and reScheduleToNow all read the ScheduledFuture kept by the last start
 * call, so a start method must be called before them.
 */
package com.novell.oes.dsfw.provisioning.base;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MigThread implements Runnable {
	private Runnable methodToRun = null;
	private String thrdName = null;
	private ScheduledFuture futureTask = null; 
	
	private MigThread(String name) {
		this.thrdName = name;
	}
	/**
	 * Rejects a null or empty name before anything is registered, so a failed call leaves the pool
	 * list unchanged.
	 */
	public static MigThread createThread(String name) throws IllegalArgumentException {
		ProvisioningPluginMain.log.debug("Provisioning Thread:createThread " + name);
		if (name == null || name.length() == 0)
		{
			throw new IllegalArgumentException();
		}
		MigThread newthrd = new MigThread(name);
		MigThreadPool.getInstance().add(newthrd);
		return newthrd;
	}
			
	public void run() {
		ProvisioningPluginMain.log.debug("Provisioning Thread:run " + thrdName);
		try {
		methodToRun.run();
		} finally {
			MigThreadPool.getInstance().removeThread(this);
		}
		ProvisioningPluginMain.log.debug("ProvisioningThread:run return " + thrdName);
	}
	
	public String getName() {
		return this.thrdName;
	}
	
	public void startNow(Runnable taskToRun) {
		ProvisioningPluginMain.log.debug("Provisioning Thread:startNow " + thrdName);
		methodToRun = taskToRun;
		futureTask = MigThreadPool.getInstance().schedule(this, 0);
	}
	
	public void startWithDelay(Runnable taskToRun, long delayMilliSecs)
	{
		ProvisioningPluginMain.log.debug("Provisioning Thread:startWithDelay " + thrdName);
		methodToRun = taskToRun;
		futureTask = MigThreadPool.getInstance().schedule(this, delayMilliSecs);
			
	}
	public void startWithDelay(Runnable taskToRun, Date startDate) {
		ProvisioningPluginMain.log.debug("Provisioning Thread:startWithDelay " + thrdName);
		// A date already past gives a negative delay, which the executor treats as immediate
		// execution; a date 5000 ms ahead gives a delay of 5000.
		long delay = startDate.getTime() - System.currentTimeMillis();
		methodToRun = taskToRun;
		futureTask = MigThreadPool.getInstance().schedule(this, delay);
	}
	
	public void terminate(boolean waitTillStop) {
		ProvisioningPluginMain.log.debug("Provisioning Thread:terminate entered " + thrdName);
		
		// cancel(true) also interrupts a task that is already running; a task that has finished is
		// left alone.
		if (futureTask.isDone() == false) {
			futureTask.cancel(waitTillStop);
			MigThreadPool.getInstance().removeThread(this);
		}
		ProvisioningPluginMain.log.debug("Provisioning Thread:run return ");
	}
	public void reScheduleToNow() {
		ProvisioningPluginMain.log.debug("Provisioning Thread:reScheduleToNow entered " + thrdName);
		if (isAlive()) {
			terminate(true);
		}
		startNow(methodToRun);
	}
	public boolean isAlive() {
		return !futureTask.isDone();
	}
	
	public void join() {
		ProvisioningPluginMain.log.debug("Provisioning Thread:join entered " + thrdName);
		// A task still waiting for its delay is cancelled rather than awaited. Once it has
		// started, the loop polls once a second until it finishes and ignores interrupts.
		if (futureTask.getDelay(TimeUnit.MILLISECONDS) > 0) {
			terminate(true);
		}
		else {
			while (isAlive()) {
				ProvisioningPluginMain.log.debug("Waiting for thread " + thrdName + " to exit");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) { }
				
			}
		}
		MigThreadPool.getInstance().removeThread(this);
		ProvisioningPluginMain.log.debug("Provisioning Thread:join return " + thrdName);
	}
	public static void printThreadNames() {
		MigThreadPool.getInstance().printThreadNames();
	}
	public static void stopAllThreads(int delay) {
		MigThreadPool.getInstance().stopAllThreads(delay);
	}
			
}
