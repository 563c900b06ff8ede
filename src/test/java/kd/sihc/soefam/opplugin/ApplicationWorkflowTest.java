/*
 * Checks how workflow operations move a bill's billstatus and processstatus. Auditing gives D, and
 * reject gives G with the process still at 1. Not-passed and terminate both give E with process 2.
 * Modify is allowed only on drafts and on bills waiting for resubmit.
 */
package kd.sihc.soefam.opplugin;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static kd.sihc.soefam.opplugin.Cases.FA;
import static kd.sihc.soefam.opplugin.Cases.run;
import static kd.sihc.soefam.opplugin.Cases.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.host.CaseRunner;

class ApplicationWorkflowTest {

    @Test
    void auditingPutsTheBillUnderAudit() throws Exception {
        run("fa-auditing");
        assertEquals("D", text(FA, 1, "billstatus"));
    }

    @Test
    void rejectWaitsForResubmitInProcess() throws Exception {
        run("fa-reject");
        assertEquals("G", text(FA, 1, "billstatus"));
        assertEquals("1", text(FA, 1, "processstatus"));
    }

    @Test
    void notPassedEndsTheProcess() throws Exception {
        run("fa-auditnotpass");
        assertEquals("E", text(FA, 1, "billstatus"));
        assertEquals("2", text(FA, 1, "processstatus"));
    }

    @Test
    void terminateWritesEveryBill() throws Exception {
        CaseRunner.Result result = run("fa-terminate");
        assertEquals(asList(1L, 2L), result.successIds);
        // Both bills are checked, since terminate must write every bill it receives and not only
        // the first.
        for (long id : new long[]{1, 2}) {
            assertEquals("E", text(FA, id, "billstatus"));
            assertEquals("2", text(FA, id, "processstatus"));
        }
    }

    @Test
    void modifyOfASubmittedBillIsRefusedOutsideTheList() throws Exception {
        CaseRunner.Result result = run("notgacapply-modify");
        // A submitted not-going-abroad bill is refused with the draft/resubmit message, and
        // nothing succeeds.
        assertEquals(singletonList("1: 仅“暂存、待重新提交”状态的单据可执行“修改”操作。"), result.messages);
        assertTrue(result.successIds.isEmpty());
    }

    @Test
    void modifyOfABillWaitingForResubmitPasses() throws Exception {
        // The private case's bill is waiting for resubmit, so modify passes with no message.
        CaseRunner.Result result = run("proutbapply-modify");
        assertTrue(result.messages.isEmpty());
        assertEquals(singletonList(1L), result.successIds);
    }
}
