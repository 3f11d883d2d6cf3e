// Stand-in for the host platform's entry grid: the model's rows, focus, selection, child visibility.
package kd.bos.form.control;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class EntryGrid extends Control {

    private final EntryState entryState = new EntryState();

    /**
     * Child visibility by row, then child key.
     */
    public final Map<Integer, Map<String, Boolean>> childVisible = new HashMap<>();

    public EntryGrid(String key) {
        super(key);
    }

    public EntryData getEntryData() {
        return new EntryData(getView().getModel().getEntryEntity(getKey()).toArray(new DynamicObject[0]));
    }

    public EntryState getEntryState() {
        return entryState;
    }

    public void setChildVisible(Boolean visible, int row, String... keys) {
        for (String key : keys) {
            childVisible.computeIfAbsent(row, r -> new HashMap<>()).put(key, visible);
        }
    }
}
