// Stand-in for the suite's personal attendance period service; reads wtp_perattperiod (id, busistatus: "1" in force, "0" invalid).
package kd.wtc.wtbs.business.web.attperiod;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.period.PerAttPeriod;
import kd.wtc.wtbs.common.model.period.PerAttPeriodQueryParam;

public class PerAttPeriodQueryServiceImpl {

    private static final PerAttPeriodQueryServiceImpl INSTANCE = new PerAttPeriodQueryServiceImpl();

    public static PerAttPeriodQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The periods matching the extra filter and, when set, the business status.
     */
    public List<PerAttPeriod> queryPerAttPeriodEntity(PerAttPeriodQueryParam param) {
        QFilter[] filters = {param.getExtendQFilter(),
                param.getBusiStatus() == null ? null : new QFilter("busistatus", "=", param.getBusiStatus())};
        return Arrays.stream(new HRBaseServiceHelper("wtp_perattperiod").query(filters))
                .map(row -> new PerAttPeriod(row.getLong("id"))).collect(Collectors.toList());
    }
}
