// Stand-in implementation of the host platform's form view: keeps its state readable by the caller.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;

public class FormView implements IFormView {

    private final String entityId;

    private final String appId;

    private final IDataModel model;

    private final Map<String, Control> controls = new HashMap<>();

    private final Map<String, String> cache = new HashMap<>();

    private OperationStatus status = OperationStatus.ADDNEW;

    public final Set<String> hiddenKeys = new LinkedHashSet<>();

    public final List<String> tips = new ArrayList<>();

    public final List<String> updatedViews = new ArrayList<>();

    /**
     * The pages opened, by form id, with their custom parameters.
     */
    public final Map<String, Map<String, Object>> openedPages = new LinkedHashMap<>();

    public FormView(String entityId, String appId, IDataModel model) {
        this.entityId = entityId;
        this.appId = appId;
        this.model = model;
    }

    /**
     * Puts a control on the page.
     */
    public <T extends Control> T addControl(T control) {
        control.setView(this);
        controls.put(control.getKey(), control);
        return control;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public IPageCache getPageCache() {
        return new IPageCache() {
            @Override
            public void put(String key, String value) {
                cache.put(key, value);
            }

            @Override
            public String get(String key) {
                return cache.get(key);
            }
        };
    }

    public OperationStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(OperationStatus status) {
        this.status = status;
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            if (Boolean.TRUE.equals(visible)) {
                hiddenKeys.remove(key);
            } else {
                hiddenKeys.add(key);
            }
        }
    }

    @Override
    public void updateView(String key) {
        updatedViews.add(key);
    }

    /**
     * "deleteentry" deletes the selected rows of the entry grid.
     */
    @Override
    public void invokeOperation(String operationKey) {
        // Only "deleteentry" does anything in this stub and any other key is ignored, whereas the
        // platform runs whatever operation the form defines under that key.
        if ("deleteentry".equals(operationKey)) {
            EntryGrid grid = getControl("entryentity");
            DynamicObjectCollection rows = model.getEntryEntity("entryentity");
            grid.getEntryState().getSelectRows().stream().sorted((a, b) -> b - a)
                    .filter(row -> row >= 0 && row < rows.size()).forEach(row -> rows.remove((int) row));
            grid.getEntryState().getSelectRows().clear();
        }
    }

    @Override
    public void showTipNotification(String message) {
        // The message is only recorded in tips here; the platform shows it to the user.
        tips.add(message);
    }

    @Override
    public void showForm(String formId, Map<String, Object> customParams) {
        openedPages.put(formId, customParams);
    }
}
