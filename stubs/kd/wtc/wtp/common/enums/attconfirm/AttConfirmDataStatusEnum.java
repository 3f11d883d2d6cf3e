// Stand-in for the time plan module's data status of attendance-confirmation records (wtam_attconrecord.datastatus).
package kd.wtc.wtp.common.enums.attconfirm;

public enum AttConfirmDataStatusEnum {

    /** In force. */
    EFFECT("1"),
    /** Its attendance period is no longer valid. */
    INVALID("0"),
    /** Its attendance file is discarded. */
    DISCARD("-1");

    private final String code;

    AttConfirmDataStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
