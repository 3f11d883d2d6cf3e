/*
 * Holds one constant, HOUR, whose unit code "B" is read back through getCode.
 */
package kd.wtc.wtam.common.model;

/**
 * 出差时长单位，code 为单据上 unit 字段的值
 */
public enum BusiTimeTypeEnum {
    HOUR("B");

    private final String code;

    BusiTimeTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
