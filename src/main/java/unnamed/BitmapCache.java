/*
 * Caches one letter avatar per name in a HashMap. A miss draws the avatar once through
 * LetterIconGenerator, and later calls with the same name return that same Bitmap. Entries are
 * never evicted.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Letter avatars by name, each drawn once by LetterIconGenerator in the name's own colour.
 */
public final class BitmapCache {
    private final LetterIconGenerator generator;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public BitmapCache(Context context) {
        this.generator = LetterIconGenerator.getInstance(context);
    }

    public Bitmap getBitmap(String name) {
        // Null and empty names share one entry.
        String key = name == null ? "" : name;
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            // The colour and the avatar both come from the same key, so a given name always yields
            // the same image.
            bitmap = generator.createAvatar(key, generator.getColor(key));
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }
}
