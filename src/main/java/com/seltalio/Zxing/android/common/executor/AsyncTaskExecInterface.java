/*
 * Runs an AsyncTask with its arguments through a pluggable executor.
 */
package com.seltalio.Zxing.android.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    public <T> void execute(AsyncTask<T,?,?>  task, T... args);
}
