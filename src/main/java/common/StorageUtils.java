/*
 * On API 30 and up lists mounted storage volumes directly; below that derives each root from the
 * app's per-volume files directories. Sizes come from StatFs.
 */
package common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots that are mounted (internal storage first), and their sizes.
 */
public class StorageUtils {

    public static List getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 30) {
            for (StorageVolume volume : context.getSystemService(StorageManager.class).getStorageVolumes()) {
                if (Environment.MEDIA_MOUNTED.equals(volume.getState())) paths.add(volume.getDirectory().getPath());
            }
            return paths;
        }
        for (File dir : context.getExternalFilesDirs(null)) {
            // Entries can be null for volumes that are not available, so they are skipped along
            // with unmounted ones.
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) continue;
            String path = dir.getAbsolutePath();
            int appDir = path.indexOf("/Android/data/");
            // Strips the app's own folder: /storage/emulated/0/Android/data/pkg/files becomes
            // /storage/emulated/0; a path without that part, or starting with it, is kept whole.
            paths.add(appDir > 0 ? path.substring(0, appDir) : path);
        }
        return paths;
    }

    public static StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();
        // Total capacity, not free space.
        info.size = new StatFs(path).getTotalBytes();
        return info;
    }

    public static class StorageInfo {
        /** Total bytes. */
        public long size;
    }
}
