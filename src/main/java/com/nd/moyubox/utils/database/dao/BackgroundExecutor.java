package com.nd.moyubox.utils.database.dao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executes tasks one after another on a single background thread.
 */
public class BackgroundExecutor {

	private static BackgroundExecutor instance = null;
	private static ExecutorService executor = null;

	public static BackgroundExecutor getInstance() {
		if (instance == null) {
			instance = new BackgroundExecutor();
			// The executor is created only together with the first instance. Its one thread runs
			// tasks in submission order, so a long task delays every later one.
			executor = Executors.newSingleThreadExecutor();
		}
		return instance;
	}

	/**
	 * Launches a new task.
	 * 
	 * @param runnable
	 *            the task to execute
	 */
	public void execute(Runnable runnable) {
		// Null tasks are dropped without error.
		if (executor != null && runnable != null) {
			executor.execute(runnable);
		}
	}

}
