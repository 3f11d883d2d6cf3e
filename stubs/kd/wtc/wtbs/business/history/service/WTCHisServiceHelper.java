// Stand-in for the suite's history (versioned base data) service: the filter for rows in valid state
// (fields status = "C" audited and enable = "1" enabled).
package kd.wtc.wtbs.business.history.service;

import kd.bos.orm.query.QFilter;

public class WTCHisServiceHelper {

    /**
     * Rows that are audited (status "C") and enabled (enable "1").
     */
    public static QFilter statusValidQFilter() {
        return new QFilter("status", "=", "C").and(new QFilter("enable", "=", "1"));
    }
}
