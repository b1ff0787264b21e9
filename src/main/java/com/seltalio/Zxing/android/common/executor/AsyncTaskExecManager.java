/*
 * Passes the executor interface type and a DefaultAsyncTaskExecInterface instance to
 * PlatformSupportManager.
 */
package com.seltalio.Zxing.android.common.executor;

import com.seltalio.Zxing.android.common.PlatformSupportManager;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {
    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }
}
