// Stand-in for the suite's bill check response: success, or failure with its message.
package kd.wtc.wtbs.common.model;

public class BillResponse {

    private final boolean success;

    private final String message;

    private BillResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static BillResponse success() {
        return new BillResponse(true, null);
    }

    public static BillResponse fail(String message) {
        return new BillResponse(false, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
