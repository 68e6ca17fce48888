// Stand-in for the unserved uCrop library (com.yalantis.ucrop), written from its callers in
// src/main/java.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Starts UCropActivity on a source image and a destination. The activity writes the cropped
 * JPEG to the destination and returns RESULT_OK to the fragment under REQUEST_CROP; getOutput
 * reads the destination back out of that result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.standin.INPUT_URI";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.standin.OUTPUT_URI";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Starts the crop from fragment, whose onActivityResult gets the result as REQUEST_CROP. */
    @SuppressWarnings("deprecation")
    public void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, UCropActivity.class)
                .putExtra(EXTRA_INPUT_URI, source)
                .putExtra(EXTRA_OUTPUT_URI, destination);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The Uri the cropped image was written to, from a RESULT_OK result; null if absent. */
    @SuppressWarnings("deprecation")
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
