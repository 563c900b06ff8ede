/*
 * Stand-in for the host platform's workflow engine: records and prints each abandoned business key.
 */
package kd.bos.servicehelper.workflow;

import java.util.ArrayList;
import java.util.List;

public final class WorkflowServiceHelper {

    /** The business keys abandoned so far; stand-in only. */
    public static final List<String> ABANDONED = new ArrayList<>();

    private WorkflowServiceHelper() {
    }

    public static void abandonByBusienssKey(String businessKey) {
        ABANDONED.add(businessKey);
        System.out.println("workflow abandoned: " + businessKey);
    }
}
