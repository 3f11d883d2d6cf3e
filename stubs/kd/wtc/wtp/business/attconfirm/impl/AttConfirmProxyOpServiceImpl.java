// Stand-in for the time-plan module's PROXY operation: confirms on someone's behalf, writing the models to wtam_attconrecord.
package kd.wtc.wtp.business.attconfirm.impl;

import java.util.List;

import kd.wtc.wtp.business.attconfirm.AttConfirmHelper;
import kd.wtc.wtp.business.attconfirm.IAttConfirmOpService;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordModel;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpResult;

public class AttConfirmProxyOpServiceImpl implements IAttConfirmOpService {

    private static final AttConfirmProxyOpServiceImpl INSTANCE = new AttConfirmProxyOpServiceImpl();

    public static AttConfirmProxyOpServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the status, confirm time, mode and confirmer the caller set on the param's models.
     */
    @Override
    public AttConfirmRecordOpResult opAttConfirmRecord(AttConfirmRecordOpParam param) {
        List<AttConfirmRecordModel> models = param.getAttConfirmRecordModelList();
        AttConfirmHelper.getInstance().updateAttConfirmRecordData(models);
        return new AttConfirmRecordOpResult(null, models.size(), models.size(), 0);
    }
}
