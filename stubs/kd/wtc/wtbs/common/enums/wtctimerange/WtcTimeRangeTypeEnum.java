// Stand-in for the suite's time-range control modes; value is the mode sent to the control.
package kd.wtc.wtbs.common.enums.wtctimerange;

public enum WtcTimeRangeTypeEnum {
    VIEW("view"), EDIT("edit");

    public final String value;

    WtcTimeRangeTypeEnum(String value) {
        this.value = value;
    }
}
