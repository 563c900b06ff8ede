/*
 * Stand-in for the host platform's request context: the current user and that user's date format.
 */
package kd.bos.context;

public class RequestContext {

    private static RequestContext current = new RequestContext(1L, "yyyy-MM-dd");

    private final long currUserId;
    private final String dateFormat;

    public RequestContext(long currUserId, String dateFormat) {
        this.currUserId = currUserId;
        this.dateFormat = dateFormat;
    }

    public static RequestContext get() {
        return current;
    }

    public static void set(RequestContext context) {
        current = context;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public String getDateFormat() {
        return dateFormat;
    }
}
