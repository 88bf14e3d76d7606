// Stand-in for FFmpegKit's SessionState: runs are synchronous, so a session ends completed or failed.
package com.arthenica.ffmpegkit;

public enum SessionState {
    FAILED, COMPLETED
}
