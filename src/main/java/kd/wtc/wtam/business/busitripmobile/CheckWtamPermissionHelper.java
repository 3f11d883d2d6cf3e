/*
 * Checks whether the current user holds a given permission on the "wtam_busitripbill" entity,
 * through one eagerly created instance. checkPermission gets the app id from the form view and
 * asks WtcPermHelper for every organisation that grants the permission. It returns true when at
 * least one organisation id comes back.
 */
package kd.wtc.wtam.business.busitripmobile;

import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtbs.business.bill.BillCommonService;
import kd.wtc.wtbs.business.mobile.WtcPermHelper;
import kd.wtc.wtbs.common.util.third.tuple.Pair;

public class  CheckWtamPermissionHelper {
    private  CheckWtamPermissionHelper(){}
    private static CheckWtamPermissionHelper checkPermissionHelper = new CheckWtamPermissionHelper();
    public static CheckWtamPermissionHelper getInstance() {
        return checkPermissionHelper;
    }
    private static final Log logger = LogFactory.getLog(CheckWtamPermissionHelper.class);

    /**
     * 检查当前用户是否有权限
     */
    public boolean checkPermission(String permission,IFormView view){
        String appId = BillCommonService.getInstance().getAuthAppIdForFormPlugin(view);
        Pair<Boolean, List<Long>> pair = WtcPermHelper.getAllPermOrg(appId, "wtam_busitripbill",permission);
        List<Long> right = pair.getRight();
        // An empty organisation list means the permission is not granted. The Boolean half of the
        // pair is never read.
        if (right.size()>0){
            return true;
        }else {
            return false;
        }
    }
}
