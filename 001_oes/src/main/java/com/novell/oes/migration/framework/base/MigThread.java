/*
 * Runs a named Runnable on the shared scheduled executor in MigThreadPool and keeps the pool's
 * list of registered tasks current. A caller gets an instance from createThread, which registers
 * it, then calls a start method to store the Runnable and schedule run. futureTask is set only by
 * a start method, so terminate, isAlive, reScheduleToNow and both join methods must come after
 * one. The join methods poll isAlive once a second.
 */
package com.novell.oes.migration.framework.base;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MigThread implements Runnable {

	private Runnable methodToRun = null;
	private String thrdName = null;
	private ScheduledFuture futureTask = null;

	
	private MigThread(String name) {
		// initialize variables
		thrdName = name;
	}

	/**
	 * @param name
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static MigThread createThread(String name)
			throws IllegalArgumentException {
		MigrationMain.log.debug("MigThread:createThread " +
				name );

		// verify thread name passed is valid or not
		if ((name == null) || (name.length() == 0)) {
			throw new IllegalArgumentException();
		}

		// create newthread
		MigThread newthrd = new MigThread(name);

		// add the new thread object to the pool
		MigThreadPool.getInstance().add(newthrd);
		return newthrd;
	}

	@Override
	public void run( ) {
		MigrationMain.log.debug("MigThread:run " + thrdName);
		// The finally removes the pool entry even when the task throws; the exception then skips
		// the closing log line and is held by the ScheduledFuture.
		try{
		methodToRun.run();
		} 
		finally{
			MigThreadPool.getInstance().removeThread(this);
		}
		MigrationMain.log.debug("MigThread:run return " + thrdName);

	}

	public String getName() {
		return thrdName;
	}

	public void startNow(Runnable taskToRun) {

		MigrationMain.log.debug("MigThread:startNow " + thrdName);
		methodToRun = taskToRun;
		futureTask = MigThreadPool.getInstance().schedule(this, 0);
	}

	public void startWithDelay(Runnable taskToRun, long delayMilliSecs) {

		MigrationMain.log.debug("MigThread:startWithDelay " + thrdName);
		methodToRun = taskToRun;
		futureTask = MigThreadPool.getInstance()
				.schedule(this, delayMilliSecs);
	}

	public void startWithDelay(Runnable taskToRun, Date startDate) {
		MigrationMain.log.debug("MigThread:startWithDelay " + thrdName);
		// A start date 5000 ms ahead gives delay 5000; a past date gives a negative delay, which
		// the executor runs at once.
		long delay = startDate.getTime() - System.currentTimeMillis();
		methodToRun = taskToRun;
		futureTask = MigThreadPool.getInstance().schedule(this, delay);
	}

	public void terminate(boolean waitTillStop) {
		MigrationMain.log.debug("MigThread:terminate entered " + thrdName);
		// Only an unfinished task is cancelled; with true, cancel also interrupts it if it is
		// already running.
		if (futureTask.isDone() != true) {
			futureTask.cancel(waitTillStop);
			MigThreadPool.getInstance().removeThread(this);
		}
		MigrationMain.log.debug("MigThread:run return ");

	}

	public void reScheduleToNow() {
		MigrationMain.log.debug("MigThread:reScheduleToNow entered " + thrdName);
		if (isAlive() == true) {
			terminate(true);
		}

		// Reuses the stored Runnable, so the same work restarts with zero delay.
		this.startNow(methodToRun);
	}

	public boolean isAlive() {
		return (futureTask.isDone() != true);
	}

	public void join(long msecs) {
		MigrationMain.log.debug("MigThread:join (after delay) entered " + thrdName);
		// waittill counts waited time in milliseconds: with msecs 3000 the checks at 1000, 2000
		// and 3000 pass, and the fourth pass cancels after about three seconds of sleep.
		long waittill = 1000;
		while (this.isAlive()) {
			if (waittill > msecs) {
				terminate(true);
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				// An interrupt does not end the wait; polling goes on.
				MigrationMain.log.debug("MigThread:join (after delay) exception " + ie);
			}
			waittill += 1000;
		}
		MigThreadPool.getInstance().removeThread(this);
		MigrationMain.log.debug("MigThread:join (after delay) return " + thrdName);
	}

	public void join() {
		MigrationMain.log.debug("MigThread:join entered " + thrdName);
		// A positive remaining delay means the task has not begun, so it is cancelled instead of
		// awaited; otherwise this waits with no time limit.
		if( futureTask.getDelay(TimeUnit.MILLISECONDS) > 0 ){
			terminate(true);
		}

		else {
		int logMessageCounter = 0;
		MigrationMain.log.debug("Waiting for thread " + thrdName + " to exit");
		
		while (this.isAlive() ) {
			// The waiting message is repeated about every 31 seconds.
			if( logMessageCounter > 30 ){
				MigrationMain.log.debug("Waiting for thread " + thrdName + " to exit");
				logMessageCounter = 0;
			}
			logMessageCounter++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				MigrationMain.log.debug("MigThread.join() Caught exception + " + ie.toString());
			}
		}
		}
		MigThreadPool.getInstance().removeThread(this);
		MigrationMain.log.debug("MigThread:join return " + thrdName);
	}
	
	public static void printThreadNames() {
		MigThreadPool.getInstance().printThreadNames();
	}
	
	public static void stopAllThreads( int delay){
		MigThreadPool.getInstance().stopAllThreads(delay);
	}
	
}
