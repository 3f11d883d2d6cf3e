// Stand-in for the time-plan module's confirmation record type (field recordtype of rules and records).
package kd.wtc.wtp.common.enums.attconfirm;

public enum AttConRecordTypeEnum {
    BY_DATE("1"),
    BY_PERIOD("2");

    private final String code;

    AttConRecordTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
