/*
 * Stand-in for the host platform's multilingual text: one value per language.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class LocaleString extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_LANGUAGE = "zh_CN";

    public LocaleString() {
    }

    public LocaleString(String value) {
        put(DEFAULT_LANGUAGE, value);
    }

    @Override
    public String toString() {
        return get(DEFAULT_LANGUAGE);
    }
}
