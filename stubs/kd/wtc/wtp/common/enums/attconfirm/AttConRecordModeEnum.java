// Stand-in for the time-plan module's confirmation mode (field confirmmode of wtam_attconrecord).
package kd.wtc.wtp.common.enums.attconfirm;

import java.util.Arrays;

public enum AttConRecordModeEnum {
    SYS_CONFIRM("1");

    private final String code;

    AttConRecordModeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The mode of a stored code, null for an unknown one.
     */
    public static AttConRecordModeEnum of(String code) {
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).findFirst().orElse(null);
    }
}
