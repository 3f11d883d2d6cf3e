// Stand-in for the time-plan module's operation parameter: a rule row with its files (ADD) or the records to change (PUSH, PROXY).
package kd.wtc.wtp.common.model.attconfirm;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class AttConfirmRecordOpParam {

    /** The rule row (wtp_attconfirmrule) the records are generated for. */
    private DynamicObject rule;

    /** The attendance file rows to generate records for. */
    private List<DynamicObject> attFiles = new ArrayList<>();

    private List<AttConfirmRecordModel> attConfirmRecordModelList = new ArrayList<>();

    public DynamicObject getRule() {
        return rule;
    }

    public void setRule(DynamicObject rule) {
        this.rule = rule;
    }

    public List<DynamicObject> getAttFiles() {
        return attFiles;
    }

    public void setAttFiles(List<DynamicObject> attFiles) {
        this.attFiles = attFiles;
    }

    public List<AttConfirmRecordModel> getAttConfirmRecordModelList() {
        return attConfirmRecordModelList;
    }

    public void setAttConfirmRecordModelList(List<AttConfirmRecordModel> attConfirmRecordModelList) {
        this.attConfirmRecordModelList = attConfirmRecordModelList;
    }
}
