// Stand-in for the suite's time-range methods; value is the method code written into the bill.
package kd.wtc.wtbs.common.enums.wtctimerange;

public enum WtcTimeRangeBtnTypeEnum {
    HALF_UP("0"), HALF_DOWN("1"), DAY("2"), CUSTOM("3");

    public final String value;

    WtcTimeRangeBtnTypeEnum(String value) {
        this.value = value;
    }
}
