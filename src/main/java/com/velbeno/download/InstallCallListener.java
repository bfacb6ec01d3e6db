/*
 * Abstract install callback that carries a task id set by its caller.
 */
package com.velbeno.download;

public abstract class InstallCallListener {
    protected int mTaskId;

    public void setTaskId(int taskId) {
        mTaskId = taskId;
    }

    public int getTaskId() {
        return mTaskId;
    }

    public abstract boolean onInstallCall(DownloadTask task);
}
