package kd.wtc.wtam.business.upgarde;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.business.upgrade.originalid.BillOriginalIdUpgradeService;

/**
 * Rewrites original ids on wtam_busitripbill through BillOriginalIdUpgradeService.
 */
public class TripBillOriginalIdUpgrade extends AbstractWtcTaskUpgrade {

    private static final Log LOG = LogFactory.getLog(TripBillOriginalIdUpgrade.class);

    @Override
    protected String getJobId() {
        return "3PE1GCLRY/HA";
    }

    @Override
    protected String getScheduleId() {
        return "3OT5D6CP5GYM";
    }

    @Override
    protected boolean process() {
        LOG.info("TripBillOriginalIdUpgrade start process...");
        // A failure marks the transaction for rollback and is rethrown as KDBizException. It is
        // never swallowed, and process only returns true.
        TXHandle txHandle = TX.required();
        try {
            LOG.info("TripBillOriginalIdUpgrade start upgrade TripBill");
            BillOriginalIdUpgradeService upgradeService = new BillOriginalIdUpgradeService();
            upgradeService.upgrade("wtam_busitripbill");
        } catch (Exception ex) {
            txHandle.markRollback();
            LOG.warn("process  error ...", ex);
            throw new KDBizException(ex, new ErrorCode("", ex.getMessage()));
        } finally {
            txHandle.close();
        }
        LOG.info("TripBillOriginalIdUpgrade end process...");

        return true;
    }
}
