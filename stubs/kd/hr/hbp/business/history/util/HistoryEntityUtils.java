// Stand-in for the HR base layer's history entity utilities.
package kd.hr.hbp.business.history.util;

import kd.bos.dataentity.entity.DynamicObject;

public class HistoryEntityUtils {

    /**
     * The boid of the versioned row the field references (its id when it has no boid); 0 for none.
     */
    public static long getDynamicObjectFieldId(DynamicObject dynamicObject, String field) {
        DynamicObject ref = dynamicObject.getDynamicObject(field);
        if (ref == null) {
            return dynamicObject.getLong(field);
        }
        return ref.getLong("boid") != 0L ? ref.getLong("boid") : ref.getLong("id");
    }
}
