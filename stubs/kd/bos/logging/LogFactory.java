/*
 * Stand-in for the host platform's log factory: errors go to standard error, info is dropped.
 */
package kd.bos.logging;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> owner) {
        return new Log() {
            @Override
            public void info(String message, Object... args) {
            }

            @Override
            public void error(String message, Throwable throwable) {
                System.err.println(owner.getName() + ": " + message + " " + throwable);
            }
        };
    }
}
