// Stand-in for the SDK's trip plan/rule query: an attendance file, a date, a trip type, optionally a trip bill row.
package kd.sdk.wtc.wtp.business.tripplan;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

public class TripPlanRuleQuery {

    private final long attFileBoId;

    private final Date queryDate;

    /**
     * Trip type id; when null the bill row's trip type is used.
     */
    private final Long tripType;

    private DynamicObject tpBillDy;

    /**
     * 0-based row of the bill's "entryentity".
     */
    private int entryIndex;

    public TripPlanRuleQuery(long attFileBoId, Date queryDate, Long tripType) {
        this.attFileBoId = attFileBoId;
        this.queryDate = queryDate;
        this.tripType = tripType;
    }

    public long getAttFileBoId() {
        return attFileBoId;
    }

    public Date getQueryDate() {
        return queryDate;
    }

    public Long getTripType() {
        return tripType;
    }

    public DynamicObject getTpBillDy() {
        return tpBillDy;
    }

    public void setTpBillDy(DynamicObject tpBillDy) {
        this.tpBillDy = tpBillDy;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    public void setEntryIndex(int entryIndex) {
        this.entryIndex = entryIndex;
    }
}
