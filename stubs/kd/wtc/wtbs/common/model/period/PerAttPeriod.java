// Stand-in for the suite's personal attendance period model: one row of wtp_perattperiod.
package kd.wtc.wtbs.common.model.period;

public class PerAttPeriod {

    private final long primaryId;

    public PerAttPeriod(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getPrimaryId() {
        return primaryId;
    }
}
