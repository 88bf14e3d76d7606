// Stand-in for FFmpegKit's Packages: names the ffmpeg build in use, here Debian's ffmpeg package
// (FFmpegKit names its own build package here, not the app's).
package com.arthenica.ffmpegkit;

public class Packages {
    public static String getPackageName() {
        return "ffmpeg";
    }
}
