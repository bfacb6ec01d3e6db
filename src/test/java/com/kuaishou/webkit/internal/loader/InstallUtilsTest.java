/*
 * Builds fake core download directories and runs them through the install steps: doInstallCopy
 * copies into the core base directory, doMd5Check compares the copy with its source, and
 * installConfig makes the copied version current. The tests expect the core to count as installed
 * only after installConfig. They also expect a locked version to refuse being copied over, a
 * changed file to fail the check, and an incomplete source to be refused without replacing the
 * copied config.
 */
package com.kuaishou.webkit.internal.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.kuaishou.webkit.extension.KwSdk;
import com.kuaishou.webkit.internal.ErrorResult;
import com.kuaishou.webkit.internal.FileLockHelper;
import com.kuaishou.webkit.internal.KsWebViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InstallUtilsTest {

  /**
   * Writes the apk library, each library in KW_LIBS and a config file naming the version and ABI
   * directory; file contents include the version, and calling it again for the same version
   * rewrites identical files.
   */
  private File source(String version) throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    File dir = new File(context.getCacheDir(), "download-" + version);
    dir.mkdirs();
    write(new File(dir, "libkswebview_apk.so"), "apk " + version);
    for (String lib : CommonUtils.KW_LIBS) {
      write(new File(dir, lib), "lib " + version);
    }
    // The ABI directory follows the bitness of the process running the test, so the config matches
    // it.
    String abi = KsWebViewUtils.is64Bit() ? "lib/arm64-v8a" : "lib/armeabi-v7a";
    write(CoreConfig.getConfigFile(dir), "version=" + version + "\nabi_dir=" + abi + "\n");
    return dir;
  }

  private static void write(File file, String text) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
  }

  @Test
  public void anInstalledCoreIsFoundOnlyOnceItsConfigIsInstalled() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File base = CommonUtils.getCoreBaseDir();
    assertFalse(KwSdk.isInstalled());

    ErrorResult copy = InstallUtils.doInstallCopy(base, source("2.1.0").getAbsolutePath());
    assertTrue(copy.toString(), copy.succeed());
    // copied but not yet made current
    assertNull(KsWebviewLoadConfig.obtainConfig(context));
    assertEquals("2.1.0", CoreConfig.readNewConfig(base).version);

    // A freshly written source of the same version has the same contents, so the check passes.
    assertTrue(InstallUtils.doMd5Check(base, source("2.1.0").getAbsolutePath()).succeed());
    assertTrue(InstallUtils.installConfig(base).succeed());
    KsWebviewLoadConfig config = KsWebviewLoadConfig.obtainConfig(context);
    assertNotNull(config);
    assertEquals("2.1.0", config.getVersion());
    assertTrue(new File(config.getWebViewApk()).isFile());
    assertTrue(KwSdk.isInstalled());

    // reinstalling the installed version while another holder locks it keeps its config
    new File(new File(base, "2.1.0"), "ks_webview.apk").delete();
    // While this lock is held, the copy for the same version is refused with code -2.
    FileLockHelper lock = CommonUtils.tryLockVersion(new File(base, "2.1.0"));
    try {
      ErrorResult locked = InstallUtils.doInstallCopy(base, source("2.1.0").getAbsolutePath());
      assertEquals(-2, locked.code());
    } finally {
      lock.close();
    }
    assertEquals("2.1.0", CoreConfig.readConfig(base).version);
  }

  @Test
  public void aChangedFileFailsTheMd5CheckAndAnIncompleteSourceIsNotCopied() throws Exception {
    File base = CommonUtils.getCoreBaseDir();
    File source = source("3.0.0");
    assertTrue(InstallUtils.doInstallCopy(base, source.getAbsolutePath()).succeed());
    write(new File(source, CommonUtils.KW_LIBS[0]), "lib changed after the copy");
    ErrorResult md5 = InstallUtils.doMd5Check(base, source.getAbsolutePath());
    assertFalse(md5.succeed());
    assertTrue(md5.error(), md5.error().startsWith(CommonUtils.KW_LIBS[0]));

    File incomplete = source("4.0.0");
    new File(incomplete, "libkswebview_apk.so").delete();
    assertFalse(InstallUtils.doInstallCopy(base, incomplete.getAbsolutePath()).succeed());
    // The failed copy leaves the previously copied 3.0.0 config as the new one.
    assertEquals("3.0.0", CoreConfig.readNewConfig(base).version);
  }
}
