/*
 * Drives the settings dialogs under Robolectric and checks their effects on shared state. That
 * state covers the Preferences singleton, AppConfig and TimerSettings static fields,
 * LanguagePreference, group data loaded through MediaManager, the events list of posted event
 * classes, and the calls list of listener values. Each test clicks rows and buttons by id, then
 * asserts both the stored values and which events were posted, so it also pins down when a dialog
 * writes nothing. Several tests open a second dialog to prove that the first one's choice comes
 * back as the preselection, so their steps must run in order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ijoysoft.gallery.entity.GroupEntity;
import com.lb.country.Language;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ids.R;
import app.media.MediaManager;
import common.Preferences;
import common.TimerSettings;
import event.ModeChangedEvent;
import event.RefreshEvent;
import event.StyleChangedEvent;
import language.LanguagePreference;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest extends DialogTestBase {
    /**
     * This is the same singleton the dialogs write to, so assertions see exactly what a confirm
     * stored.
     */
    private final Preferences prefs = Preferences.getInstance();

    @Test
    public void modeChoiceAppliesAndStoresTheOtherMode() {
        // currentMode is static, so it is reset to standard here to fix which check the dialog
        // preselects.
        AppConfig.currentMode = AppConfig.standardMode;
        ModeChoiceDialog dialog = show(new ModeChoiceDialog(activity));
        assertTrue(selected(dialog, R.id.mode_standard_check));
        click(dialog, R.id.mode_compact);
        // Confirming a different mode updates both AppConfig and Preferences and posts a
        // ModeChangedEvent followed by a StyleChangedEvent, in that order.
        click(dialog, R.id.dialog_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(AppConfig.compactMode, AppConfig.currentMode);
        assertEquals(AppConfig.compactMode, prefs.getCurrentMode());
        assertEquals(List.of(ModeChangedEvent.class, StyleChangedEvent.class), events);
        // After the switch to compact, the layout style reads 5 both in AppConfig and in the
        // stored preferences.
        assertEquals(5, AppConfig.layoutStyle);
        assertEquals(5, prefs.getLayoutStyle());

        dialog = show(new ModeChoiceDialog(activity));
        assertTrue(selected(dialog, R.id.mode_compact_check));
        click(dialog, R.id.mode_standard);
        click(dialog, R.id.dialog_confirm);
        // Going back to standard copies the saved layout style into AppConfig, while the stored
        // layout style reads 0.
        assertEquals(AppConfig.standardMode, AppConfig.currentMode);
        assertEquals(prefs.getSavedLayoutStyle(), AppConfig.layoutStyle);
        assertEquals(0, prefs.getLayoutStyle());

        // Confirming without changing the preselected mode closes the dialog but posts no event.
        events.clear();
        dialog = show(new ModeChoiceDialog(activity));
        click(dialog, R.id.dialog_confirm);
        assertFalse(dialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void playbackModeStoresOnlyWhatChanged() {
        PlaybackModeDialog dialog = show(new PlaybackModeDialog(activity));
        assertTrue(selected(dialog, R.id.first_option_icon));
        assertTrue(selected(dialog, R.id.ascending_icon));
        // Choosing the fourth mode disables the ascending row and dims it to alpha 0.3. Cancel
        // then leaves the stored playback mode at 1.
        click(dialog, R.id.playback_mode_four_item);
        View ascending = dialog.findViewById(R.id.ascending_item);
        assertFalse(ascending.isEnabled());
        assertEquals(0.3f, ascending.getAlpha(), 0.001f);
        click(dialog, R.id.dialog_cancel);
        assertEquals(1, prefs.getPlaybackMode());

        dialog = show(new PlaybackModeDialog(activity));
        // Confirming mode three with descending order stores 3 and the reversed flag, and posts
        // exactly one RefreshEvent.
        click(dialog, R.id.playback_mode_three_item);
        click(dialog, R.id.descending_item);
        click(dialog, R.id.dialog_confirm);
        assertEquals(3, prefs.getPlaybackMode());
        assertTrue(prefs.isPlaybackReversed());
        assertEquals(List.of(RefreshEvent.class), events);

        // The reopened dialog preselects the stored choices. Confirming them unchanged posts
        // nothing, so events still holds one entry.
        dialog = show(new PlaybackModeDialog(activity));
        assertTrue(selected(dialog, R.id.playback_mode_three_icon));
        assertTrue(selected(dialog, R.id.descending_icon));
        click(dialog, R.id.dialog_confirm);
        assertTrue(prefs.isPlaybackReversed());
        assertEquals(1, events.size());
    }

    @Test
    public void groupSortModeEditsTheGroupSortType() {
        // With 0 as the second argument the dialog edits the group sort type: the third sort row
        // and the per-group row are hidden.
        SortDialog dialog = show(new SortDialog(activity, 0));
        assertEquals(View.GONE, dialog.findViewById(R.id.sort_type_three_item).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.group_sort_item).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sort_type_two_item).getVisibility());
        click(dialog, R.id.sort_type_two_item);
        click(dialog, R.id.dialog_confirm);
        assertEquals(2, prefs.getGroupSortType());
        assertEquals(List.of(RefreshEvent.class), events);
    }

    @Test
    public void imageSortIsGlobalWithoutAGroup() {
        // With 1 and no group, the choice goes to the global image sort type and descending flag.
        SortDialog dialog = show(new SortDialog(activity, 1));
        assertEquals(View.GONE, dialog.findViewById(R.id.group_sort_item).getVisibility());
        click(dialog, R.id.sort_type_five_item);
        click(dialog, R.id.descending_item);
        click(dialog, R.id.dialog_confirm);
        assertEquals(5, prefs.getImageSortType());
        assertTrue(prefs.isImageSortDesc());
        assertEquals(List.of(RefreshEvent.class), events);
    }

    @Test
    public void aGroupKeepsItsOwnSortUntilTheRowIsTurnedOff() {
        // A new group entity has no sort of its own, so the per-group row starts off.
        GroupEntity group = new GroupEntity("Camera", null);
        SortDialog dialog = show(new SortDialog(activity, group, 1));
        assertFalse(selected(dialog, R.id.group_sort_icon));
        // Turning the per-group row on sends type 4 and descending order to the group, while the
        // global image sort stays at type 1 ascending.
        click(dialog, R.id.group_sort_item);
        click(dialog, R.id.sort_type_four_item);
        click(dialog, R.id.descending_item);
        click(dialog, R.id.dialog_confirm);
        assertEquals(1, prefs.getImageSortType());
        assertFalse(prefs.isImageSortDesc());
        // A fresh entity with the same name, filled by MediaManager.loadGroup, shows that the
        // group's sort was persisted under its name, not just kept on the instance.
        GroupEntity reloaded = new GroupEntity("Camera", null);
        MediaManager.getInstance().loadGroup(reloaded);
        assertEquals(4, reloaded.getImageSortType());
        assertTrue(reloaded.isImageSortDesc());

        dialog = show(new SortDialog(activity, reloaded, 1));
        assertTrue(selected(dialog, R.id.sort_type_four_icon));
        assertTrue(selected(dialog, R.id.group_sort_icon));
        // Turning the row off and confirming resets the group's own type to 0 and moves the shown
        // type 4 into the global setting. Each of the two confirms posted one event.
        click(dialog, R.id.group_sort_item);
        click(dialog, R.id.dialog_confirm);
        GroupEntity global = new GroupEntity("Camera", null);
        MediaManager.getInstance().loadGroup(global);
        assertEquals(0, global.getImageSortType());
        assertEquals(4, prefs.getImageSortType());
        assertEquals(2, events.size());
    }

    /**
     * Shows a TimerDialog whose listener appends the chosen delay in seconds to calls.
     */
    private TimerDialog timer() {
        return show(new TimerDialog(activity, seconds -> calls.add(seconds)));
    }

    @Test
    public void timerHandsTheChosenDelayOnAfterClosing() {
        // Each row pairs an item id with the delay the dialog must report: 0 for off, the fixed
        // rows their seconds, and -1 for the infinite row.
        int[][] rows = {{R.id.delay_off_item, 0}, {R.id.delay30_item, 30}, {R.id.delay60_item, 60},
                {R.id.delay_infinite_item, -1}};
        // Each row gets a fresh dialog, which checks that confirm dismisses it and reports exactly
        // one value per dialog.
        for (int[] row : rows) {
            TimerDialog dialog = timer();
            click(dialog, row[0]);
            click(dialog, R.id.dialog_confirm);
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of(0, 30, 60, -1), calls);
    }

    @Test
    public void timerOpensOnACustomDelayAndRefusesZero() {
        // A stored delay of 45 matches no fixed row, so the dialog opens on the custom row with 45
        // in its input. The field is static and is set back to 0 at the end.
        TimerSettings.delaySeconds = 45;
        TimerDialog dialog = timer();
        assertTrue(selected(dialog, R.id.delay_custom_icon));
        ImageView ring = dialog.findViewById(R.id.delay30_icon), dot = dialog.findViewById(R.id.delay_custom_icon);
        // Unselected rows draw a transparent fill, while the selected custom row is filled with
        // the color checked below.
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) ring.getDrawable().getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFF1FC46F, ((GradientDrawable) dot.getDrawable().getCurrent()).getColor().getDefaultColor());
        EditText input = dialog.findViewById(R.id.delay_custom_input);
        assertEquals("45", input.getText().toString());
        // An empty input, and then 0, keeps the dialog open with the invalid delay toast and
        // reports nothing. Only 90 is accepted and passed on.
        input.setText("");
        click(dialog, R.id.dialog_confirm);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.invalid_delay_message), ShadowToast.getTextOfLatestToast());
        input.setText("0");
        click(dialog, R.id.dialog_confirm);
        assertTrue(dialog.isShowing());
        input.setText("90");
        click(dialog, R.id.dialog_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(90), calls);
        TimerSettings.delaySeconds = 0;
    }

    @Test
    public void languagesAreChosenFromTheListAndSaved() {
        LanguageDialog dialog = show(new LanguageDialog(activity, calls::add));
        // The raw List holds whatever getAllLanguages returns; more than ten entries guarantees
        // that rows 0 to 2 exist.
        List all = LanguagePreference.getAllLanguages();
        assertTrue(all.size() > 10);
        assertEquals(0, ((RecyclerView) dialog.findViewById(R.id.selected_language_list)).getAdapter().getItemCount());
        // Clicks on rows 0, 1, 0 and 2 toggle selection: row 0 is selected and then cleared, which
        // leaves rows 1 and 2 checked, in that order.
        row(dialog, R.id.language_list, 0).performClick();
        row(dialog, R.id.language_list, 1).performClick();
        row(dialog, R.id.language_list, 0).performClick();
        row(dialog, R.id.language_list, 2).performClick();
        assertTrue(row(dialog, R.id.language_list, 1).findViewById(R.id.language_check).isSelected());
        assertFalse(row(dialog, R.id.language_list, 0).findViewById(R.id.language_check).isSelected());
        // Index 1 of the selected list is language 2; removing it there also clears its check in
        // the full list.
        row(dialog, R.id.selected_language_list, 1).findViewById(R.id.language_remove).performClick();
        assertFalse(row(dialog, R.id.language_list, 2).findViewById(R.id.language_check).isSelected());
        // OK passes the selection to the listener as a single list and saves it, so calls holds
        // [[second]].
        click(dialog, R.id.language_ok);
        Language second = (Language) all.get(1);
        assertEquals(List.of(List.of(second)), calls);
        assertEquals(List.of(second), LanguagePreference.getSelectedLanguages());

        // The reopened dialog restores the saved selection. Removing it and pressing OK closes the
        // dialog without a callback and leaves the saved languages unchanged.
        dialog = show(new LanguageDialog(activity, calls::add));
        assertTrue(row(dialog, R.id.language_list, 1).findViewById(R.id.language_check).isSelected());
        row(dialog, R.id.selected_language_list, 0).findViewById(R.id.language_remove).performClick();
        click(dialog, R.id.language_ok);
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
        assertEquals(List.of(second), LanguagePreference.getSelectedLanguages());
    }
}
