/*
 * Checks that a dialog shown from an Activity calls back into it. ExampleActivity shows a
 * ConfirmDialog in onCreate with a callback that overwrites its answer field. The test builds and
 * sets up the activity, finds the newest dialog through Robolectric's ShadowDialog, clicks its
 * confirm view and asserts that the field changed.
 */
package example;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ConfirmDialog;
import app.ids.R;

/** The README's example: an Activity shows a dialog and receives its callback. */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    public static class ExampleActivity extends Activity {
        /**
         * Starts as "none" so that the assertion can only pass if the dialog's callback ran.
         */
        String answer = "none";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dialog is shown during onCreate, so it already exists when setup() returns; the
            // lambda ignores its button argument.
            new ConfirmDialog(this, true, button -> answer = "delete confirmed").show();
        }
    }

    @Test
    public void confirmReachesTheActivity() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // getLatestDialog returns the most recently shown dialog, which here is the one from
        // onCreate.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        System.out.println("ExampleActivity got: " + activity.answer);
        assertEquals("delete confirmed", activity.answer);
    }
}
