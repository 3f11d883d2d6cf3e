// Stand-in for the suite's time-range control message: an event and its arguments.
package kd.wtc.wtbs.common.model.wtctimerange;

public class WtcTimeRangeModel {

    private String event;

    private WtcTimeRangeArgsModel args;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public WtcTimeRangeArgsModel getArgs() {
        return args;
    }

    public void setArgs(WtcTimeRangeArgsModel args) {
        this.args = args;
    }
}
