// Stand-in for the time-plan module's confirmation record model: the changeable values of a wtam_attconrecord row.
package kd.wtc.wtp.common.model.attconfirm;

import java.util.Date;

import kd.wtc.wtp.common.enums.attconfirm.AttConRecordModeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;

public class AttConfirmRecordModel {

    private long id;

    private AttConRecordStatusEnum status;

    private AttConRecordOverHandleTypeEnum overHandleType;

    private Date confirmTime;

    private AttConRecordModeEnum confirmMode;

    private Long conFirmer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AttConRecordStatusEnum getStatus() {
        return status;
    }

    public void setStatus(AttConRecordStatusEnum status) {
        this.status = status;
    }

    public AttConRecordOverHandleTypeEnum getOverHandleType() {
        return overHandleType;
    }

    public void setOverHandleType(AttConRecordOverHandleTypeEnum overHandleType) {
        this.overHandleType = overHandleType;
    }

    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    public AttConRecordModeEnum getConfirmMode() {
        return confirmMode;
    }

    public void setConfirmMode(AttConRecordModeEnum confirmMode) {
        this.confirmMode = confirmMode;
    }

    public Long getConFirmer() {
        return conFirmer;
    }

    public void setConFirmer(Long conFirmer) {
        this.conFirmer = conFirmer;
    }
}
