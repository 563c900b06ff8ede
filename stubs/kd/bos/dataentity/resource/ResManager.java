/*
 * Stand-in for the host platform's resource manager: formats the given text with its arguments.
 */
package kd.bos.dataentity.resource;

public final class ResManager {

    private ResManager() {
    }

    public static String loadKDString(String text, String resourceId, String projectId, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
