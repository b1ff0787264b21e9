/*
 * Starts each task with executeOnExecutor on THREAD_POOL_EXECUTOR rather than plain execute,
 * passing the arguments through unchanged.
 */
package com.seltalio.Zxing.android.common.executor;

import android.os.AsyncTask;

/**
 * Runs each task on the shared pool of AsyncTask, so tasks need not wait for one another.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}
}
