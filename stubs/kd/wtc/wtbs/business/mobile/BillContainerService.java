// Stand-in for the suite's mobile bill container service: opens a bill's pages.
package kd.wtc.wtbs.business.mobile;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class BillContainerService {

    private static final BillContainerService INSTANCE = new BillContainerService();

    public static BillContainerService getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the detail page formId of the saved bill, with the parameters plus "pkId" (the bill id).
     */
    public void openDetailPageOfSave(IFormView view, String formId, long billId, Map<String, Object> customParams) {
        Map<String, Object> param = new HashMap<>(customParams);
        param.put("pkId", billId);
        view.showForm(formId, param);
    }
}
