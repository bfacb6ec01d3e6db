/*
 * Reports the per-process open-file limit and counts the entries in a given directory. On API 21
 * and above the limit comes from sysconf. Below that it comes from the shell's "ulimit -n" output,
 * with a caller-supplied fallback.
 */
package kuaishou.perf.util.tool;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import com.velbeno.utility.CommandExecUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileDescriptorUtils {

    private static final String U_LIMIT = "ulimit";
    private static final String FD_PARAM = "-n";

    public static int getMaxFdCount(int fallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The fallback is not used on this branch; sysconf's long result is cast straight to
            // int.
            return (int) Os.sysconf(OsConstants._SC_OPEN_MAX);
        }

        // 5.0以下只能用fallback和命令曲线救国了
        List<String> retLines = new ArrayList<String>();
        try {
            // If the command throws, retLines stays the empty list, so fd stays 0 and the fallback
            // is returned.
            retLines = CommandExecUtil.performCommand(new String[] {U_LIMIT, FD_PARAM}, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int lineCount = retLines.size();
        int fd =  0;
        if (lineCount > 0) {
            try {
                // Only the first output line is parsed. Output such as "unlimited" throws
                // NumberFormatException, which leaves fd at 0.
                fd = Integer.parseInt(retLines.get(0));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Example: output "1024" returns 1024, while "unlimited", no output or "0" return
        // fallback.
        return fd > 0 ? fd : fallback;

    }

    public static int getFdCount(File fdDir) {
        Objects.requireNonNull(fdDir);
        if (!fdDir.exists() || !fdDir.isDirectory()) return 0;
        // listFiles can still return null (for example, when access is denied), which also counts
        // as 0.
        File[] files = fdDir.listFiles();
        if (files != null) return files.length;
        return 0;
    }
}
