// Stand-in for ML Kit's TextRecognizer: ML Kit's recognizer is native Android code that cannot load
// on the JVM, so the bitmap goes to Debian's tesseract (-l deu, TSV output) on a background thread
// and the Task completes on the main looper with blocks, lines and elements built from its output.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the close() method ML Kit's recognizer has.
 */
public class TextRecognizer {
    static final String TESSERACT = "/usr/bin/tesseract";

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap upright = bitmap;
        new Thread(() -> {
            try {
                Text text = recognize(upright);
                main.post(() -> source.setResult(text));
            } catch (Exception e) {
                main.post(() -> source.setException(e));
            }
        }).start();
        return source.getTask();
    }

    private static Text recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder(TESSERACT, png.getAbsolutePath(), "stdout", "-l", "deu", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            String tsv = readAll(process.getInputStream());
            int rc = process.waitFor();
            if (rc != 0) throw new IOException("tesseract exited with " + rc);
            return parseTsv(tsv);
        } finally {
            png.delete();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    // TSV columns: level page block par line word left top width height conf text.
    // Level 2 rows are blocks, 4 lines, 5 words; blocks and lines without words are dropped.
    static Text parseTsv(String tsv) throws IOException {
        List<Text.TextBlock> blocks = new ArrayList<>();
        Rect blockBox = null, lineBox = null;
        List<Text.Line> lines = new ArrayList<>();
        List<Text.Element> elements = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new StringReader(tsv));
        reader.readLine();
        String row;
        while ((row = reader.readLine()) != null) {
            String[] f = row.split("\t", -1);
            if (f.length < 12) continue;
            int level = Integer.parseInt(f[0]);
            int left = Integer.parseInt(f[6]), top = Integer.parseInt(f[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
            if (level <= 2) {
                addLine(lines, lineBox, elements);
                addBlock(blocks, blockBox, lines);
                blockBox = level == 2 ? box : null;
                lineBox = null;
            } else if (level == 4) {
                addLine(lines, lineBox, elements);
                lineBox = box;
            } else if (level == 5 && !f[11].trim().isEmpty()) {
                elements.add(new Text.Element(f[11].trim(), box));
            }
        }
        addLine(lines, lineBox, elements);
        addBlock(blocks, blockBox, lines);
        return new Text(blocks);
    }

    private static void addLine(List<Text.Line> lines, Rect box, List<Text.Element> elements) {
        if (box != null && !elements.isEmpty()) lines.add(new Text.Line(new ArrayList<>(elements), box));
        elements.clear();
    }

    private static void addBlock(List<Text.TextBlock> blocks, Rect box, List<Text.Line> lines) {
        if (box != null && !lines.isEmpty()) blocks.add(new Text.TextBlock(new ArrayList<>(lines), box));
        lines.clear();
    }
}
