/*
 * Picks one of two fixed themes by the system-wide night-mode bits, read on every call. The result
 * follows a mode switch without any stored state.
 */
package app.theme;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The app's colour theme: dark while the system is in night mode, light otherwise.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    /**
     * The colours are ARGB ints with full alpha: the dialog background first, then the icon
     * colour.
     */
    private final Theme light = new Theme(false, 0xffffffff, 0xff1fc46f);
    private final Theme dark = new Theme(true, 0xff2b2b2b, 0xff5ee59a);

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public Theme getCurrentTheme() {
        // Masking keeps only the night bits, so an undefined night mode counts as light.
        int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? dark : light;
    }

    public static class Theme {
        private final boolean dark;
        private final int dialogColor;
        private final int iconColor;

        Theme(boolean dark, int dialogColor, int iconColor) {
            this.dark = dark;
            this.dialogColor = dialogColor;
            this.iconColor = iconColor;
        }

        public boolean isDark() {
            return dark;
        }

        public int getDialogColor() {
            return dialogColor;
        }

        public int getIconColor() {
            return iconColor;
        }
    }
}
