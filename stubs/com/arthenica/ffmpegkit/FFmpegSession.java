// Stand-in for FFmpegKit's FFmpegSession: state, return code, output lines and failure trace of one run.
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFmpegSession {
    private final SessionState state;
    private final ReturnCode returnCode;
    private final List<Log> logs;
    private final String failStackTrace;

    FFmpegSession(SessionState state, ReturnCode returnCode, List<Log> logs, String failStackTrace) {
        this.state = state;
        this.returnCode = returnCode;
        this.logs = logs;
        this.failStackTrace = failStackTrace;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /**
     * Returns the list at once, while FFmpegKit's session first waits for logs still in transit.
     */
    public List<Log> getAllLogs() {
        return logs;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
