/*
 * Shows short toasts from a string resource id or from text; the id is resolved with the given
 * context.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
