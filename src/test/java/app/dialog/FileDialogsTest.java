/*
 * Robolectric tests for the file dialogs, driven through view ids the way a user would: typing
 * names, clicking rows and buttons, and letting the looper run timed work. Listener callbacks go
 * into calls so tests can check their order, while toasts and started activities are read back
 * from Robolectric's shadows. Tests that flip static AppConfig flags set them back, since the
 * flags outlive each test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.app.AppOpsManager;
import android.text.format.Formatter;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;


import com.ijoysoft.gallery.activity.SettingActivity;
import com.ijoysoft.gallery.base.BaseActivity;
import com.ijoysoft.gallery.entity.GroupEntity;
import com.ijoysoft.gallery.entity.ImageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import app.ids.R;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class FileDialogsTest extends DialogTestBase {
    /**
     * A gallery screen for dialogs that start activities, so their intents can be read from its
     * shadow; the plain activity serves the rest.
     */
    private final BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * Registers an external dir named internal; as a field initializer it runs for every test
     * instance, and the SD card test uses it as the internal volume.
     */
    private final File internal = ShadowEnvironment.addExternalDir("internal");

    /**
     * Records input when a dialog builds its text field and then each confirmed path or name, so
     * calls shows both and their order.
     */
    private final PathInputListener pathListener = new PathInputListener() {
        public void onInputViewCreated(EditText inputView) {
            calls.add("input");
        }

        public void onPathConfirmed(Dialog dialog, String path) {
            calls.add(path);
        }
    };

    /**
     * Writes a real 400x300 PNG, creating parent folders, so the path decodes as an image.
     */
    private static File file(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Shared name rules: an edit that adds forbidden characters is rejected whole and the toast
     * lists them as found, and names are capped at 120 characters.
     */
    private void assertNameRules(Dialog dialog) {
        EditText input = dialog.findViewById(R.id.dialog_input);
        input.setText("a/b:c");
        assertEquals("", input.getText().toString());
        assertEquals(activity.getString(R.string.invalid_characters, "/:"), ShadowToast.getTextOfLatestToast());
        input.setText("x".repeat(120));
        input.setSelection(120);
        // Inserting at the end mimics typing a 121st character, which must be refused with the
        // length toast.
        input.getText().insert(120, "y");
        assertEquals("x".repeat(120), input.getText().toString());
        assertEquals(activity.getString(R.string.name_too_long, 120), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFolderGoesToTheMediaDirectoryOfInternalStorage() throws Exception {
        PathInputDialog dialog = show(new PathInputDialog(activity, pathListener));
        // No all-files access has been granted here, so only internal storage is offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.storage_chooser).getVisibility());
        assertNameRules(dialog);
        EditText input = dialog.findViewById(R.id.dialog_input);
        // Each pair gives the text to try and the name of the string resource its toast must show,
        // looked up by name below.
        String[][] refusals = {{".hidden", "name_starts_with_dot"}, {"  ", "name_empty"}, {"Old", "folder_exists"}};
        // Makes Pictures/Old exist so that name is refused as a duplicate.
        new File(Environment.getExternalStorageDirectory(), "Pictures/Old").mkdirs();
        for (String[] refusal : refusals) {
            input.setText(refusal[0]);
            click(dialog, R.id.dialog_confirm);
            int message = activity.getResources().getIdentifier(refusal[1], "string", activity.getPackageName());
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        }
        input.setText("Trips");
        click(dialog, R.id.dialog_confirm);
        // A valid name does not close the dialog by itself.
        assertTrue(dialog.isShowing());
        // Refused names never reached onPathConfirmed; the one confirmed path is the full folder
        // under internal storage's Pictures.
        assertEquals(List.of("input", new File(Environment.getExternalStorageDirectory(), "Pictures/Trips").getPath()), calls);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(input, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Cancel must both dismiss the dialog and hide the keyboard shown just before.
        click(dialog, R.id.dialog_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * Sets the manage-external-storage app op for this app, the access state the storage chooser
     * follows in these tests.
     */
    private void allFilesAccess(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void newFolderCanGoToTheSdCardWithFullAccess() {
        StorageManager storage = activity.getSystemService(StorageManager.class);
        File sdCard = ShadowEnvironment.addExternalDir("sdcard");
        // Both roots become mounted volumes, internal first.
        for (File root : new File[]{internal, sdCard}) {
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder(root.getName(), root, root.getName(),
                    Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        }
        // Even with two mounted volumes, a denied op keeps the chooser hidden.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        assertEquals(View.GONE, show(new PathInputDialog(activity, pathListener)).findViewById(R.id.storage_chooser).getVisibility());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // 100 total blocks, 10 free and 10 available; the label shows the total, 100 times
        // BLOCK_SIZE, as getStorageInfo reads total bytes.
        ShadowStatFs.registerStats(sdCard, 100, 10, 10);
        PathInputDialog dialog = show(new PathInputDialog(activity, pathListener));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.storage_chooser).getVisibility());
        assertEquals(activity.getString(R.string.sd_card_size, Formatter.formatFileSize(activity, 100L * ShadowStatFs.BLOCK_SIZE)),
                text(dialog, R.id.sd_card_text));
        // Internal storage starts selected, and choosing the SD card row moves the single
        // selection.
        assertTrue(selected(dialog, R.id.internal_storage_check));
        click(dialog, R.id.sd_card_layout);
        assertTrue(selected(dialog, R.id.sd_card_check));
        assertFalse(selected(dialog, R.id.internal_storage_check));
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("Trips");
        click(dialog, R.id.dialog_confirm);
        // Index 2 because both dialogs shown in this test logged input first: input, input, then
        // the path, built on the SD card root.
        assertEquals(sdCard.getPath() + "/Pictures/Trips", calls.get(2));
    }

    @Test
    public void renameKeepsTheNameRulesAndRefusesALeadingDot() {
        // Given 2, the title names a folder; the two-argument form used at the end shows the plain
        // rename title.
        RenameDialog dialog = show(new RenameDialog(activity, 2, pathListener));
        assertEquals(activity.getString(R.string.rename_folder), text(dialog, R.id.dialog_title));
        assertNameRules(dialog);
        EditText input = dialog.findViewById(R.id.dialog_input);
        input.setText(".a");
        click(dialog, R.id.dialog_confirm);
        assertEquals(activity.getString(R.string.name_starts_with_dot), ShadowToast.getTextOfLatestToast());
        input.setText("Holiday");
        click(dialog, R.id.dialog_confirm);
        // Rename reports just the name, not a full path as PathInputDialog does.
        assertEquals(List.of("input", "Holiday"), calls);
        click(dialog, R.id.dialog_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.rename),
                text(show(new RenameDialog(activity, pathListener)), R.id.dialog_title));
    }

    @Test
    public void itemCountSaysDeleteOrRemove() {
        // A nonexistent path outside app storage: neither writable nor owned by the app.
        ImageEntity foreign = new ImageEntity("/nowhere/a.jpg", 1, 1, 0);
        List<ImageEntity> two = List.of(foreign, foreign);
        ItemCountDialog dialog = show(new ItemCountDialog(activity, two, v -> calls.add("confirm")));
        // Under the default policy the message counts the items with the plural form.
        assertEquals(activity.getString(R.string.select_count_plural, 2), text(dialog, R.id.dialog_message));
        click(dialog, R.id.dialog_confirm);
        assertEquals(List.of("confirm"), calls);

        // deletePolicy is static and shared, so finally restores it even if an assertion fails.
        AppConfig.deletePolicy = 1;
        try {
            dialog = show(new ItemCountDialog(activity, List.of(foreign), null));
            // With a nonzero policy a foreign item gets the removal message instead.
            assertEquals(activity.getString(R.string.remove_item_message, 1), text(dialog, R.id.dialog_message));
            File own = new File(activity.getExternalFilesDir(null), "b.jpg");
            // A file under the external files dir counts as owned, which makes the list deletable;
            // an empty list is not.
            assertTrue(dialog.checkDeletable(List.of(new ImageEntity(own.getPath(), 1, 1, 0))));
            assertFalse(dialog.checkDeletable(List.of()));
        } finally {
            AppConfig.deletePolicy = 0;
        }
    }

    @Test
    public void progressDeletesTheFilesThenReportsAndCloses() throws Exception {
        File photo = file(activity.getFilesDir() + "/p.png");
        ProgressDialog dialog = new ProgressDialog(activity, () -> calls.add("finished"));
        // The delete runs within this call: the file is gone and the bar has moved before any
        // looper run, while the dialog stays up.
        dialog.startDelete(List.of(new ImageEntity(photo.getPath(), 1, 1, 0)));
        assertFalse(photo.exists());
        assertEquals(80, ((ProgressBar) dialog.findViewById(R.id.dialog_progress)).getProgress());
        assertTrue(dialog.isShowing());
        // The close comes after a delay; running 100 ms of looper time lets it happen, call the
        // listener and show the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        assertTrue(calls.contains("finished"));
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());

        // The same path now points at no file, so the run fails, shows the failure toast and does
        // not leave the dialog showing; a null listener is accepted.
        dialog = new ProgressDialog(activity, null);
        dialog.startDelete(List.of(new ImageEntity(photo.getPath(), 1, 1, 0)));
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.delete_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupPickerSelectsOneGroupAndHandsItOn() throws Exception {
        // Camera has a real cover to decode; Trips has none.
        GroupEntity camera = new GroupEntity("Camera", file(activity.getFilesDir() + "/c.png").getPath());
        GroupEntity trips = new GroupEntity("Trips", null);
        GroupPickerDialog.GroupPickerListener listener = new GroupPickerDialog.GroupPickerListener() {
            public void onHeaderClicked() {
                calls.add("header");
            }

            public void onGroupSelected(GroupEntity group) {
                calls.add(group == null ? "none" : group.getBucketName());
            }
        };
        GroupPickerDialog dialog = show(new GroupPickerDialog(screen, List.of(camera, trips), listener));
        // Row 0 is the all-albums header, so groups start at row 1.
        assertEquals(activity.getString(R.string.all_albums), ((TextView) row(dialog, R.id.group_list, 0)).getText().toString());
        assertEquals("Camera", ((TextView) row(dialog, R.id.group_list, 1).findViewById(R.id.group_name)).getText().toString());
        // With thumbnails enabled the cover is decoded into the row.
        assertNotNull(((ImageView) row(dialog, R.id.group_list, 1).findViewById(R.id.group_thumb)).getDrawable());
        row(dialog, R.id.group_list, 1).performClick();
        // Selection is single: picking Trips clears Camera.
        row(dialog, R.id.group_list, 2).performClick();
        assertFalse(row(dialog, R.id.group_list, 1).findViewById(R.id.group_check).isSelected());
        assertTrue(row(dialog, R.id.group_list, 2).findViewById(R.id.group_check).isSelected());
        // Clicking the selected row again leaves nothing selected.
        row(dialog, R.id.group_list, 2).performClick();
        assertFalse(row(dialog, R.id.group_list, 2).findViewById(R.id.group_check).isSelected());
        row(dialog, R.id.group_list, 1).performClick();
        // Confirm reports the selection, Camera, and closes.
        click(dialog, R.id.dialog_confirm);
        assertFalse(dialog.isShowing());

        // Thumbnails off: the row gets no image, and confirming with nothing selected reports
        // null, logged as none.
        AppConfig.thumbnailsEnabled = false;
        dialog = show(new GroupPickerDialog(screen, List.of(camera), listener));
        assertNull(((ImageView) row(dialog, R.id.group_list, 1).findViewById(R.id.group_thumb)).getDrawable());
        click(dialog, R.id.dialog_confirm);
        dialog = show(new GroupPickerDialog(screen, List.of(camera), listener));
        // Clicking the header reports onHeaderClicked and closes without a confirm.
        row(dialog, R.id.group_list, 0).performClick();
        assertFalse(dialog.isShowing());
        // Restores the static flag that later tests expect.
        AppConfig.thumbnailsEnabled = true;
        // The full callback order across the three dialogs.
        assertEquals(List.of("Camera", "none", "header"), calls);
    }

    /**
     * Intent.resolveActivity only matches filters with the default category, so without it the
     * fake security screen would not be found.
     */
    private static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void permissionOpensTheSettingsScreenForResult() {
        // No activity handles security settings yet, so the dialog falls back to the general
        // settings screen.
        click(show(new PermissionDialog(screen)), R.id.dialog_confirm);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());

        // Adds an activity for the security settings action, so the dialog now starts that screen
        // for a result and closes.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("android", "Security"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("android", "Security"),
                filter(Settings.ACTION_SECURITY_SETTINGS));
        PermissionDialog dialog = show(new PermissionDialog(screen));
        click(dialog, R.id.dialog_confirm);
        assertFalse(dialog.isShowing());
        org.robolectric.shadows.ShadowActivity.IntentForResult result = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, result.intent.getAction());
        assertEquals(2005, result.requestCode);
    }

    @Test
    public void promoClosesByItselfAndLeadsToTheSettings() {
        PromoDialog promo = show(new PromoDialog(screen));
        // A touch outside the promo may cancel it.
        assertTrue(shadowOf(promo).isCancelableOnTouchOutside());
        // Three seconds of looper time close the promo with no user action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(promo.isShowing());

        // While the prompt is enabled, the promo button opens a SettingsPromptDialog instead of
        // the settings.
        click(show(new PromoDialog(screen)), R.id.promo_button);
        SettingsPromptDialog prompt = (SettingsPromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The right button just closes the prompt; nothing is started.
        click(prompt, R.id.dialog_right_button);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        show(prompt);
        // The left button starts SettingActivity from the screen.
        click(prompt, R.id.dialog_left_button);
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With the prompt disabled the button goes straight to SettingActivity and no new dialog
        // appears, so the latest is still this promo.
        AppConfig.settingsPromptEnabled = false;
        PromoDialog direct = show(new PromoDialog(screen));
        click(direct, R.id.promo_button);
        // Restored right after the click so later tests see the default.
        AppConfig.settingsPromptEnabled = true;
        assertSame(direct, ShadowDialog.getLatestDialog());
        assertEquals(SettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
