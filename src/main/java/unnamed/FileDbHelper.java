/*
 * Reads whole files into memory and holds one shared instance. Other code reads that instance with
 * getInstance or creates it through COMPANION.getOrCreate, and setInstance replaces it outright.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDbHelper extends StorageHelper {
    @SuppressLint({"StaticFieldLeak"})
    private static FileDbHelper instance;
    public static final FileDbHelper.Companion COMPANION = new FileDbHelper.Companion();

    public String resolveDbPath(String dbName) {
        return null;
    }

    /**
     * Any IOException, including a missing file, is logged and turned into an empty array, so
     * callers get the same result for an empty file and a failed read.
     */
    public final byte[] readFileBytes(File file) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            byte[] bytes;

            try {
                long length = randomAccessFile.length();
                int size = (int) length;
                // A length that overflows int changes on the cast: 3,000,000,000 becomes
                // -1,294,967,296, the two values differ, and the read is refused.
                if (size != length) {
                    throw new IOException("File size >= 2 GB");
                }

                bytes = new byte[size];
                randomAccessFile.readFully(bytes);
            } finally {
                // Closing in finally releases the file handle even when readFully fails partway
                // through.
                randomAccessFile.close();
            }

            return bytes;
        } catch (IOException e) {
            AppUtils.logError("", e);
            return new byte[0];
        }
    }

    protected FileDbHelper(Context context) {
        super(context);
    }

    public static final FileDbHelper getInstance() {
        return instance;
    }

    public static final void setInstance(FileDbHelper helper) {
        instance = helper;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FileDbHelper getOrCreate(Context context) {
            if (FileDbHelper.getInstance() == null) {
                FileDbHelper.setInstance(new FileDbHelper(context));
            }

            return FileDbHelper.getInstance();
        }
    }
}
