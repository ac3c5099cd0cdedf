package app.ids;

// Resource ids of type layout, by the names that the code reads.
public abstract class LayoutRes {
    public static int dialog_message = R.layout.dialog_message;
    public static int dialog_confirm = R.layout.dialog_confirm;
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
}
