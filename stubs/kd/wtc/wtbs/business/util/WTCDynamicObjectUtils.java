// Stand-in for the suite's data object utilities.
package kd.wtc.wtbs.business.util;

import kd.bos.dataentity.entity.DynamicObject;

public class WTCDynamicObjectUtils {

    /**
     * The id of the referenced base data, 0 when there is none.
     */
    public static Long getBaseDataId(DynamicObject dataEntity, String field) {
        return dataEntity.getLong(field);
    }
}
