// Stand-in for the suite's mutex (data lock) helper. Reads and deletes bos_datalock rows (objectid as text,
// operationkey, entitykey, user).
package kd.wtc.wtbs.common.concurrent;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class WTCMutexHelper {

    /**
     * Removes the current user's lock on the object for that operation; true when one was removed.
     */
    public static boolean release(String entityKey, String operationKey, String objectId) {
        QFilter[] filters = new QFilter[]{new QFilter("objectid", "=", objectId), new QFilter("operationkey", "=", operationKey),
                new QFilter("entitykey", "=", entityKey), new QFilter("user", "=", RequestContext.get().getCurrUserId())};
        return new HRBaseServiceHelper("bos_datalock").deleteByFilter(filters) > 0;
    }
}
