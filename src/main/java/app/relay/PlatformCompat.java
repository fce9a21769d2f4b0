package app.relay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.media.ImageReader;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceControl;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.streamlabs.slobsrc.R;

/**
 * Static wrappers around platform APIs for surface controls, image readers, insets, custom font
 * fallbacks and saving coordinator layout attributes. Each method makes one framework call and
 * returns its result, or does nothing in the case of the three no-op methods. The class is
 * abstract, has only static members and keeps no state.
 */
public abstract class PlatformCompat {
    public static void setLayerOrder(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // The fixed layer value 1000 places this control above sibling controls that have lower
        // layer values.
        transaction.setLayer(surfaceControl, 1000);
    }

    public static void noOpLegacy() {
    }

    public static void show(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, true);
    }

    /**
     * Only the bottom edge is set; for example, bottomInset(48) gives left 0, top 0, right 0,
     * bottom 48.
     */
    public static Insets bottomInset(int i2) {
        return Insets.of(0, 0, 0, i2);
    }

    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static ImageReader createImageReader(int i2, int i3) {
        // Uses the same format and usage flags as createImageReaderLimitedUsage but allows up to 7
        // images at once instead of 4.
        return ImageReader.newInstance(i2, i3, 34, 7, 256L);
    }

    public static Surface createSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }

    public static SurfaceControl.Builder newSurfaceControlBuilder() {
        return new SurfaceControl.Builder();
    }

    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void noOpModern() {
    }

    public static void addFallbackFamily(Typeface.CustomFallbackBuilder customFallbackBuilder, FontFamily fontFamily) {
        customFallbackBuilder.addCustomFallback(fontFamily);
    }

    public static void setSystemFallbackName(Typeface.CustomFallbackBuilder customFallbackBuilder, String str) {
        // Names a system font family to fall back to after the custom fallback families.
        customFallbackBuilder.setSystemFallback(str);
    }

    public static void hide(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, false);
    }

    public static void saveCoordinatorStyleable(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Saves styled-attribute data for the layout, with coordinatorLayoutStyle as the default
        // style attribute and 0 as the default style resource.
        coordinatorLayout.saveAttributeDataForStyleable(
                context,
                iArr,
                attributeSet,
                typedArray,
                R.attr.coordinatorLayoutStyle,
                0);
    }

    public static ImageReader createImageReaderLimitedUsage(int i2, int i3) {
        // Allows at most 4 images at once; width and height are passed through unchanged.
        return ImageReader.newInstance(i2, i3, 34, 4, 256L);
    }

    public static void noOpStub() {
    }
}
