// Stand-in for the suite's attendance file query service; reads wtp_attfilebase (boid, usablestatus, iscurrentversion).
package kd.wtc.wtbs.business.web.file;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

public class AttFileQueryServiceImpl {

    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The file rows matching every condition set on the param: boid, usable status, current version.
     */
    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        QFilter[] filters = {
                param.getSetBoIds() == null ? null : new QFilter("boid", "in", param.getSetBoIds()),
                param.getUsableStatus() == null ? null : new QFilter("usablestatus", "in", param.getUsableStatus()),
                param.getBeCurrent() == null ? null : new QFilter("iscurrentversion", "=", param.getBeCurrent())};
        return Arrays.asList(new HRBaseServiceHelper("wtp_attfilebase").query(filters));
    }
}
