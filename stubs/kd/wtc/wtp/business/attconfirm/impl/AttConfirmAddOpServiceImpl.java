// Stand-in for the time-plan module's ADD operation; reads wtam_attconrecord (attconfirmrule, recordtype, perattperiod, attfile) and writes new rows there (plus status, overhandletype, confirmendtime, datastatus).
package kd.wtc.wtp.business.attconfirm.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.business.attconfirm.IAttConfirmOpService;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConfirmDataStatusEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpResult;

public class AttConfirmAddOpServiceImpl implements IAttConfirmOpService {

    private static final AttConfirmAddOpServiceImpl INSTANCE = new AttConfirmAddOpServiceImpl();

    public static AttConfirmAddOpServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * One GEN record per file of the param that has none yet for the rule, its record type and
     * period; a file that has one counts as failed.
     */
    @Override
    public AttConfirmRecordOpResult opAttConfirmRecord(AttConfirmRecordOpParam param) {
        DynamicObject rule = param.getRule();
        HRBaseServiceHelper helper = new HRBaseServiceHelper(AttConfirmQueryServiceImpl.RECORD_ENTITY);
        QFilter sameRound = new QFilter("attconfirmrule", "=", rule.getLong("id"))
                .and(new QFilter("recordtype", "=", rule.getString("recordtype")))
                .and(new QFilter("perattperiod", "=", rule.get("perattperiod")));
        Set<Long> filesDone = Arrays.stream(helper.query(sameRound.toArray()))
                .map(record -> record.getLong("attfile")).collect(Collectors.toSet());
        List<DynamicObject> records = new ArrayList<>();
        for (DynamicObject file : param.getAttFiles()) {
            if (!filesDone.add(file.getLong("id"))) {
                continue;
            }
            DynamicObject record = new DynamicObject(AttConfirmQueryServiceImpl.RECORD_ENTITY);
            record.set("attconfirmrule", rule);
            record.set("recordtype", rule.getString("recordtype"));
            record.set("attfile", file);
            record.set("perattperiod", rule.get("perattperiod"));
            record.set("status", AttConRecordStatusEnum.GEN.getCode());
            record.set("overhandletype", rule.getString("overhandletype"));
            record.set("confirmendtime", rule.getDate("confirmendtime"));
            record.set("datastatus", AttConfirmDataStatusEnum.EFFECT.getCode());
            records.add(record);
        }
        helper.save(records.toArray(new DynamicObject[0]));
        int total = param.getAttFiles().size();
        return new AttConfirmRecordOpResult(rule.getString("name"), total, records.size(), total - records.size());
    }
}
