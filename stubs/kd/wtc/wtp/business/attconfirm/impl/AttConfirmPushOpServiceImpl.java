// Stand-in for the time-plan module's PUSH operation: the param's records go to SEND status in wtam_attconrecord.
package kd.wtc.wtp.business.attconfirm.impl;

import java.util.List;

import kd.wtc.wtp.business.attconfirm.AttConfirmHelper;
import kd.wtc.wtp.business.attconfirm.IAttConfirmOpService;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordModel;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpResult;

public class AttConfirmPushOpServiceImpl implements IAttConfirmOpService {

    private static final AttConfirmPushOpServiceImpl INSTANCE = new AttConfirmPushOpServiceImpl();

    public static AttConfirmPushOpServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the param's records to their people: each goes to SEND status.
     */
    @Override
    public AttConfirmRecordOpResult opAttConfirmRecord(AttConfirmRecordOpParam param) {
        List<AttConfirmRecordModel> models = param.getAttConfirmRecordModelList();
        models.forEach(model -> model.setStatus(AttConRecordStatusEnum.SEND));
        AttConfirmHelper.getInstance().updateAttConfirmRecordData(models);
        String name = param.getRule() == null ? null : param.getRule().getString("name");
        return new AttConfirmRecordOpResult(name, models.size(), models.size(), 0);
    }
}
