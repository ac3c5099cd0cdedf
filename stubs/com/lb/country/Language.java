// Stand-in for the outside class com.lb.country.Language, which no registry serves: a language
// by its code, shown by its display name. Only what the callers use.
package com.lb.country;

import java.util.Locale;

public class Language {
    private final String code;

    public Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The display name. */
    public String e() {
        return new Locale(code).getDisplayLanguage();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && ((Language) o).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
