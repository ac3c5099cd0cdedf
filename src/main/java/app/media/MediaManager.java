/*
 * Deletes image files and stores each media group's chosen image sort in a private SQLite
 * database. Every call opens the database and creates its table if it is absent, then closes it
 * through try-with-resources. No connection is held between calls, and the schema exists before
 * any read or write.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;

import com.ijoysoft.gallery.entity.GroupEntity;
import com.ijoysoft.gallery.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.App;

/**
 * The media files and the app's media database, which keeps each group's own image sort.
 */
public class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = App.getContext().openOrCreateDatabase("media.db", Context.MODE_PRIVATE, null);
        // bucket is the primary key, so each bucket name has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS group_sort (bucket TEXT PRIMARY KEY, sort_type INTEGER, sort_desc INTEGER)");
        return db;
    }

    /** Stores the group's own sort. */
    public void updateGroup(GroupEntity group) {
        try (SQLiteDatabase db = open()) {
            // INSERT OR REPLACE overwrites the bucket's existing row. The descending flag is
            // stored as 1 or 0.
            db.execSQL("INSERT OR REPLACE INTO group_sort VALUES (?, ?, ?)", new Object[]{
                    group.getBucketName(), group.getImageSortType(), group.isImageSortDesc() ? 1 : 0});
        }
    }

    /** Gives the group the sort stored for its bucket, if any. */
    public void loadGroup(GroupEntity group) {
        try (SQLiteDatabase db = open();
             Cursor cursor = db.rawQuery("SELECT sort_type, sort_desc FROM group_sort WHERE bucket = ?",
                     new String[]{group.getBucketName()})) {
            // Without a stored row, the group keeps whatever sort it already had.
            if (cursor.moveToFirst()) {
                group.setImageSortType(cursor.getInt(0));
                group.setImageSortDesc(cursor.getInt(1) != 0);
            }
        }
    }

    /**
     * Deletes the images' files, and has the media store drop them; returns how many files went.
     */
    public int delete(List images) {
        List<String> deleted = new ArrayList<>();
        for (Object image : images) {
            String path = ((ImageEntity) image).getPath();
            if (new File(path).delete()) deleted.add(path);
        }
        // Only the paths that were actually deleted are rescanned, so the media store drops those
        // entries. The returned count matches that same list.
        MediaScannerConnection.scanFile(App.getContext(), deleted.toArray(new String[0]), null, null);
        return deleted.size();
    }
}
