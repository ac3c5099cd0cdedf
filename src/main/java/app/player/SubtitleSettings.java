/*
 * Reads the subtitle style values and the overlay mode from the app's shared "settings" file, each
 * with a fixed default, and writes the overlay mode back. Nothing is cached: every getter reads
 * the preferences again, so a changed value shows on the next call.
 */
package app.player;

import android.content.SharedPreferences;
import android.graphics.Color;

import app.App;

/**
 * How subtitles look, and the overlay mode of the player; kept in the app's settings.
 */
public class SubtitleSettings {
    private static final SubtitleSettings INSTANCE = new SubtitleSettings();

    public static SubtitleSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getPreferences();
    }

    public boolean isSubtitleVisible() {
        return prefs().getBoolean("subtitle_visible", true);
    }

    public int getTextColor() {
        // Defaults: white text at alpha 255, black stroke and shadow of 2, and a black background
        // at alpha 0.
        return prefs().getInt("subtitle_text_color", Color.WHITE);
    }

    public int getTextAlpha() {
        return prefs().getInt("subtitle_text_alpha", 255);
    }

    public String getFont() {
        return prefs().getString("subtitle_font", "sans-serif");
    }

    public int getStrokeColor() {
        return prefs().getInt("subtitle_stroke_color", Color.BLACK);
    }

    public float getStrokeWidth() {
        return prefs().getFloat("subtitle_stroke_width", 2f);
    }

    public int getShadowColor() {
        return prefs().getInt("subtitle_shadow_color", Color.BLACK);
    }

    public float getShadowRadius() {
        return prefs().getFloat("subtitle_shadow_radius", 2f);
    }

    public int getBackgroundColor() {
        return prefs().getInt("subtitle_background_color", Color.BLACK);
    }

    public int getBackgroundAlpha() {
        return prefs().getInt("subtitle_background_alpha", 0);
    }

    /** 0 to 2, an index into VideoOverlayView.MODE_NAMES. */
    public int getOverlayMode() {
        return prefs().getInt("overlay_mode", 0);
    }

    public void setOverlayMode(int mode) {
        // The value is stored as given, with no range check. apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        prefs().edit().putInt("overlay_mode", mode).apply();
    }
}
