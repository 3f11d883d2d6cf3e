// Stand-in for the time-plan module's operations on confirmation records.
package kd.wtc.wtp.common.enums.attconfirm;

public enum AttConfirmRecordOpEnum {
    ADD,
    PUSH,
    PROXY
}
