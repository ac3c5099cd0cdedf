package com.ijoysoft.gallery.base;

import android.app.Activity;

/**
 * Base of the gallery's screens.
 */
public class BaseActivity extends Activity {
}
