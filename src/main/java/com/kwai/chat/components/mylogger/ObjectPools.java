package com.kwai.chat.components.mylogger;

import java.util.ArrayDeque;

/**
 * Pools of log records and string builders, so that logging makes no garbage per line. At most
 * MAX_LOG_RECORDS records are out at once; past that getLogRecord gives null and the line is lost.
 */
public final class ObjectPools {
    static final int MAX_LOG_RECORDS = 2000;
    private static final int MAX_FREE_BUILDERS = 8;

    private static final ArrayDeque<LogRecord> FREE_RECORDS = new ArrayDeque<>();
    private static int sRecordsOut;
    private static final ArrayDeque<StringBuilderObject> FREE_BUILDERS = new ArrayDeque<>();

    private ObjectPools() {
    }

    public static synchronized LogRecord getLogRecord() {
        if (sRecordsOut >= MAX_LOG_RECORDS) {
            return null;
        }
        sRecordsOut++;
        LogRecord record = FREE_RECORDS.poll();
        return record != null ? record : new LogRecord();
    }

    public static synchronized void recycleLogRecord(LogRecord record) {
        if (record == null) {
            return;
        }
        sRecordsOut--;
        record.clear();
        FREE_RECORDS.push(record);
    }

    /** An empty builder; the name only says what it is for. */
    public static synchronized StringBuilderObject getStringBuilderObject(String name) {
        StringBuilderObject object = FREE_BUILDERS.poll();
        if (object == null) {
            object = new StringBuilderObject();
        }
        object.getStringBuilder().setLength(0);
        return object;
    }

    public static synchronized void recycleStringBuilderObject(StringBuilderObject object) {
        if (object != null && FREE_BUILDERS.size() < MAX_FREE_BUILDERS) {
            FREE_BUILDERS.push(object);
        }
    }
}
