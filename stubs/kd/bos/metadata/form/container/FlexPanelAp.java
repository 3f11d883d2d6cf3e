// Stand-in for the host platform's design-time flex panel: its key, look and items, as a control description.
package kd.bos.metadata.form.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.control.LabelAp;

public class FlexPanelAp {

    private String key;

    private boolean lazyLoad;

    private boolean clickable;

    private int grow;

    private String foreColor;

    private Style style;

    private final List<LabelAp> items = new ArrayList<>();

    public void setKey(String key) {
        this.key = key;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setGrow(int grow) {
        this.grow = grow;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * The controls inside the panel, in order.
     */
    public List<LabelAp> getItems() {
        return items;
    }

    /**
     * The panel as Container.addControls takes it: key, type, look, and "items" (each item's
     * description).
     */
    public Map<String, Object> createControl() {
        Map<String, Object> control = new HashMap<>(8);
        control.put("key", key);
        control.put("type", "flexpanel");
        control.put("lazyload", lazyLoad);
        control.put("clickable", clickable);
        control.put("grow", grow);
        control.put("forecolor", foreColor);
        control.put("style", style);
        List<Map<String, Object>> itemControls = new ArrayList<>(items.size());
        for (LabelAp item : items) {
            itemControls.add(item.createControl());
        }
        control.put("items", itemControls);
        return control;
    }
}
