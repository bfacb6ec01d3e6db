/*
 * Checks that MyLog keeps a line logged before init and, once an FtLoggerImpl is installed, writes
 * it to a file. Later lines and a throwable's text go to the same file. The test logs once, builds
 * a config rooted at files/im_log named "meeting", inits MyLog and logs again with an exception.
 * It then polls root/meeting until the early line and the exception text both appear.
 */
package com.kwai.chat.components.mylogger;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwai.chat.components.mylogger.ftlog.FtLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLoggerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyLogTest {

  /**
   * Joins every file in the folder as UTF-8 text. The result is empty while the folder doesn't
   * exist, because listFiles returns null then.
   */
  private static String readAll(File folder) throws Exception {
    StringBuilder text = new StringBuilder();
    File[] files = folder.listFiles();
    if (files != null) {
      for (File file : files) {
        text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
      }
    }
    return text.toString();
  }

  @Test
  public void linesLoggedBeforeAndAfterInitReachTheLogFile() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File root = new File(context.getFilesDir(), "im_log");
    MyLog.e("Before", "logged before the logger opened");

    FtLogConfig config = new FtLogConfig(root, "meeting");
    // Two days in milliseconds: 2 * 24 * 3600 * 1000 = 172,800,000.
    config.setFileKeepPeriod(2 * 24 * 3600 * 1000L);
    config.setMaxFileBlockCount(2);
    MyLog.init(new FtLoggerImpl(config), "main", context);
    MyLog.e("After", "logged once it is open", new IllegalStateException("boom"));

    File folder = new File(root, "meeting");
    String text = "";
    // pending lines are written a second after the last one; then the file tracer flushes
    for (int i = 0; i < 100 && !(text.contains("logged before") && text.contains("boom")); i++) {
      // Each pass moves Robolectric's clock 200 ms, gives the writer 50 ms of real time, then
      // forces a flush. At most 100 passes, about 20 s of clock time.
      ShadowSystemClock.advanceBy(Duration.ofMillis(200));
      Thread.sleep(50);
      MyLog.flush(true);
      text = readAll(folder);
    }
    // Lines appear as "tag: message"; passing the file text as the assert message shows what was
    // read when a check fails.
    assertTrue(text, text.contains("Before: logged before the logger opened"));
    assertTrue(text, text.contains("After: logged once it is open"));
    assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
  }
}
