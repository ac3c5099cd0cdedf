/*
 * Tints the image with the theme's icon colour, read from ThemeManager only when colour is
 * enabled, so a later theme change shows only after setColorEnabled(true) runs again.
 */
package com.ijoysoft.gallery.module.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.theme.ThemeManager;

/**
 * An ImageView tinted in the theme's icon colour while its colour is enabled (the default).
 */
public class ColorImageView extends ImageView {

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorEnabled(true);
    }

    public void setColorEnabled(boolean enabled) {
        if (enabled) {
            setColorFilter(ThemeManager.getInstance().getCurrentTheme().getIconColor());
        } else {
            clearColorFilter();
        }
    }
}
