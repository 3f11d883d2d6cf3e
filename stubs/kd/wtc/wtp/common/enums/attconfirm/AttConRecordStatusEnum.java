// Stand-in for the time-plan module's confirmation record status (field status of wtam_attconrecord).
package kd.wtc.wtp.common.enums.attconfirm;

import java.util.Arrays;

public enum AttConRecordStatusEnum {
    GEN("A"),
    SEND("B"),
    CONFIRM("C"),
    NOT_CONFIRM("D");

    private final String code;

    AttConRecordStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The status of a stored code, null for an unknown one.
     */
    public static AttConRecordStatusEnum of(String code) {
        return Arrays.stream(values()).filter(e -> e.code.equals(code)).findFirst().orElse(null);
    }
}
