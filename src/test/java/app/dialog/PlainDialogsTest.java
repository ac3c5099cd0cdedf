/*
 * Exercises the simple confirmation and choice dialogs under Robolectric. Each test builds a
 * dialog on the shared activity and shows it, reads view texts and selection states, and clicks
 * buttons by view id. It then checks whether the dialog is still showing and what its listener
 * appended to the shared calls list. Because every listener records into calls, an empty list
 * proves a button closed the dialog without calling back, and the order of entries proves the
 * order of callbacks. The last test reads the SubtitleSettings singleton, so the overlay mode
 * stored by its first dialog carries into its second.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ijoysoft.gallery.module.theme.view.ColorImageView;
import com.ijoysoft.gallery.module.theme.view.ColorLinearLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ids.R;
import app.player.SubtitleSettings;

@RunWith(RobolectricTestRunner.class)
public class PlainDialogsTest extends DialogTestBase {
    @Test
    public void messageDialogShowsTextsAndClosesBeforeCallingBack() {
        // A one-element array lets the lambda refer to the dialog it is being passed to. The
        // listener records isShowing so the test can prove the dialog was already dismissed when
        // the callback ran.
        MessageDialog[] dialog = new MessageDialog[1];
        dialog[0] = new MessageDialog(activity, "Title", "Body", true, v -> calls.add(dialog[0].isShowing() + ":" + v.getId()));
        dialog[0].show();
        assertEquals("Title", text(dialog[0], R.id.dialog_title));
        assertEquals("Body", text(dialog[0], R.id.dialog_message));
        // With the four-argument constructor and true, the cancel button is hidden; the
        // two-argument form below keeps it visible.
        assertEquals(View.GONE, dialog[0].findViewById(R.id.dialog_cancel).getVisibility());
        click(dialog[0], R.id.dialog_confirm);
        // The single entry "false:" plus the confirm id shows that isShowing was already false
        // inside the listener, and that the listener receives the clicked view.
        assertEquals(List.of("false:" + R.id.dialog_confirm), calls);

        // Without an explicit title, the dialog falls back to the message_title string.
        MessageDialog plain = new MessageDialog(activity, v -> calls.add("plain"));
        plain.show();
        assertEquals(activity.getString(R.string.message_title), text(plain, R.id.dialog_title));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.dialog_cancel).getVisibility());
        click(plain, R.id.dialog_cancel);
        assertFalse(plain.isShowing());
        // Cancel closed this dialog without reaching its listener, so only the first dialog's
        // entry remains.
        assertEquals(1, calls.size());
    }

    @Test
    public void confirmDialogVariantsDifferAndOnlyConfirmCallsBack() {
        // The boolean picks the destructive variant, which must differ from the normal one in both
        // title and message.
        ConfirmDialog normal = new ConfirmDialog(activity, false, v -> calls.add("normal"));
        ConfirmDialog destructive = new ConfirmDialog(activity, true, v -> calls.add("delete"));
        normal.show();
        destructive.show();
        assertEquals(activity.getString(R.string.confirm_title), text(normal, R.id.dialog_title));
        assertEquals(activity.getString(R.string.confirm_message_destructive), text(destructive, R.id.dialog_message));
        assertNotEquals(text(normal, R.id.dialog_title), text(destructive, R.id.dialog_title));
        assertNotEquals(text(normal, R.id.dialog_message), text(destructive, R.id.dialog_message));
        // Cancel on one dialog and confirm on the other both dismiss, but only confirm calls back,
        // hence the single "delete" entry.
        click(normal, R.id.dialog_cancel);
        click(destructive, R.id.dialog_confirm);
        assertFalse(normal.isShowing());
        assertFalse(destructive.isShowing());
        assertEquals(List.of("delete"), calls);
    }

    @Test
    public void optionDialogShowsTheActionAndCancelOnlyCloses() {
        OptionDialog dialog = new OptionDialog(activity, v -> calls.add(v.getId()));
        dialog.show();
        // The same action label serves as both the title and the confirm button text.
        String label = activity.getString(R.string.confirm_action_label);
        assertEquals(label, text(dialog, R.id.dialog_title));
        assertEquals(label, text(dialog, R.id.dialog_confirm));
        assertEquals(activity.getString(R.string.confirm_action_message), text(dialog, R.id.dialog_message));
        click(dialog, R.id.dialog_cancel);
        assertTrue(calls.isEmpty());
        // Showing the dialog again after cancel checks that it can be reused once dismissed.
        dialog.show();
        click(dialog, R.id.dialog_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(R.id.dialog_confirm), calls);
    }

    @Test
    public void optionChoiceClosesOnlyWhenTheListenerSaysSo() {
        // Each listener method's return value decides whether the dialog closes: false keeps it
        // open after the first option, and true dismisses it after the second.
        OptionChoiceDialog dialog = new OptionChoiceDialog(activity, new OptionChoiceDialog.OnOptionListener() {
            public boolean onFirstChosen() {
                calls.add("first");
                return false;
            }

            public boolean onSecondChosen() {
                calls.add("second");
                return true;
            }
        });
        dialog.show();
        click(dialog, R.id.first_option);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.second_option);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("first", "second"), calls);
        // In the default, non-night configuration the option row carries a background tint.
        ColorLinearLayout layout = dialog.findViewById(R.id.first_option_layout);
        assertTrue(layout.getBackgroundTintList() != null);
    }

    @Test
    public void optionChoiceLosesItsTintOnADarkTheme() {
        // Switching the qualifiers to night before the dialog is built makes both rows come up
        // with no tint.
        RuntimeEnvironment.setQualifiers("+night");
        // A null listener is accepted; clicking an option then leaves the dialog showing instead
        // of throwing.
        OptionChoiceDialog dialog = new OptionChoiceDialog(activity, null);
        dialog.show();
        assertNull(((ColorLinearLayout) dialog.findViewById(R.id.first_option_layout)).getBackgroundTintList());
        assertNull(((ColorLinearLayout) dialog.findViewById(R.id.second_option_layout)).getBackgroundTintList());
        click(dialog, R.id.first_option);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void selectCountWordsTheCountAndHandsOnTheCheck() {
        // calls::add collects the check state that the dialog hands to its listener on confirm.
        SelectCountDialog single = new SelectCountDialog(activity, 1, "Camera", calls::add);
        single.show();
        // A count of 1 uses the single wording and a count of 3 the plural wording, each formatted
        // with the count; the name line is formatted with the given name.
        assertEquals(activity.getString(R.string.select_count_single, 1), text(single, R.id.dialog_count_text));
        assertEquals(activity.getString(R.string.select_count_name, "Camera"), text(single, R.id.dialog_name_text));
        click(single, R.id.dialog_confirm);

        SelectCountDialog plural = new SelectCountDialog(activity, 3, "Camera", calls::add);
        plural.show();
        assertEquals(activity.getString(R.string.select_count_plural, 3), text(plural, R.id.dialog_count_text));
        ColorImageView check = plural.findViewById(R.id.dialog_check);
        // The check starts unselected with no color filter. Selecting it adds a filter and
        // switches to the checked plural text, and a second click restores the plain plural text.
        assertNull(check.getColorFilter());
        click(plural, R.id.dialog_check);
        assertTrue(check.isSelected());
        assertTrue(check.getColorFilter() != null);
        assertEquals(activity.getString(R.string.select_count_checked_plural, 3), text(plural, R.id.dialog_count_text));
        click(plural, R.id.dialog_check);
        assertEquals(activity.getString(R.string.select_count_plural, 3), text(plural, R.id.dialog_count_text));
        // A third click leaves the check selected, so this dialog confirms with true after the
        // single dialog confirmed with false, giving [false, true].
        click(plural, R.id.dialog_check);
        click(plural, R.id.dialog_confirm);
        assertFalse(plural.isShowing());
        assertEquals(List.of(false, true), calls);
    }

    /**
     * Builds and shows a BinaryChoiceDialog whose listener reads the current value from value[0]
     * and, on a change, writes the new value back and records it. Later dialogs in the same test
     * therefore start from the last saved value.
     */
    private BinaryChoiceDialog binary(int type, boolean[] value) {
        BinaryChoiceDialog dialog = new BinaryChoiceDialog(activity, type, new BinaryChoiceDialog.OnValueChangeListener() {
            public void onValueChanged(boolean currentValue) {
                value[0] = currentValue;
                calls.add(currentValue);
            }

            public boolean isCurrentValue() {
                return value[0];
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void binaryChoiceShowsTheTypesTextsAndReportsOnlyAChange() {
        boolean[] value = {true};
        // Type 1 gives the on row the alternative text and the off row the default text; type 2
        // swaps which side is the default; type 0 is checked only for its off default text.
        BinaryChoiceDialog dialog = binary(1, value);
        assertEquals(activity.getString(R.string.choice_on_alternative), text(dialog, R.id.choice_on_text));
        assertEquals(activity.getString(R.string.choice_off_default), text(dialog, R.id.choice_off_text));
        assertTrue(dialog.findViewById(R.id.choice_on_icon).isSelected());
        // Confirming with the right button while the value is still true dismisses the dialog
        // without a callback.
        click(dialog, R.id.dialog_right_button);
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        dialog = binary(2, value);
        assertEquals(activity.getString(R.string.choice_on_default), text(dialog, R.id.choice_on_text));
        assertEquals(activity.getString(R.string.choice_off_alternative), text(dialog, R.id.choice_off_text));
        // Selecting off moves the selected icon, but the left button discards the choice, so calls
        // stays empty and value[0] stays true.
        click(dialog, R.id.choice_off);
        assertTrue(dialog.findViewById(R.id.choice_off_icon).isSelected());
        assertFalse(dialog.findViewById(R.id.choice_on_icon).isSelected());
        click(dialog, R.id.dialog_left_button);
        assertTrue(calls.isEmpty());

        dialog = binary(0, value);
        assertEquals(activity.getString(R.string.choice_off_default), text(dialog, R.id.choice_off_text));
        // Off followed by the right button is a real change, so the listener fires once with false
        // and stores it.
        click(dialog, R.id.choice_off);
        click(dialog, R.id.dialog_right_button);
        assertEquals(List.of(false), calls);
        // assertSame works on the autoboxed false because Boolean.valueOf returns the same cached
        // instance.
        assertSame(false, value[0]);
    }

    @Test
    public void themeChoiceStoresTheChosenOverlayMode() {
        // The first mode starts selected. Picking the third and confirming with the right button
        // dismisses the dialog and passes the overlay_transparent string to calls.
        ThemeChoiceDialog dialog = show(new ThemeChoiceDialog(activity, calls::add));
        assertTrue(selected(dialog, R.id.mode_first_icon));
        click(dialog, R.id.mode_third);
        assertTrue(selected(dialog, R.id.mode_third_icon));
        assertFalse(selected(dialog, R.id.mode_first_icon));
        click(dialog, R.id.dialog_right_button);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(activity.getString(R.string.overlay_transparent)), calls);

        // A new dialog reopens on the third mode, so that choice was stored. Choosing the second
        // and leaving by the left button adds no call, and the stored overlay mode then reads 2.
        dialog = show(new ThemeChoiceDialog(activity, calls::add));
        assertTrue(selected(dialog, R.id.mode_third_icon));
        click(dialog, R.id.mode_second);
        click(dialog, R.id.dialog_left_button);
        assertEquals(2, SubtitleSettings.getInstance().getOverlayMode());
        assertEquals(1, calls.size());
    }
}
