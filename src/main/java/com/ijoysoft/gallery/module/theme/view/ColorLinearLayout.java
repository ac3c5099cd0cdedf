/*
 * Tints the background through a tint list, so only the background drawable changes colour and the
 * children keep theirs; the colour is read when setColorEnabled runs, and false sets the list to
 * null.
 */
package com.ijoysoft.gallery.module.theme.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.theme.ThemeManager;

/**
 * A LinearLayout whose background is tinted in the theme's icon colour while its colour is enabled
 * (the default).
 */
public class ColorLinearLayout extends LinearLayout {

    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorEnabled(true);
    }

    public void setColorEnabled(boolean enabled) {
        setBackgroundTintList(enabled
                ? ColorStateList.valueOf(ThemeManager.getInstance().getCurrentTheme().getIconColor()) : null);
    }
}
