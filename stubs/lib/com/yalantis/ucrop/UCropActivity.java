// Stand-in for the unserved uCrop library (com.yalantis.ucrop), written from its callers in
// src/main/java.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without showing anything: decodes the source image, turns it upright by its EXIF
 * orientation, cuts the centre to the aspect ratio asked for (the whole image when none is),
 * scales it down to fit the largest size asked for (none: kept as is), and writes it as JPEG to
 * the destination. Then it finishes with RESULT_OK and the destination as UCrop's output, or with
 * RESULT_CANCELED when the image cannot be read or written.
 *
 * <p>The optional inputs are intent extras: EXTRA_ASPECT_RATIO_X / _Y (floats) and
 * EXTRA_MAX_SIZE_X / _Y (ints, pixels).
 */
public class UCropActivity extends Activity {
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.standin.ASPECT_RATIO_X";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.standin.ASPECT_RATIO_Y";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.standin.MAX_SIZE_X";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.standin.MAX_SIZE_Y";
    private static final int JPEG_QUALITY = 90;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (source == null || destination == null) {
                throw new IOException("Both a source and a destination are needed.");
            }
            crop(source, destination,
                    in.getFloatExtra(EXTRA_ASPECT_RATIO_X, 0f), in.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 0f),
                    in.getIntExtra(EXTRA_MAX_SIZE_X, 0), in.getIntExtra(EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream s = open(source)) {
            BitmapFactory.decodeStream(s, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("The source is not an image: " + source);
        }
        int rotation = 0;
        boolean mirror = false;
        try (InputStream s = open(source)) {
            int o = new ExifInterface(s).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            rotation = o == ExifInterface.ORIENTATION_ROTATE_90 || o == ExifInterface.ORIENTATION_TRANSPOSE ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 || o == ExifInterface.ORIENTATION_FLIP_VERTICAL ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 || o == ExifInterface.ORIENTATION_TRANSVERSE ? 270 : 0;
            mirror = o == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || o == ExifInterface.ORIENTATION_FLIP_VERTICAL
                    || o == ExifInterface.ORIENTATION_TRANSPOSE || o == ExifInterface.ORIENTATION_TRANSVERSE;
        } catch (IOException | RuntimeException noExif) {
            // Not every image carries EXIF; it is then taken as upright.
        }
        boolean sideways = rotation == 90 || rotation == 270;
        int uprightW = sideways ? bounds.outHeight : bounds.outWidth;
        int uprightH = sideways ? bounds.outWidth : bounds.outHeight;

        // The centre crop, in upright pixels.
        int cropW = uprightW;
        int cropH = uprightH;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) uprightW / uprightH > ratio) {
                cropW = Math.max(1, Math.round(uprightH * ratio));
            } else {
                cropH = Math.max(1, Math.round(uprightW / ratio));
            }
        }
        // The final size: the crop scaled down to fit the maximum, never up.
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / cropW);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / cropH);
        }
        int outW = Math.max(1, Math.round(cropW * scale));
        int outH = Math.max(1, Math.round(cropH * scale));

        // Decode at the smallest power-of-two reduction that still covers the final size.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (cropW / (decode.inSampleSize * 2) >= outW && cropH / (decode.inSampleSize * 2) >= outH) {
            decode.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream s = open(source)) {
            decoded = BitmapFactory.decodeStream(s, null, decode);
        }
        if (decoded == null) {
            throw new IOException("The source image cannot be decoded: " + source);
        }
        Bitmap upright = decoded;
        if (rotation != 0 || mirror) {
            Matrix m = new Matrix();
            if (mirror) {
                m.postScale(-1, 1);
            }
            m.postRotate(rotation);
            upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
        }
        float k = (float) upright.getWidth() / uprightW;
        int w = Math.max(1, Math.min(upright.getWidth(), Math.round(cropW * k)));
        int h = Math.max(1, Math.min(upright.getHeight(), Math.round(cropH * k)));
        Bitmap cropped = Bitmap.createBitmap(upright, (upright.getWidth() - w) / 2, (upright.getHeight() - h) / 2, w, h);
        Bitmap result = cropped.getWidth() == outW && cropped.getHeight() == outH
                ? cropped : Bitmap.createScaledBitmap(cropped, outW, outH, true);
        try (OutputStream out = create(destination)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("The cropped image cannot be written to " + destination);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream s = getContentResolver().openInputStream(uri);
        if (s == null) {
            throw new IOException("Cannot open " + uri);
        }
        return s;
    }

    private OutputStream create(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File f = new File(uri.getPath());
            File dir = f.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            return new FileOutputStream(f);
        }
        OutputStream s = getContentResolver().openOutputStream(uri, "wt");
        if (s == null) {
            throw new IOException("Cannot write " + uri);
        }
        return s;
    }
}
