// Stand-in for the suite's query parameters of personal attendance periods (read by PerAttPeriodQueryServiceImpl).
package kd.wtc.wtbs.common.model.period;

import kd.bos.orm.query.QFilter;

public class PerAttPeriodQueryParam {

    private QFilter extendQFilter;

    private String busiStatus;

    /**
     * @param checkAuth whether the current user's data permission applies; the stand-in store holds
     *                  no permissions, so it has no effect here
     */
    public PerAttPeriodQueryParam(boolean checkAuth) {
    }

    public QFilter getExtendQFilter() {
        return extendQFilter;
    }

    public void setExtendQFilter(QFilter extendQFilter) {
        this.extendQFilter = extendQFilter;
    }

    public String getBusiStatus() {
        return busiStatus;
    }

    /**
     * "1" in force, "0" invalid.
     */
    public void setBusiStatus(String busiStatus) {
        this.busiStatus = busiStatus;
    }
}
