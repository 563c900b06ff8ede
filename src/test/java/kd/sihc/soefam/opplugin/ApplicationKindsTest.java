/*
 * Runs each application operation for the three kinds through named JSON cases, then checks the
 * messages and the stored rows. Parameterized tests share one assertion across kinds, so each kind
 * needs a case file with the same suffix. Messages arrive as "id: text", where the id is the
 * bill's, as the delete test's refused and surviving row 2 shows.
 */
package kd.sihc.soefam.opplugin;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static kd.sihc.soefam.opplugin.Cases.FA;
import static kd.sihc.soefam.opplugin.Cases.PERSON;
import static kd.sihc.soefam.opplugin.Cases.certificates;
import static kd.sihc.soefam.opplugin.Cases.row;
import static kd.sihc.soefam.opplugin.Cases.run;
import static kd.sihc.soefam.opplugin.Cases.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.CaseRunner;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;

/** The application operations of the three kinds: proutbapply, notgacapply, onbusabroadapply. */
class ApplicationKindsTest {

    @ParameterizedTest
    @ValueSource(strings = {"proutbapply", "notgacapply"})
    void saveLinksTheApplicantsFilingPerson(String kind) throws Exception {
        CaseRunner.Result result = run(kind + "-save");
        // The first success id belongs to the saved bill. Processstatus 1 means in progress, and
        // the linked filing person is expected to be id 11.
        long id = (Long) result.successIds.get(0);
        assertEquals("1", text(FA, id, "processstatus"));
        assertEquals(11L, row(FA, id).getLong("filpermanage.id"));
    }

    @Test
    void onBusinessSaveLinksEachVisitorsFilingPerson() throws Exception {
        CaseRunner.Result result = run("onbusabroadapply-save");
        DynamicObject bill = row(FA, (Long) result.successIds.get(0));
        assertEquals("1", bill.getString("processstatus"));
        // Each visitor row gets its own filing person, 11 then 12, in row order.
        assertEquals(11L, bill.getDynamicObjectCollection("vispersonentity").get(0).getLong("visfilpermanage.id"));
        assertEquals(12L, bill.getDynamicObjectCollection("vispersonentity").get(1).getLong("visfilpermanage.id"));
    }

    @Test
    void privateSaveChecks() throws Exception {
        // Expected texts are exact, including the date separator: this check prints 2026/05/10,
        // while the on-business one prints 2026-05-10.
        assertEquals(asList("2: 张三当前已有进行中的因私出国（境）申请单“PA001”，不能再次发起申请。",
                "3: 计划出发日期（2026/05/10）应早于计划返回日期（2026/05/01）。",
                "4: 请按要求上传材料“2”。"), run("proutbapply-save-errors").messages);
    }

    @Test
    void notGoingAbroadSaveChecks() throws Exception {
        assertEquals(asList("2: 证件号码格式有误，请重新填写。", "3: 请至少选择一个证照办理事项。",
                "4: 计划借出日期应早于计划归还日期（2026/05/01）。", "5: 请按要求上传材料。"), run("notgacapply-save-errors").messages);
    }

    @Test
    void onBusinessSaveChecks() throws Exception {
        assertEquals(asList("2: 张三当前已有进行中的因公出国（境）申请单“OB001”，不能再次发起申请。",
                "3: “出访人员名单”中应有一位团组负责人。", "4: 仅可指定一个团组负责人。",
                "5: 计划出发日期（2026-05-10）应早于计划返回日期（2026-05-01）。"), run("onbusabroadapply-save-errors").messages);
    }

    @ParameterizedTest
    @ValueSource(strings = {"proutbapply", "onbusabroadapply"})
    void submitSetsTheSubmitTime(String kind) throws Exception {
        assertEquals(singletonList(1L), run(kind + "-submit").successIds);
        assertEquals("B", text(FA, 1, "billstatus"));
        assertNotNull(row(FA, 1).getDate("submittime"));
    }

    @Test
    void mobileSubmitFillsEmptyEmploymentFromTheFilingPerson() throws Exception {
        run("notgacapply-submit");
        DynamicObject bill = row(FA, 1);
        assertEquals("B", bill.getString("billstatus"));
        // company, adminorg and position were empty on the bill and are filled from its filing
        // person.
        assertEquals("总公司", bill.getString("company"));
        assertEquals("财务部", bill.getString("adminorg"));
        assertEquals("出纳", bill.getString("position"));
    }

    @Test
    void submitIsRefusedWhileAPersonHasAnotherSubmittedBill() throws Exception {
        CaseRunner.Result result = run("submit-mutex");
        // The fatal error stops the submit, so bill 1 stays in draft A.
        assertEquals(singletonList("1: 张三已有已提交且进行中的申请单“OB009”，不能同时提交。"), result.messages);
        assertEquals("A", text(FA, 1, "billstatus"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"proutbapply", "notgacapply", "onbusabroadapply"})
    void unsubmitClearsTheSubmitTime(String kind) throws Exception {
        run(kind + "-unsubmit");
        assertEquals("A", text(FA, 1, "billstatus"));
        assertNull(row(FA, 1).get("submittime"));
    }

    @Test
    void privateAuditPassesEmploymentToTheFilingPerson() throws Exception {
        run("proutbapply-audit");
        // Audit sets C and copies the bill's company, department and job onto filing person 11's
        // company, depemp and job.
        assertEquals("C", text(FA, 1, "billstatus"));
        assertEquals("总公司", text(PERSON, 11, "company"));
        assertEquals("财务部", text(PERSON, 11, "depemp"));
        assertEquals("主管", text(PERSON, 11, "job"));
    }

    @Test
    void notGoingAbroadAuditMarksCheckedCertificatesWaitingForNew() throws Exception {
        run("notgacapply-audit");
        assertEquals("总公司", text(PERSON, 11, "company"));
        // Each entry reads person/type/controlclassify/enable. Certificates 5 and 1001 become 3
        // (waiting for a new one), while 6 stays 1 (in storage).
        assertEquals(asList("11/71/A/1", "11/72/null/1", "11/73/null/1"), certificates());
        assertEquals("3", text("soefam_certificate", 5, "certstatus"));
        assertEquals("1", text("soefam_certificate", 6, "certstatus"));
        assertEquals("3", text("soefam_certificate", 1001, "certstatus"));
    }

    @Test
    void onBusinessAuditPassesEachVisitorsEmployment() throws Exception {
        run("onbusabroadapply-audit");
        // Each visitor's filing person, 11 and 12, takes that visitor's own values.
        assertEquals("外事处", text(PERSON, 11, "depemp"));
        assertEquals("分公司", text(PERSON, 12, "company"));
        assertEquals("职员", text(PERSON, 12, "job"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"proutbapply", "notgacapply", "onbusabroadapply"})
    void onlyDraftsAreDeleted(String kind) throws Exception {
        CaseRunner.Result result = run(kind + "-delete");
        // Bills 2 and 3 are refused by the delete validator, and only draft bill 1 is removed.
        assertEquals(asList("2: 仅“暂存”状态的单据可删除。", "3: 仅“暂存”状态的单据可删除。"), result.messages);
        assertNull(row(FA, 1));
        assertNotNull(row(FA, 2));
    }

    @ParameterizedTest
    @ValueSource(strings = {"proutbapply", "notgacapply", "onbusabroadapply"})
    void terminateProcessOfSubmittedBillsOnly(String kind) throws Exception {
        CaseRunner.Result result = run(kind + "-terprocess");
        assertEquals(asList("2: 仅已提交且流程进行中的单据可终止流程。", "3: 仅已提交且流程进行中的单据可终止流程。"), result.messages);
        DynamicObject bill = row(FA, 1);
        // Bill 1 ends in E with processstatus 2, keeps the termination reason and instruction, and
        // records operator 7 and a date.
        assertEquals("E", bill.getString("billstatus"));
        assertEquals("2", bill.getString("processstatus"));
        assertEquals("行程取消", bill.getString("terapplyreason"));
        assertEquals("同意终止", bill.getString("terinstruction"));
        assertEquals(7L, bill.getLong("operator"));
        assertNotNull(bill.getDate("operationdate"));
        // The workflow record must list exactly bill 1, as text, as abandoned.
        assertEquals(singletonList("1"), WorkflowServiceHelper.ABANDONED);
        // Refused bill 2 keeps its draft status.
        assertEquals("A", text(FA, 2, "billstatus"));
    }
}
