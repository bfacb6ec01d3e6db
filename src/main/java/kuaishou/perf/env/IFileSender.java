/*
 * Uploads a crash or heap-dump file along with a log path and message, and reports success through
 * an RxJava Observable.
 */
package kuaishou.perf.env;

import io.reactivex.Observable;

import java.io.File;

public interface IFileSender {

    Observable<Boolean> uploadCrashFile(
            File hprofFile,
            String perfLogPath,
            String logMessage);

    Observable<Boolean> uploadHprofFile(
            File hprofFile,
            String perfLogPath,
            String logMessage);
}
