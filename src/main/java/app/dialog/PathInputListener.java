/*
 * Receives the name field once built, then a confirmed path with its dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.widget.EditText;

public interface PathInputListener {
    void onInputViewCreated(EditText inputView);

    void onPathConfirmed(Dialog dialog, String path);
}
