// Stand-in for the host platform's container control: child controls added and deleted by key.
package kd.bos.form.container;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;

public class Container extends Control {

    /**
     * The children by key, each the control description it was added with.
     */
    public final Map<String, Map<String, Object>> children = new LinkedHashMap<>();

    public Container(String key) {
        super(key);
    }

    public void addControls(List<Map<String, Object>> controls) {
        for (Map<String, Object> control : controls) {
            children.put((String) control.get("key"), control);
        }
    }

    public void deleteControls(String... keys) {
        for (String key : keys) {
            children.remove(key);
        }
    }
}
