/*
 * File helpers for images. getNameFromUri asks the ContentResolver for a content Uri's display
 * name, and the other two build paths under the app's private files directory. saveUserImage
 * relies on getRootFolder to make sure the folder exists, then only names a .png file there;
 * nothing is written.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public final class ImageFileUtils {
    public static final ImageFileUtils INSTANCE = new ImageFileUtils();

    /**
     * Returns null when there is no context, resolver, cursor, row or name column; otherwise the display name
     * of the first row.
     */
    @SuppressLint({"Recycle"})
    @Nullable
    public final String getNameFromUri(@Nullable Context context, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        String name = null;

        Cursor cursor;
        ContentResolver contentResolver;
        // The labelled block sets cursor once. It gets the query result when context and resolver
        // exist; otherwise the fallback sets null, which break skips.
        resolve:
        {
            if (context != null) {
                contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    cursor = contentResolver.query(uri, null, null, null, null);
                    break resolve;
                }
            }

            cursor = null;
        }

        if (cursor != null) {
            // the cursor is closed once the name has been read, also on failure
            try (Cursor opened = cursor) {
                int nameIndex = opened.getColumnIndex("_display_name");
                opened.getColumnIndex("_size");
                // getColumnIndex gives -1 for an absent column, so both a first row and the name
                // column are needed before reading.
                if (opened.moveToFirst() && nameIndex >= 0) {
                    name = opened.getString(nameIndex);
                }
            }
        }

        return name;
    }

    @NotNull
    public final File getRootFolder(@NotNull Context context, @NotNull String folderName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        File filesDir = context.getFilesDir();
        File folder = new File(filesDir, folderName);
        if (!folder.exists()) {
            // mkdirs also makes missing parents, so a folderName of "a/b" creates both levels.
            folder.mkdirs();
        }
        return folder;
    }

    @NotNull
    public final File saveUserImage(@NotNull Context context, @NotNull String folderName, @NotNull String imageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        File rootFolder = this.getRootFolder(context, folderName);
        // Example: folder "users" and name "profile" give <filesDir>/users/profile.png.
        return new File(rootFolder, imageName + ".png");
    }

    private ImageFileUtils() {
    }
}
