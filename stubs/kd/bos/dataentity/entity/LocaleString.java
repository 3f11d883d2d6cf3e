// Stand-in for the host platform's multi-language text: the text in the current language.
package kd.bos.dataentity.entity;

public class LocaleString {

    private final String value;

    public LocaleString(String value) {
        this.value = value;
    }

    /**
     * The text in the current language.
     */
    public String getLocaleValue() {
        return value;
    }
}
