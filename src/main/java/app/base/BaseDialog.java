/*
 * Builds every dialog's window from overridable hooks in a fixed order during onCreate: the
 * subclass content, an optional icon above it, the cancel rules, the background, the soft-input
 * mode and the size. The hooks are read only once, when the dialog is first created. A subclass
 * must therefore have the values they depend on ready before the dialog is shown.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base of every dialog: the subclass builds its content in createContentView(), and the hooks
 * below set the window's background, width, closing and soft-input behaviour. No title bar.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    /**
     * Holds the view that createContentView returned, so subclasses can reach it after onCreate.
     * It is null before then.
     */
    protected View contentView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected abstract View createContentView();

    /**
     * The window background; null keeps the theme's.
     */
    protected Drawable getBackgroundDrawable() {
        return null;
    }

    /**
     * Shown above the content when not null.
     */
    protected Drawable getIcon() {
        return null;
    }

    /**
     * Whether a back press closes the dialog.
     */
    protected boolean isCancelable() {
        return false;
    }

    protected boolean isOutsideCancelable() {
        return false;
    }

    /**
     * Whether the window resizes for the soft keyboard.
     */
    protected boolean adjustsForSoftInput() {
        return false;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createContentView();
        Drawable icon = getIcon();
        if (icon == null) {
            setContentView(contentView);
        } else {
            // With an icon, the content is wrapped in a vertical LinearLayout, so the icon sits
            // above it.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            layout.addView(iconView);
            layout.addView(contentView);
            setContentView(layout);
        }
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isOutsideCancelable());
        Window window = getWindow();
        Drawable background = getBackgroundDrawable();
        if (background != null) window.setBackgroundDrawable(background);
        if (adjustsForSoftInput()) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only the width comes from a hook. The height always wraps the content, so the dialog
        // grows with what it shows.
        window.setLayout(getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
