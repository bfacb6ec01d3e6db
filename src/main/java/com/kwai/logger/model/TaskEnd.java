/*
 * Plain holder for a task's id, log token, progress and extra text.
 */
package com.kwai.logger.model;

public class TaskEnd {
    public String mTaskId;
    public String mLogToken;
    public int mProgress;
    public String mExtra;
}
