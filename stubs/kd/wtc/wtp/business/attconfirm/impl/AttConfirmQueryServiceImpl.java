// Stand-in for the time-plan module's record query; reads wtam_attconrecord (id, status, overhandletype, confirmtime, confirmmode, confirmer and the custom filter's fields).
package kd.wtc.wtp.business.attconfirm.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordModeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordModel;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordQueryParam;

public class AttConfirmQueryServiceImpl {

    /** The entity of the confirmation records. */
    public static final String RECORD_ENTITY = "wtam_attconrecord";

    private static final AttConfirmQueryServiceImpl INSTANCE = new AttConfirmQueryServiceImpl();

    public static AttConfirmQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The records in one of the statuses, with one of the handle types and matching the custom
     * filter; a condition left null is not applied.
     */
    public List<AttConfirmRecordModel> queryAttConfirmRecordModelList(AttConfirmRecordQueryParam param) {
        List<QFilter> filters = new ArrayList<>();
        if (param.getStatus() != null) {
            filters.add(new QFilter("status", "in",
                    param.getStatus().stream().map(AttConRecordStatusEnum::getCode).collect(Collectors.toList())));
        }
        if (param.getHandleTypeEnumSet() != null) {
            filters.add(new QFilter("overhandletype", "in",
                    param.getHandleTypeEnumSet().stream().map(AttConRecordOverHandleTypeEnum::getCode).collect(Collectors.toList())));
        }
        filters.add(param.getCustomQFilter());
        DynamicObject[] rows = new HRBaseServiceHelper(RECORD_ENTITY).query(filters.toArray(new QFilter[0]));
        return Arrays.stream(rows).map(AttConfirmQueryServiceImpl::toModel).collect(Collectors.toList());
    }

    private static AttConfirmRecordModel toModel(DynamicObject row) {
        AttConfirmRecordModel model = new AttConfirmRecordModel();
        model.setId(row.getLong("id"));
        model.setStatus(AttConRecordStatusEnum.of(row.getString("status")));
        model.setOverHandleType(AttConRecordOverHandleTypeEnum.of(row.getString("overhandletype")));
        model.setConfirmTime(row.getDate("confirmtime"));
        model.setConfirmMode(AttConRecordModeEnum.of(row.getString("confirmmode")));
        model.setConFirmer(row.get("confirmer") == null ? null : row.getLong("confirmer"));
        return model;
    }
}
