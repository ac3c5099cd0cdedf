/*
 * Each test gets a fresh Robolectric Activity and two recording lists: calls for listener
 * callbacks and events for the class of every object posted on the default EventBus during the
 * test. Helpers run the paused main looper after showing or clicking, so posted work has finished
 * before a test asserts.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** A caller Activity, the calls and bus events that the dialogs report, and view helpers. */
public abstract class DialogTestBase {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final List<Object> calls = new ArrayList<>();
    protected final List<Class<?>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        // An Object parameter, with EventBus's default event inheritance, receives every posted
        // event.
        events.add(event.getClass());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus outlives the test instance, so leaving it registered would keep old
        // subscribers receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    protected <D extends Dialog> D show(D dialog) {
        dialog.show();
        // Robolectric's paused looper holds posted work until idled.
        idle();
        return dialog;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The item view at this position of the dialog's RecyclerView, once laid out. */
    protected static View row(Dialog dialog, int list, int position) {
        // Idling first lets the RecyclerView lay out; a position with no bound holder fails the
        // assertion.
        idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) dialog.findViewById(list)).findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    protected static boolean selected(Dialog dialog, int id) {
        return dialog.findViewById(id).isSelected();
    }
}
