// Stand-in for the suite base module's plan kinds of an attendance file's schedule (side) rows.
package kd.wtc.wtbs.common.enums;

public enum AttFileScheduleEnum {
    /**
     * Trip plan; its name is the side row's "scheduletype".
     */
    TP
}
