/*
 * Runs the original-id backfill for trip bills inside one required transaction. It queries
 * wtam_busitripbill rows whose originalid is 0 and passes them as a list to
 * TripBillOriginalUpgradeHelper. Any exception marks the transaction for rollback, is logged, and
 * is rethrown as KDBizException, and the handle is closed in the finally block. The schedule id
 * returned here is the one ActivateTripBillOriginalIdUpgrade enables.
 */
package kd.wtc.wtam.business.upgarde;

import java.util.Arrays;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.busitrip.TripBillOriginalUpgradeHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;

/**
 * Sets the original ids of the wtam_busitripbill rows whose originalid is 0 through
 * TripBillOriginalUpgradeHelper: a root bill its own id, a change bill its root bill's id.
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
        TXHandle txHandle = TX.required();
        try {
            LOG.info("TripBillOriginalIdUpgrade start upgrade TripBill");
            // The same field string goes to both the query and the helper, so the helper is told
            // exactly which fields the loaded rows carry.
            String fields = "originalid, parent, id, ischange";
            TripBillOriginalUpgradeHelper.getInstance().upgradeOriginalId(Arrays.asList(new HRBaseServiceHelper("wtam_busitripbill")
                    .query(fields, new QFilter("originalid", "=", 0L).toArray())), fields);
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
