// Small working replacement for Android-Image-Cropper's CropImageActivity, without a UI: takes the
// initial crop window (the image less the padding ratio on each side, centre-cropped to the aspect
// ratio when it is fixed), writes it as JPEG to a cache file and finishes with its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent result = new Intent();
        try {
            Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) throw new IOException("Cannot decode image " + source);
            float padding = intent.getFloatExtra(CropImage.EXTRA_PADDING, 0);
            int padX = (int) (bitmap.getWidth() * padding), padY = (int) (bitmap.getHeight() * padding);
            int width = bitmap.getWidth() - 2 * padX, height = bitmap.getHeight() - 2 * padY;
            if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false)) {
                int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1), aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
                if ((long) width * aspectY > (long) height * aspectX) {
                    int w = Math.max(1, (int) ((long) height * aspectX / aspectY));
                    padX += (width - w) / 2;
                    width = w;
                } else {
                    int h = Math.max(1, (int) ((long) width * aspectY / aspectX));
                    padY += (height - h) / 2;
                    height = h;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, padX, padY, width, height);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            // The error result carries no exception here, unlike the library's, whose result
            // intent also holds the error that stopped the crop.
            setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
