package com.ijoysoft.gallery.module.video.play.view;

import app.ids.R;

/**
 * The player's overlay modes.
 */
public class VideoOverlayView {
    /** The names of the overlay modes, by mode index. */
    public static final int[] MODE_NAMES = {R.string.overlay_dark, R.string.overlay_light, R.string.overlay_transparent};
}
