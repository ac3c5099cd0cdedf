/*
 * Builds the shared editor screen: onCreate inflates the layout, keeps the sticker tools view and
 * gives the StickerView an ActivityStickerListener; onStickerClick then reveals those tools.
 */
package com.ijoysoft.photoeditor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ijoysoft.photoeditor.view.sticker.StickerView;

import app.ids.R;
import z9.ActivityStickerListener;

/**
 * Base of the editor screens: a StickerView whose clicked sticker brings up the sticker tools.
 */
public class BaseActivity extends Activity {
    private View stickerTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        stickerTools = findViewById(R.id.sticker_tools);
        StickerView stickerView = findViewById(R.id.sticker_view);
        stickerView.setStickerListener(new ActivityStickerListener(this));
    }

    /** Shows the sticker tools. */
    public void onStickerClick() {
        // Depends on onCreate having run, the only place stickerTools is set; nothing in this
        // class hides the tools again.
        stickerTools.setVisibility(View.VISIBLE);
    }
}
