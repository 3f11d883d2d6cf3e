// Stand-in for the host platform's stored multi-language value: one value per locale.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class OrmLocaleValue {

    /**
     * The locale key of the default value.
     */
    public static final String GLANG = "GLang";

    private final Map<String, String> values = new HashMap<>();

    /**
     * The value of a locale ("GLang", "zh_CN", "zh_TW", "en_US"); null when not set.
     */
    public String getItem(String locale) {
        return values.get(locale);
    }

    public void setItem(String locale, String value) {
        values.put(locale, value);
    }

    /**
     * Sets the default value.
     */
    public void setLocaleValue(String value) {
        setItem(GLANG, value);
    }

    public void setLocaleValue_en(String value) {
        setItem("en_US", value);
    }

    public void setLocaleValue_zh_CN(String value) {
        setItem("zh_CN", value);
    }

    public void setLocaleValue_zh_TW(String value) {
        setItem("zh_TW", value);
    }
}
