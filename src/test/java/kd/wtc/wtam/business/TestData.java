package kd.wtc.wtam.business;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Rows the tests hand to the stand-in store, as the host platform would hold them.
 */
public final class TestData {

    private TestData() {
    }

    /**
     * A row of the entity built from name, value pairs.
     */
    public static DynamicObject row(String entity, Object... nameValues) {
        DynamicObject row = new DynamicObject(entity);
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        return row;
    }

    /**
     * The row saved to the store, with its id.
     */
    public static DynamicObject save(String entity, Object... nameValues) {
        return new HRBaseServiceHelper(entity).save(row(entity, nameValues))[0];
    }
}
