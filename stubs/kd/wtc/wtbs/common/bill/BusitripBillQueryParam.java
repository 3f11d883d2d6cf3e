// Stand-in for the suite base module's trip bill query parameter: the optional travel tool.
package kd.wtc.wtbs.common.bill;

public class BusitripBillQueryParam {

    /**
     * Id of the travel tool to query by; 0 for any tool.
     */
    private long travelTool;

    public long getTravelTool() {
        return travelTool;
    }

    public void setTravelTool(long travelTool) {
        this.travelTool = travelTool;
    }
}
