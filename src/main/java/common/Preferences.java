/*
 * One shared instance reads and writes every setting straight through App.getPreferences, keeping
 * no copy, so each getter sees the latest write. Ints use get and put with a per-key default;
 * booleans default to false and change only by toggling, and every write goes through apply, which
 * updates memory at once and disk later.
 */
package common;

import android.content.SharedPreferences;

import app.App;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class Preferences {
    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getPreferences();
    }

    private int get(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    private void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private void toggle(String key) {
        // Reads the current value, default false, and stores its opposite, so a first toggle
        // yields true.
        prefs().edit().putBoolean(key, !prefs().getBoolean(key, false)).apply();
    }

    /** 1 to 4. */
    public int getPlaybackMode() {
        return get("playback_mode", 1);
    }

    public void setPlaybackMode(int mode) {
        put("playback_mode", mode);
    }

    public boolean isPlaybackReversed() {
        return prefs().getBoolean("playback_reversed", false);
    }

    public void togglePlaybackReversed() {
        toggle("playback_reversed");
    }

    public int getGroupSortType() {
        // Both sort types default to 1 when never set.
        return get("group_sort_type", 1);
    }

    public void setGroupSortType(int type) {
        put("group_sort_type", type);
    }

    public int getImageSortType() {
        return get("image_sort_type", 1);
    }

    public void setImageSortType(int type) {
        put("image_sort_type", type);
    }

    public boolean isImageSortDesc() {
        return prefs().getBoolean("image_sort_desc", false);
    }

    public void toggleImageSortDesc() {
        toggle("image_sort_desc");
    }

    public int getCurrentMode() {
        // Default 0, the value AppConfig names standardMode.
        return get("current_mode", 0);
    }

    public void setCurrentMode(int mode) {
        put("current_mode", mode);
    }

    /** The style that standard mode uses. */
    public int getSavedLayoutStyle() {
        return get("saved_layout_style", 1);
    }

    /** The style in force; 0 means the saved one. */
    public int getLayoutStyle() {
        return get("layout_style", 0);
    }

    public void setLayoutStyle(int style) {
        put("layout_style", style);
    }
}
