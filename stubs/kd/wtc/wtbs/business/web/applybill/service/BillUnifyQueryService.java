// Stand-in for the suite base module's unified bill query: runs the subclass's filter on the store.
package kd.wtc.wtbs.business.web.applybill.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.bill.BillQueryEnum;

public class BillUnifyQueryService {

    /**
     * The filter the subclass builds; null queries every row.
     */
    protected QFilter qFilter;

    protected DynamicObject[] result = new DynamicObject[0];

    public BillUnifyQueryService(BillQueryEnum billQueryEnum, Object param) {
    }

    /**
     * Queries the helper's entity with qFilter into result.
     */
    protected void defaultQuery(Object param, HRBaseServiceHelper helper) {
        result = helper.query(qFilter == null ? null : qFilter.toArray());
    }
}
