// Stand-in for the time-plan module's operation service on confirmation records (ADD, PUSH, PROXY).
package kd.wtc.wtp.business.attconfirm;

import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpResult;

public interface IAttConfirmOpService {

    /**
     * Carries out the operation on the records of the param and counts them.
     */
    AttConfirmRecordOpResult opAttConfirmRecord(AttConfirmRecordOpParam param);
}
