/*
 * Holds log lines that failed to reach a FileTracer in a ring of cacheMaxSize slots; add
 * overwrites the oldest slot once the ring is full. traceAllCacheData writes every valid entry in
 * slot order and resets it, and both methods lock on the cache. After a wrap the order is by slot,
 * not by age: with 10 slots and 12 adds, slots 0 and 1 hold the 11th and 12th lines and are
 * written before the 3rd to 10th.
 */
package com.kwai.chat.kwailink.debug.trace;

import com.kwai.chat.components.mylogger.ftlog.FileTracer;

/**
 * 日志缓存
 * 写文件失败时缓存一部分数据，下次写入时补写，防止丢日志
 */
class TraceItemDataMemCache {
    // 数组存储
    private final TraceItemData[] cacheData;
    private int cacheMaxSize;
    /**
     * Lets traceAllCacheData skip the scan when nothing was added since the last replay.
     */
    private boolean hasValidData;

    private int addedCount;

    public TraceItemDataMemCache(int cacheMaxSize){
        this.cacheMaxSize = cacheMaxSize;
        cacheData = new TraceItemData[cacheMaxSize];
    }

    public synchronized void add(final int level, final String tag, final String msg, final Throwable e, String threadName, int tid, long time){
        // For example, with 10 slots the 13th add (addedCount 12) goes to slot 2.
        int pos = addedCount % cacheMaxSize;

        if(cacheData[pos] == null){
            cacheData[pos] = new TraceItemData(level,tag,msg,e,threadName,tid,time,true);
        }
        else{
            cacheData[pos].update(level,tag,msg,e,threadName,tid,time,true);
        }

        hasValidData = true;
        addedCount++;
    }

    public synchronized void traceAllCacheData(FileTracer fileTracer){
        try {
            if(hasValidData && fileTracer != null){
                if(cacheData != null){
                    TraceItemData tmp;
                    for(int i = 0; i< cacheData.length; i++){
                        tmp = cacheData[i];
                        if(tmp != null && tmp.isValid()){
                            fileTracer.trace(tmp.getLevel(), tmp.getThreadName(), tmp.getTid(), tmp.getTime(),
                                tmp.getTag(), tmp.getMsg(), tmp.getThrowable());
                            tmp.reset();
                        }
                    }
                }
                // Reached only if every replay write succeeded; if one throws, the flag stays set
                // and the entries not yet reset are tried again next time.
                hasValidData = false;
            }
        }catch (Throwable e){
            // 打日志的过程中 出现的异常，catch住、不能影响上层业务
        }
    }
}
