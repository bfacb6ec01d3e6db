/*
 * Lets notification buttons control a download. The build methods make explicit intents to this
 * receiver carrying an action and a task id. onReceive maps the action to DownloadManager's pause,
 * resume or cancel for that id.
 */
package com.velbeno.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses, resumes or cancels a task from its notification's buttons.
 */
public class DownloadReceiver extends BroadcastReceiver {
    private static final String ACTION_PAUSE = "com.velbeno.download.action.PAUSE";
    private static final String ACTION_RESUME = "com.velbeno.download.action.RESUME";
    private static final String ACTION_CANCEL = "com.velbeno.download.action.CANCEL";
    private static final String EXTRA_TASK_ID = "download_task_id";

    public static Intent buildPauseIntent(Context context, int taskId) {
        return buildIntent(context, ACTION_PAUSE, taskId);
    }

    public static Intent buildResumeIntent(Context context, int taskId) {
        return buildIntent(context, ACTION_RESUME, taskId);
    }

    public static Intent buildCancelIntent(Context context, int taskId) {
        return buildIntent(context, ACTION_CANCEL, taskId);
    }

    private static Intent buildIntent(Context context, String action, int taskId) {
        return new Intent(context, DownloadReceiver.class).setAction(action).putExtra(EXTRA_TASK_ID, taskId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0. DownloadManager ignores any id that matches no kept task,
        // and any other action falls through without effect.
        int taskId = intent.getIntExtra(EXTRA_TASK_ID, 0);
        String action = intent.getAction();
        if (ACTION_PAUSE.equals(action)) {
            DownloadManager.getInstance().pause(taskId);
        } else if (ACTION_RESUME.equals(action)) {
            DownloadManager.getInstance().resume(taskId);
        } else if (ACTION_CANCEL.equals(action)) {
            DownloadManager.getInstance().cancel(taskId);
        }
    }
}
