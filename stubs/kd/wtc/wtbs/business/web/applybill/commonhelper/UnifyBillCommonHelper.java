// Stand-in for the suite base module's bill helper on versioned rows: versions in force by boid and date.
// Reads any versioned entity: id, boid, bsed, bsled (in force from bsed to bsled by calendar day),
// usablestatus ("-1" discarded).
package kd.wtc.wtbs.business.web.applybill.commonhelper;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class UnifyBillCommonHelper {

    /**
     * The usable versions of the entity with one of the boids that are in force somewhere in
     * start..end (days).
     */
    public static DynamicObject[] getAllSeqHisDys(String entity, Date start, Date end, Collection<Long> boids) {
        LocalDate first = WTCDateUtils.toLocalDate(start);
        LocalDate last = WTCDateUtils.toLocalDate(end);
        QFilter filter = new QFilter("boid", "in", boids).and(new QFilter("usablestatus", "!=", "-1"));
        return Arrays.stream(new HRBaseServiceHelper(entity).query(filter.toArray()))
                .filter(version -> inForce(version, first, last)).toArray(DynamicObject[]::new);
    }

    /**
     * The version of the boid in force on the date's day, or null.
     */
    public static DynamicObject getSeqHisDyByDate(long boid, Date date, List<DynamicObject> versions) {
        LocalDate day = WTCDateUtils.toLocalDate(date);
        for (DynamicObject version : versions) {
            if (version.getLong("boid") == boid && inForce(version, day, day)) {
                return version;
            }
        }
        return null;
    }

    /**
     * The usable version of the entity's boid in force on the date's day, or null.
     */
    public static DynamicObject getSeqHisDy(String entity, long boid, Date date) {
        return getSeqHisDyByDate(boid, date, Arrays.asList(getAllSeqHisDys(entity, date, date, Collections.singletonList(boid))));
    }

    /**
     * True when the version is in force on some day of first..last: bsed..bsled by calendar day,
     * a missing bound open.
     */
    public static boolean inForce(DynamicObject version, LocalDate first, LocalDate last) {
        LocalDate bsed = WTCDateUtils.toLocalDate(version.getDate("bsed"));
        LocalDate bsled = WTCDateUtils.toLocalDate(version.getDate("bsled"));
        return (bsed == null || !last.isBefore(bsed)) && (bsled == null || !first.isAfter(bsled));
    }
}
