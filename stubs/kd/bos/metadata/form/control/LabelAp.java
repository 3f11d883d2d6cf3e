// Stand-in for the host platform's design-time label: its key, text and look, as a control description.
package kd.bos.metadata.form.control;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class LabelAp {

    private String key;

    private LocaleString name;

    private boolean clickable;

    private int fontSize;

    private String foreColor;

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    /**
     * The label as the page gets it: key, type, text, clickable, fontsize, forecolor.
     */
    public Map<String, Object> createControl() {
        Map<String, Object> control = new HashMap<>(8);
        control.put("key", key);
        control.put("type", "label");
        control.put("text", name == null ? null : name.getLocaleValue());
        control.put("clickable", clickable);
        control.put("fontsize", fontSize);
        control.put("forecolor", foreColor);
        return control;
    }
}
