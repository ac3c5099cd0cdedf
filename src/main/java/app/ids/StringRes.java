/*
 * Copies R.string ids into static, non-final int fields that the code reads by these names. A few
 * names point at strings listed under other names, so editing one string resource can change more
 * than one message.
 */
package app.ids;

// Resource ids of type string, by the names that the code reads.
public abstract class StringRes {
    public static int confirm_title = R.string.confirm_title;
    public static int confirm_message = R.string.confirm_message;
    public static int confirm_title_destructive = R.string.confirm_title_destructive;
    public static int confirm_message_destructive = R.string.confirm_message_destructive;
    public static int select_count_check = R.string.select_count_check;
    public static int select_count_plural = R.string.select_count_plural;
    public static int select_count_single = R.string.select_count_single;
    public static int select_count_name = R.string.select_count_name;
    /**
     * The checked plural and singular forms are separate strings from the unchecked ones above.
     */
    public static int select_count_checked_plural = R.string.select_count_checked_plural;
    public static int select_count_checked_single = R.string.select_count_checked_single;
    public static int choice_on_default = R.string.choice_on_default;
    public static int choice_on_alternative = R.string.choice_on_alternative;
    public static int choice_off_default = R.string.choice_off_default;
    public static int choice_off_alternative = R.string.choice_off_alternative;
    public static int invalid_characters = R.string.invalid_characters;
    public static int name_too_long = R.string.name_too_long;
    public static int name_starts_with_dot = R.string.name_starts_with_dot;
    public static int name_empty = R.string.name_empty;
    public static int folder_exists = R.string.folder_exists;
    public static int internal_storage_size = R.string.internal_storage_size;
    public static int sd_card_size = R.string.sd_card_size;
    /**
     * These two hold the same ids as select_count_single and select_count_plural, so the delete
     * messages always show the same text as the selection count.
     */
    public static int delete_item_message = R.string.select_count_single;
    public static int delete_items_message = R.string.select_count_plural;
    public static int remove_item_message = R.string.remove_item_message;
    public static int remove_items_message = R.string.remove_items_message;
    public static int delete_success = R.string.delete_success;
    public static int delete_failed = R.string.delete_failed;
    public static int no_next_video = R.string.no_next_video;
    public static int no_previous_video = R.string.no_previous_video;
}
