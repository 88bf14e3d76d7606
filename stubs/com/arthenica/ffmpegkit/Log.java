// Stand-in for FFmpegKit's Log: one line that ffmpeg printed.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    Log(String message) {
        this.message = message;
    }

    /**
     * This gives the bare line, while FFmpegKit's Log.toString also adds the session id and level.
     */
    @Override
    public String toString() {
        return message;
    }
}
