/*
 * Starts an external process, collects lines of its standard output up to a limit, then destroys
 * the process.
 */
package com.velbeno.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CommandExecUtil {

    /** Runs the command and returns at most {@code maxLines} lines of its output. */
    public static List<String> performCommand(String[] command, int maxLines) throws IOException {
        List<String> lines = new ArrayList<>();
        Process process = Runtime.getRuntime().exec(command);
        try (BufferedReader reader =
                new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            // The size test runs first, so no line is read past maxLines; with maxLines zero or
            // negative nothing is read.
            while (lines.size() < maxLines && (line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            // In finally, so the process is ended even when output remains unread or reading
            // throws.
            process.destroy();
        }
        return lines;
    }
}
