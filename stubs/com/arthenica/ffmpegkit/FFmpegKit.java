// Stand-in for FFmpegKit: hands the same arguments to Debian's ffmpeg program and waits for it,
// like FFmpegKit's synchronous execute calls.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    static final String FFMPEG = "/usr/bin/ffmpeg";

    public static FFmpegSession execute(String command) {
        return executeWithArguments(parseArguments(command));
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add(FFMPEG);
        for (String a : arguments) cmd.add(a);
        List<Log> logs = new ArrayList<>();
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) logs.add(new Log(line));
            }
            // Each Log here is one line of ffmpeg's merged output and error streams, with no log
            // level, unlike FFmpegKit, whose log entries come from its native log callbacks.
            return new FFmpegSession(SessionState.COMPLETED, new ReturnCode(process.waitFor()), logs, null);
        } catch (Exception e) {
            return new FFmpegSession(SessionState.FAILED, null, logs, android.util.Log.getStackTraceString(e));
        }
    }

    // Splits at spaces; text in single or double quotes stays one argument, without the quotes.
    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) args.add(current.toString());
                current.setLength(0);
                inArgument = false;
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) args.add(current.toString());
        return args.toArray(new String[0]);
    }
}
