/*
 * Inherits the editor layout and sticker handling from BaseActivity unchanged.
 */
package com.ijoysoft.photoeditor.activity;

import com.ijoysoft.photoeditor.base.BaseActivity;

public class FreestyleActivity extends BaseActivity {
}
