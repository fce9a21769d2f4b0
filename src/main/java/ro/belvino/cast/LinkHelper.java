/*
 * Static helpers that open a URL with an ACTION_VIEW intent and underline a text view. openUrl is
 * tryOpen under another name.
 */
package ro.belvino.cast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

/**
 * Opens links in whatever app handles them.
 */
public final class LinkHelper {

    private LinkHelper() {
    }

    /** True when an app took the link. */
    public static boolean tryOpen(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The handler is resolved first. ActivityNotFoundException is still caught, because the
        // handler can disappear between the check and the start.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return tryOpen(context, url);
    }

    public static void underline(TextView view) {
        // The underline flag is ORed into the existing paint flags, so the other flags stay set.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
