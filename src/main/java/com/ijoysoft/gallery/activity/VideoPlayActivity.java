/*
 * Opens a player screen whose only content is a new VideoPlayView with a tap listener. An intent
 * extra decides whether the window hides the status bar.
 */
package com.ijoysoft.gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ijoysoft.gallery.base.BaseActivity;

import app.videoplayer.VideoPlayView;
import app.videoplayer.VideoTouchListener;

/**
 * The player screen: the current video in a VideoPlayView of its own.
 */
public class VideoPlayActivity extends BaseActivity {
    private static final String EXTRA_FULL_SCREEN = "full_screen";

    /** Opens the player screen, over the whole screen when fullScreen is true. */
    public static void start(Context context, boolean fullScreen) {
        context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra(EXTRA_FULL_SCREEN, fullScreen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as false. The flag is added before the content is set.
        if (getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This view is separate from the inline one that PlayerManager attaches, and the activity
        // owns it.
        VideoPlayView view = new VideoPlayView(this);
        view.setOnTouchCallback(new VideoTouchListener(view));
        setContentView(view);
    }
}
