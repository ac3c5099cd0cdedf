/*
 * Stores the selection as one comma-joined string of codes under the key languages, so save and
 * getSelectedLanguages round-trip; each read builds fresh Language objects.
 */
package language;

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

    /** A new, modifiable list of the saved selection. */
    public static List getSelectedLanguages() {
        List<Language> languages = new ArrayList<>();
        String codes = App.getPreferences().getString("languages", "");
        // TextUtils.split gives an empty array for an empty string, so nothing saved yields an
        // empty list rather than one blank language.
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
            // The root locale has an empty code and is left out; contains drops repeats as
            // Language.equals defines them.
            if (!locale.getLanguage().isEmpty() && !languages.contains(language)) languages.add(language);
        }
        languages.sort(Comparator.comparing(Language::e));
        return languages;
    }

    public static void saveSelectedLanguages(List languages) {
        List<String> codes = new ArrayList<>();
        for (Object language : languages) codes.add(((Language) language).getCode());
        // For example en and fr are stored as en,fr.
        App.getPreferences().edit().putString("languages", TextUtils.join(",", codes)).apply();
    }
}
