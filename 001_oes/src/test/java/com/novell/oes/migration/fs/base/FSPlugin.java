/*
 * Test plug-in registered as the File System service. launchGUI marks it ready with no dialog.
 * migrate and sync count their calls, block on the shared latch release, then return the shared
 * result. stop counts its call and counts the latch down once, which lets a waiting run go on. The
 * control fields are static and volatile, so writes made by the test thread and by the thread that
 * calls migrate are visible to each other.
 */
package com.novell.oes.migration.fs.base;

import com.novell.oes.migration.framework.base.AbstractServicePlugin;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.ServiceCapabilities;
import com.novell.oes.migration.framework.base.ServicesEnum;
import com.novell.oes.migration.framework.base.SourcesEnum;

import java.awt.Component;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Test plug-in under the class name the framework loads for the File System service (there is
 * no such plug-in here). Configuring it marks it ready at once; migrate and sync wait until the
 * test releases them (or stop is called) and return the result the test set.
 */
public class FSPlugin extends AbstractServicePlugin {

	public static volatile int result = 0;
	/**
	 * Starts with count 0, so await returns at once. A test that wants runs to block sets a new
	 * latch with a positive count before starting them.
	 */
	public static volatile java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(0);
	public static volatile int migrateCalls = 0;
	public static volatile int syncCalls = 0;
	public static volatile int stopCalls = 0;

	@Override
	public int init(MigrationFrameworkInterface migFrameRef) {
		name = "File System";
		return super.init(migFrameRef);
	}

	@Override
	public ServiceCapabilities getCapabilities() {
		ServiceCapabilities caps = new ServiceCapabilities();
		caps.dependencies = new ServicesEnum[] { ServicesEnum.EDIRECTORY };
		caps.supportedSources = new SourcesEnum[] { SourcesEnum.NW65 };
		caps.supportedScenarios = new ScenariosEnum[] { ScenariosEnum.SAMETREE };
		return caps;
	}

	@Override
	public void launchGUI() {
		// Configuring sets the progress to READY and reports "Ready" to the framework straight
		// away.
		serviceProgress.setState(MigrationStateEnum.READY);
		frameWork.updateServiceStatus(name, "Ready");
	}

	@Override
	public void showSummary(Component c) {
	}

	@Override
	public int precheck() {
		return 0;
	}

	@Override
	public int migrate() {
		migrateCalls++;
		// Blocks until release reaches zero. An interrupt ends the wait early, and the run still
		// returns result.
		await();
		return result;
	}

	@Override
	public int sync() {
		syncCalls++;
		await();
		return result;
	}

	private void await() {
		try {
			release.await();
		} catch (InterruptedException e) {
			// Sets the interrupt flag again, since the wait cleared it, so the caller can still
			// see it.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public int stop() {
		stopCalls++;
		// Counts down by one only, so a latch made with a count of n needs n stops before waiting
		// runs go on.
		release.countDown();
		return 0;
	}

	@Override
	public int copy() {
		return 0;
	}

	@Override
	public int restore() {
		return 0;
	}

	@Override
	public int cloneService() {
		return 0;
	}

	@Override
	public void loadProperties() {
		try {
			serviceProgress.loadProperties(true, ServicesEnum.FILESYSTEM);
		} catch (Exception e) {
			// Checked failures from loading are wrapped as unchecked, because loadProperties
			// declares none.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void saveProperties() {
		serviceProgress.saveProperties(true, ServicesEnum.FILESYSTEM);
	}

	@Override
	public DefaultMutableTreeNode getServiceTree() {
		return new DefaultMutableTreeNode(name);
	}
}
