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
    public static int select_count_checked_plural = R.string.select_count_checked_plural;
    public static int select_count_checked_single = R.string.select_count_checked_single;
    public static int choice_on_default = R.string.choice_on_default;
    public static int choice_on_alternative = R.string.choice_on_alternative;
    public static int choice_off_default = R.string.choice_off_default;
    public static int choice_off_alternative = R.string.choice_off_alternative;
}
