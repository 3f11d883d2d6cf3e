// Stand-in for the suite's permission helper. Reads entity perm_userpermorg: user, app, entity,
// permitem, org (one row per organization where a user holds a permission item).
package kd.wtc.wtbs.business.mobile;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.third.tuple.Pair;

public class WtcPermHelper {

    /**
     * The organizations where the current user holds permItem on the entity in the app, without
     * repeats; left is true when there is at least one.
     */
    public static Pair<Boolean, List<Long>> getAllPermOrg(String appId, String entity, String permItem) {
        QFilter filter = new QFilter("user", "=", RequestContext.get().getCurrUserId())
                .and(new QFilter("app", "=", appId))
                .and(new QFilter("entity", "=", entity))
                .and(new QFilter("permitem", "=", permItem));
        List<Long> orgs = new ArrayList<>();
        for (DynamicObject row : new HRBaseServiceHelper("perm_userpermorg").query(filter.toArray())) {
            long org = row.getLong("org");
            if (org != 0L && !orgs.contains(org)) {
                orgs.add(org);
            }
        }
        return Pair.of(!orgs.isEmpty(), orgs);
    }
}
