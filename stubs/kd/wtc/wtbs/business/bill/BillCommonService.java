// Stand-in for the suite's common bill service. Reads entity wtbs_billsysparam (the first row):
// isstrict; afresh on every call.
package kd.wtc.wtbs.business.bill;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.wtc.wtbs.common.util.SystemParamQueryUtil;
import kd.wtc.wtbs.common.util.third.collect.Sets;

public class BillCommonService {

    /**
     * Keys writeInfo2Model leaves alone: the trip fields the caller writes itself, and the grid's
     * own keys (row id, row index, parent-row check).
     */
    private static final Set<String> NOT_COPIED = Sets.newHashSet("id", "rowindex", "changecheck",
            "busitriptype", "startdate", "enddate", "traveltool", "triptime", "efftctime", "unit", "to", "from",
            "personid", "tripresontex", "strapplytime", "enclosuremode", "startdatestr", "enddatestr",
            "startmethod", "endmethod", "owndate", "entryparentid");

    private static final BillCommonService INSTANCE = new BillCommonService();

    public static BillCommonService getInstance() {
        return INSTANCE;
    }

    /**
     * The application whose permissions the page's plug-in checks: the page's own application.
     */
    public String getAuthAppIdForFormPlugin(IFormView view) {
        return view.getAppId();
    }

    /**
     * Copies the row's remaining values (all but the keys written by the caller and the grid's own
     * keys) into the entry row. A null row or entry row does nothing.
     */
    public static void writeInfo2Model(DynamicObject row, DynamicObject entryRow) {
        if (row == null || entryRow == null) {
            return;
        }
        for (String key : row.getProperties()) {
            if (!NOT_COPIED.contains(key)) {
                entryRow.set(key, row.get(key));
            }
        }
    }

    /**
     * True when the bill system parameters ask for the strict bill check.
     */
    public static boolean billCheckIsStrict() {
        return SystemParamQueryUtil.getBillSystemParamRow().getBoolean("isstrict");
    }
}
