// Stand-in for the suite's bill style service. Reads the bill's "billstyle": "1" is the single style
// (one trip on a flex page), anything else the grid style.
package kd.wtc.wtbs.business.bill;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;

public class BillStyleService {

    /**
     * The billstyle code of the single style.
     */
    public static final String SINGLE_STYLE = "1";

    private static final BillStyleService INSTANCE = new BillStyleService();

    public static BillStyleService getInstance() {
        return INSTANCE;
    }

    /**
     * True when the bill's billstyle is the single style; false for no bill.
     */
    public boolean isOpenSingleStyle(DynamicObject bill) {
        return bill != null && SINGLE_STYLE.equals(bill.getString("billstyle"));
    }

    /**
     * Hides the given keys of the bill page and opens openPage with the parameters, plus "billid"
     * (the bill's id) when the bill has one.
     */
    public void openSingleFlex(IFormView view, Map<String, Object> param, DynamicObject bill, String openPage,
                               Set<String> hideKeys) {
        openSingleFlexWithStatus(view, param, bill, openPage, hideKeys, null);
    }

    /**
     * As openSingleFlex; the page opens with the given status (parameter "status") when one is given.
     */
    public void openSingleFlexWithStatus(IFormView view, Map<String, Object> param, DynamicObject bill,
                                         String openPage, Set<String> hideKeys, OperationStatus status) {
        Map<String, Object> pageParam = new HashMap<>(param);
        if (bill != null && bill.getPkValue() != null) {
            pageParam.put("billid", bill.getPkValue());
        }
        if (status != null) {
            pageParam.put("status", status);
        }
        if (hideKeys != null && !hideKeys.isEmpty()) {
            view.setVisible(false, hideKeys.toArray(new String[0]));
        }
        view.showForm(openPage, pageParam);
    }
}
