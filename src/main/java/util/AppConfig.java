/*
 * Static runtime settings; the ones taken from Preferences are read once when the class loads and
 * do not follow later preference writes.
 */
package util;

import common.Preferences;

/**
 * Settings in force while the app runs.
 */
public class AppConfig {
    public static final int standardMode = 0;
    public static final int compactMode = 1;
    public static int currentMode = Preferences.getInstance().getCurrentMode();
    /**
     * With neither key stored this resolves to the saved default, 1.
     */
    public static int layoutStyle = Preferences.getInstance().getLayoutStyle() != 0
            ? Preferences.getInstance().getLayoutStyle() : Preferences.getInstance().getSavedLayoutStyle();
    public static boolean thumbnailsEnabled = true;
    /** Nonzero: images that the app can neither write nor owns are removed, not deleted. */
    public static int deletePolicy = 0;
    public static boolean settingsPromptEnabled = true;
}
