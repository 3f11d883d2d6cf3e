// Stand-in for the suite's time-range control arguments: the control's mode.
package kd.wtc.wtbs.common.model.wtctimerange;

public class WtcTimeRangeArgsModel {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
