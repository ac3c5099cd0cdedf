package language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lb.country.Language;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.App;

/**
 * The languages the user selected, kept as their codes in the app's SharedPreferences.
 */
public class LanguagePreference {

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** A new, modifiable list of the saved selection. */
    public static List getSelectedLanguages() {
        List<Language> languages = new ArrayList<>();
        String codes = prefs().getString("languages", "");
        for (String code : TextUtils.split(codes, ",")) {
            languages.add(new Language(code));
        }
        return languages;
    }

    /** Every language of the platform's locales, by name. */
    public static List getAllLanguages() {
        List<Language> languages = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            Language language = new Language(locale.getLanguage());
            if (!locale.getLanguage().isEmpty() && !languages.contains(language)) languages.add(language);
        }
        languages.sort(Comparator.comparing(Language::e));
        return languages;
    }

    public static void saveSelectedLanguages(List languages) {
        List<String> codes = new ArrayList<>();
        for (Object language : languages) codes.add(((Language) language).getCode());
        prefs().edit().putString("languages", TextUtils.join(",", codes)).apply();
    }
}
