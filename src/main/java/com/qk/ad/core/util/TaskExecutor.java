package com.qk.ad.core.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the reports one after another, off the caller's thread.
final class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	static TaskExecutor getInstance() {
		return instance;
	}

	void execute(Runnable task) {
		executor.execute(task);
	}

	// Returns once the tasks queued so far have run.
	void awaitQueued() {
		try {
			executor.submit(() -> { }).get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			// An empty task does not fail.
		}
	}
}
