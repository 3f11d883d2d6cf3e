// Stand-in for the time-plan module's factory of confirmation record operations.
package kd.wtc.wtp.business.attconfirm;

import kd.wtc.wtp.business.attconfirm.impl.AttConfirmAddOpServiceImpl;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmProxyOpServiceImpl;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmPushOpServiceImpl;
import kd.wtc.wtp.common.enums.attconfirm.AttConfirmRecordOpEnum;

public class AttConfirmServiceFactory {

    private static final AttConfirmServiceFactory INSTANCE = new AttConfirmServiceFactory();

    public static AttConfirmServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The service that carries out the operation.
     */
    public IAttConfirmOpService getAttConfirmService(AttConfirmRecordOpEnum op) {
        switch (op) {
            case ADD:
                return AttConfirmAddOpServiceImpl.getInstance();
            case PUSH:
                return AttConfirmPushOpServiceImpl.getInstance();
            default:
                return AttConfirmProxyOpServiceImpl.getInstance();
        }
    }
}
