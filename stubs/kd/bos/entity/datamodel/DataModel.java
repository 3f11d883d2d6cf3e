// Stand-in implementation of the host platform's form data model over one bill.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class DataModel implements IDataModel {

    private final DynamicObject bill;

    public DataModel(DynamicObject bill) {
        this.bill = bill;
    }

    @Override
    public DynamicObject getDataEntity() {
        return bill;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return bill;
    }

    @Override
    public Object getValue(String key) {
        return bill.get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        bill.set(key, resolve(value));
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        getEntryRowEntity("entryentity", rowIndex).set(key, resolve(value));
    }

    /**
     * A whole number set on a reference field becomes the store's row with that id, when one exists.
     */
    private static Object resolve(Object value) {
        if (value instanceof Long || value instanceof Integer) {
            DynamicObject row = HRBaseServiceHelper.loadById(((Number) value).longValue());
            return row == null ? value : row;
        }
        return value;
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.add(new DynamicObject(entryKey));
        return rows.size() - 1;
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return bill.getDynamicObjectCollection(entryKey);
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
        return getEntryEntity(entryKey).get(rowIndex);
    }

    /**
     * This model raises no change events, so there is nothing to hold back while initializing.
     */
    @Override
    public void beginInit() {
    }

    @Override
    public void endInit() {
    }
}
