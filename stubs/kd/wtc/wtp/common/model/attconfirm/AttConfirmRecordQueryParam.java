// Stand-in for the time-plan module's record query: statuses, overdue handle types and a custom filter.
package kd.wtc.wtp.common.model.attconfirm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;

/**
 * Plain holder whose fields stay null until set; the static helper copies its varargs statuses
 * into a new HashSet, so duplicates collapse.
 */
public class AttConfirmRecordQueryParam {

    private Set<AttConRecordStatusEnum> status;

    private Set<AttConRecordOverHandleTypeEnum> handleTypeEnumSet;

    private QFilter customQFilter;

    /**
     * The given statuses as a set.
     */
    public static Set<AttConRecordStatusEnum> getQueryAttConRecordStatusEnum(AttConRecordStatusEnum... statuses) {
        return new HashSet<>(Arrays.asList(statuses));
    }

    public Set<AttConRecordStatusEnum> getStatus() {
        return status;
    }

    public void setStatus(Set<AttConRecordStatusEnum> status) {
        this.status = status;
    }

    public Set<AttConRecordOverHandleTypeEnum> getHandleTypeEnumSet() {
        return handleTypeEnumSet;
    }

    public void setHandleTypeEnumSet(Set<AttConRecordOverHandleTypeEnum> handleTypeEnumSet) {
        this.handleTypeEnumSet = handleTypeEnumSet;
    }

    public QFilter getCustomQFilter() {
        return customQFilter;
    }

    public void setCustomQFilter(QFilter customQFilter) {
        this.customQFilter = customQFilter;
    }
}
