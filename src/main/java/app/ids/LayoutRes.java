/*
 * Copies R.layout ids into static, non-final int fields, so code reads layouts through these names
 * rather than through R directly. Some names don't match the layout they hold.
 */
package app.ids;

// Resource ids of type layout, by the names that the code reads.
public abstract class LayoutRes {
    public static int dialog_message = R.layout.dialog_message;
    public static int dialog_confirm = R.layout.dialog_confirm;
    /**
     * This holds the same id as dialog_message, so editing that layout also changes what this name
     * inflates.
     */
    public static int dialogOption = R.layout.dialog_message;
    public static int dialog_option_choice = R.layout.dialog_option_choice;
    public static int dialog_select_count = R.layout.dialog_select_count;
    public static int dialog_binary_choice = R.layout.dialog_binary_choice;
    public static int dialog_mode_choice = R.layout.dialog_mode_choice;
    public static int dialogPlaybackMode = R.layout.dialog_playback_mode;
    public static int dialogSort = R.layout.dialog_sort;
    public static int dialogTimer = R.layout.dialog_timer;
    public static int dialog_language = R.layout.dialog_language;
    public static int item_language = R.layout.item_language;
    public static int item_language_selected = R.layout.item_language_selected;
    public static int dialog_path_input = R.layout.dialog_path_input;
    public static int dialogRename = R.layout.dialog_rename;
    /**
     * This is also R.layout.dialog_message, the third name for that one layout.
     */
    public static int dialog_item_count = R.layout.dialog_message;
    public static int dialog_progress = R.layout.dialog_progress;
    public static int dialog_group_picker = R.layout.dialog_group_picker;
    public static int item_group_picker = R.layout.item_group_picker;
    public static int item_group_picker_header = R.layout.item_group_picker_header;
    public static int dialogPermission = R.layout.dialog_permission;
    public static int dialog_promo = R.layout.dialog_promo;
    public static int dialog_settings_prompt = R.layout.dialog_settings_prompt;
    public static int video_play_view = R.layout.video_play_view;
    public static int dialog_theme_choice = R.layout.dialog_theme_choice;
}
