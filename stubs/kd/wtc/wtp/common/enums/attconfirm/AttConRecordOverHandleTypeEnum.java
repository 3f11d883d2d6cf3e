// Stand-in for the time-plan module's handling of an overdue confirmation (field overhandletype of rules and records).
package kd.wtc.wtp.common.enums.attconfirm;

import java.util.Arrays;

public enum AttConRecordOverHandleTypeEnum {
    /** Confirmed by the system once overdue. */
    AUTO_CONFIRM("1"),
    /** Can no longer be confirmed once overdue. */
    NOT_ABLE_CONFIRM("2");

    private final String code;

    AttConRecordOverHandleTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The handle type of a stored code, null for an unknown one.
     */
    public static AttConRecordOverHandleTypeEnum of(String code) {
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).findFirst().orElse(null);
    }
}
