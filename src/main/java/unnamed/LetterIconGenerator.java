/*
 * Draws square avatar bitmaps. Each one is filled edge to edge with a background color and shows
 * the uppercased first character of a name, centred, or a placeholder image when that character is
 * not a letter or digit. getColor picks a stable background from a resource palette for a name,
 * and createAvatar draws with whatever color it is given. The paint, bounds, canvas and
 * one-character buffer are built once and reused across calls; each call still returns a new
 * bitmap.
 */
package unnamed;

import com.valvarel.expenser.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

public class LetterIconGenerator {
    private static LetterIconGenerator instance;
    private final TextPaint textPaint;
    private final Rect textBounds;
    private final Canvas canvas;
    private final char[] charBuffer;
    private final TypedArray colors;
    private final int fontSize;
    private final Bitmap placeholderIcon;
    /**
     * Width and height read the same dimension, so icons are square.
     */
    private final int iconWidth;
    private final int iconHeight;

    private LetterIconGenerator(final Context context) {
        this.textPaint = new TextPaint();
        this.textBounds = new Rect();
        this.canvas = new Canvas();
        this.charBuffer = new char[1];
        final Resources resources = context.getResources();
        this.textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setAntiAlias(true);
        this.colors = resources.obtainTypedArray(R.array.letter_tile_colors);
        this.fontSize = resources.getDimensionPixelSize(R.dimen.letter_icon_text_size);
        this.placeholderIcon = this.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_letter_placeholder));
        this.iconWidth = resources.getDimensionPixelSize(R.dimen.letter_icon_size);
        this.iconHeight = resources.getDimensionPixelSize(R.dimen.letter_icon_size);
    }

    /**
     * Reuses a BitmapDrawable's own bitmap. Any other drawable is rendered at its intrinsic size,
     * or into a 1x1 bitmap when either intrinsic dimension is zero or negative.
     */
    private Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        final Bitmap bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static LetterIconGenerator getInstance(final Context context) {
        if (LetterIconGenerator.instance == null) {
            LetterIconGenerator.instance = new LetterIconGenerator(context);
        }
        return LetterIconGenerator.instance;
    }

    private static boolean isAlphanumeric(final char c) {
        return Character.isLetterOrDigit(c);
    }

    /**
     * The same string always gets the same color. The hash is reduced to one of the first eight
     * palette entries, with black as the fallback.
     */
    public int getColor(final String name) {
        // floorMod keeps negative hashes in range: a hash of -3 maps to index 5.
        return this.colors.getColor(Math.floorMod(name.hashCode(), 8), Color.BLACK);
    }

    public Bitmap createAvatar(final String name, final int color) {
        // A null or empty name gives no bitmap rather than a blank tile.
        if (name == null || name.length() == 0) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(this.iconWidth, this.iconHeight, Bitmap.Config.ARGB_8888);
        final char firstChar = name.charAt(0);
        final Canvas canvas = this.canvas;
        // Pointing the shared canvas at the new bitmap makes the drawing below land in it.
        canvas.setBitmap(bitmap);
        canvas.drawColor(color);
        if (isAlphanumeric(firstChar)) {
            this.charBuffer[0] = Character.toUpperCase(firstChar);
            this.textPaint.setTextSize((float) this.fontSize);
            this.textPaint.getTextBounds(this.charBuffer, 0, 1, this.textBounds);
            // The baseline is the centre plus half the glyph height. With a 40 px icon and bounds
            // from -20 to 0, the text sits on y = 20 + 10 = 30, which centres the glyph
            // vertically.
            canvas.drawText(this.charBuffer, 0, 1, (float) (this.iconWidth / 2), (float) (this.iconHeight / 2 + (this.textBounds.bottom - this.textBounds.top) / 2), this.textPaint);
        } else {
            // The placeholder is drawn unscaled, offset 4 dp from the top-left corner.
            canvas.drawBitmap(this.placeholderIcon, (float) DimensionUtils.dpToPx(4), (float) DimensionUtils.dpToPx(4), (Paint) null);
        }
        return bitmap;
    }
}
