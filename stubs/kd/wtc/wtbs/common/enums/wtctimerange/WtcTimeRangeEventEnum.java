// Stand-in for the suite's time-range control events; value is the event name sent to the control.
package kd.wtc.wtbs.common.enums.wtctimerange;

public enum WtcTimeRangeEventEnum {
    UPDATE_DATA("updateData");

    public final String value;

    WtcTimeRangeEventEnum(String value) {
        this.value = value;
    }
}
