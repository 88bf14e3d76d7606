/*
 * Combines two video files into one MP4 in the public DCIM folder using FFmpegKit, then hands the
 * output file and a prepared set of MediaStore column values to a caller-supplied listener.
 * mergeAndFullScreen works on a new thread and letterboxes both inputs to 2560x1440 with H.265.
 * mergeVideos runs on the caller's thread, works from a copy of the second input and stretches
 * both inputs to 640x360 with H.264. Neither method inserts the values into MediaStore; the
 * listener receives them. On an FFmpeg failure the session logs go to Logcat and the listener is
 * not called.
 */
package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.torrarix.witze.app.APIS.ReturnInterfaces;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class VideoUtils {
    public static void mergeAndFullScreen(final File video1File, final File video2File, final ReturnInterfaces.onSuccessVideoFile listener){
        // FFmpegKit.execute blocks until encoding finishes, so the work runs on its own thread,
        // and the listener is invoked on that background thread rather than the UI thread.
        Thread th = new Thread(() -> {
            try {
                File savingFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                String newGuid = UUID.randomUUID().toString();
                // The random UUID in the name keeps repeated or concurrent merges from writing to
                // the same output path.
                String newFileLocation = savingFolder.getAbsolutePath()+"/temporary"+ newGuid+".mp4";
                // Each input is scaled to fit inside 2560x1440 while keeping its aspect ratio,
                // then padded to exactly that size (the -1 offsets center it), and given square
                // pixels, 25 fps and yuv420p, so concat receives two streams with identical
                // parameters. Both inputs need an audio stream because [0:a] and [1:a] are mapped
                // directly. The -y flag overwrites an existing output.
                String ffmpegCommand = String.format(
                        "-y -hwaccel auto -i %s -i %s -filter_complex \"[0:v]scale=2560:1440:force_original_aspect_ratio=decrease,pad=2560:1440:-1:-1,setsar=1,fps=25,format=yuv420p[v0];[1:v]scale=2560:1440:force_original_aspect_ratio=decrease,pad=2560:1440:-1:-1,setsar=1,fps=25,format=yuv420p[v1];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a]\" -map \"[v]\" -map \"[a]\" -c:v libx265 -preset ultrafast -c:a aac -movflags +faststart %s",
                        video1File.getAbsolutePath(),
                        video2File.getAbsolutePath(),
                        newFileLocation


                );
               // These values describe the output for a later MediaStore insert by the listener;
               // the display name reuses the same UUID as the file.
               ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Flax_"+newGuid);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");

                // RELATIVE_PATH exists only from Android 10 (API 29), so on older versions the
                // values carry no target folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                }

                FFmpegSession session = FFmpegKit.execute(ffmpegCommand);
                ReturnCode returnCode = session.getReturnCode();

                if (ReturnCode.isSuccess(returnCode)) {
                    listener.onSuccessVideoFile(new File(newFileLocation),values);
                } else {
                    String standardOutput = session.getAllLogs().toString();
                    Log.d("yyyy", "FFmpeg Standard Output: " + standardOutput);
                }
            } catch (Exception e) {
                // Any exception, including one thrown by the listener, is only printed, and the
                // listener is not called for it.
                e.printStackTrace();
            }
        });
        th.start();
    }
    /**
     * Blocks the calling thread until FFmpeg finishes, because FFmpegKit.execute is called
     * directly here.
     */
    public static void mergeVideos(final File video1File, final File video2File, final ReturnInterfaces.onSuccessVideoFile listener){
        try {
            File savingFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String newGuid = UUID.randomUUID().toString();
            String newFileLocation = savingFolder.getAbsolutePath()+"/temporary"+ newGuid+".mp4";
            // The copy of the second input has a fixed name in DCIM, so every call writes over the
            // same file; it is removed again after FFmpeg returns.
            File newFile = new File(savingFolder.getAbsolutePath(),"tempFile.mp4");
            copyFile(video2File,newFile);
            // Both inputs are stretched to exactly 640x360 without keeping aspect ratio, then
            // video and audio are concatenated in order. CRF 32 with the veryfast preset trades
            // quality for speed, and audio is re-encoded to 192 kbit/s AAC.
            String filterComplex = String.format("-y -i %s -i %s -filter_complex [0:v]scale=640:360,setsar=1[scaled0];[1:v]scale=640:360,setsar=1[scaled1];[scaled0][0:a][scaled1][1:a]concat=n=2:v=1:a=1[v][a] -map [v] -map [a] -c:v libx264 -preset veryfast -crf 32 -c:a aac -b:a 192k -strict -2 %s",
                    video1File.getAbsolutePath(), newFile.getAbsolutePath(), newFileLocation);
            @SuppressLint("DefaultLocale") String newFilterComplex = String.format("-y -i %s -i %s -filter_complex [0:v]scale=iw*min(640/iw\\,360/ih):ih*min(640/iw\\,360/ih),setsar=1[scaled0];[1:v]scale=iw*min(640/iw\\,360/ih):ih*min(640/iw\\,360/ih),setsar=1[scaled1];[scaled0][scaled1]concat=n=2:v=1:a=0[v];[0:a][1:a]amix[a] -map [v] -map [a] -c:v libx264 -preset veryslow -crf 1 -c:a aac -b:a 400k -strict -2 %s",
                    video1File.getAbsolutePath(),video2File.getAbsolutePath(),
                    newFileLocation);

            // Unlike mergeAndFullScreen, the display name here is fixed, so every merged result is
            // described with the same name.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "MergedVideo");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            }

            Log.d("yyyy", "FFmpeg Command: " + filterComplex);

            // Führe FFmpeg-Befehl aus
            FFmpegSession session = FFmpegKit.execute(filterComplex);
            ReturnCode returnCode = session.getReturnCode();

            if (ReturnCode.isSuccess(returnCode)) {
                Log.d("yyyy", "mergeVideos: Videos wurden erfolgreich gemerged ");
                listener.onSuccessVideoFile(new File(newFileLocation),values);
            } else {
                String standardOutput = session.getAllLogs().toString();
                Log.d("yyyy", "FFmpeg Standard Output: " + standardOutput);
            }
            // Runs after both the success and the failure branch, but is skipped if an exception
            // was thrown earlier.
            if(newFile.exists()){newFile.delete();}

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Streams the file in 1 KB chunks; read returns -1 at end of file, which ends the loop.
     * Try-with-resources closes both streams even if a read or write throws, and an existing
     * destination file is truncated.
     */
    private static void copyFile(File sourceFile, File destinationFile) throws IOException {
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destinationFile)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
