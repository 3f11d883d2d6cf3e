// Stand-in for the host platform's base data service: the filter for the rows of a base data entity that an
// organization may use (field useorg, a reference to a bos_org row).
package kd.bos.servicehelper.basedata;

import kd.bos.orm.query.QFilter;

public class BaseDataServiceHelper {

    /**
     * Rows whose useorg is the organization orgId; null (no filter) when orgId is 0.
     */
    public static QFilter getBaseDataFilter(String entityName, Long orgId) {
        if (orgId == null || orgId == 0L) {
            return null;
        }
        return new QFilter("useorg", "=", orgId);
    }
}
