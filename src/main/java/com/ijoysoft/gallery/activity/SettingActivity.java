/*
 * Shows the settings screen as a single TextView with the settings title. start opens it with an
 * explicit intent.
 */
package com.ijoysoft.gallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ijoysoft.gallery.base.BaseActivity;

import app.ids.R;

/**
 * The app's settings screen, in its plainest form.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.settings);
        setContentView(title);
    }
}
