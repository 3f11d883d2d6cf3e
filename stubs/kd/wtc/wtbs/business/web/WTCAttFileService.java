// Stand-in for the suite's attendance-file service. Reads wtp_attfilebase (boid, iscurrentversion, org: a
// bos_org row).
package kd.wtc.wtbs.business.web;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuthBase;
import kd.wtc.wtbs.common.model.attfileauth.AttFileInfo;

public class WTCAttFileService {

    /**
     * The current versions of the files with these boids, each with its organization (an organization
     * is not versioned here: its boid is its id).
     */
    public static List<AttFileInfo> queryAttFileInfoByIds(List<Long> boIds) {
        QFilter filter = new QFilter("boid", "in", boIds).and(new QFilter("iscurrentversion", "=", Boolean.TRUE));
        List<AttFileInfo> infos = new ArrayList<>();
        for (DynamicObject file : new HRBaseServiceHelper("wtp_attfilebase").query(filter.toArray())) {
            infos.add(new AttFileInfo(new AttFileInfo.AttFile(file.getLong("boid"), new AttFileAuthBase(file.getLong("org")))));
        }
        return infos;
    }
}
