// Stand-in for the suite's bill check response: success or failure.
package kd.wtc.wtbs.common.model;

public class BillResponse {

    private final boolean success;

    private BillResponse(boolean success) {
        this.success = success;
    }

    public static BillResponse success() {
        return new BillResponse(true);
    }

    public static BillResponse fail() {
        return new BillResponse(false);
    }

    public boolean isSuccess() {
        return success;
    }
}
