/*
 * Checks the two initial-data imports: certificate rows become the persons' certificates, and
 * person rows become effective filing persons. The run path refuses person rows at the licence
 * check, so the second test calls FilPersonInitDataOp directly over row 401 to reach the
 * conversion.
 */
package kd.sihc.soefam.opplugin;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static kd.sihc.soefam.opplugin.Cases.CERT;
import static kd.sihc.soefam.opplugin.Cases.PERSON;
import static kd.sihc.soefam.opplugin.Cases.certificates;
import static kd.sihc.soefam.opplugin.Cases.row;
import static kd.sihc.soefam.opplugin.Cases.run;
import static kd.sihc.soefam.opplugin.Cases.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.host.CaseRunner;
import kd.bos.host.MemoryDb;
import kd.sihc.soefam.opplugin.web.init.FilPersonInitDataOp;

class InitDataTest {

    @Test
    void certificateRowsAreStoredInThePersonsCertificates() throws Exception {
        CaseRunner.Result result = run("certinit");
        // Row 302's person is not a filing person and row 303 lacks fields. Each refused row stays
        // in soefam_certinit, while imported row 301 is removed.
        assertEquals(asList("302: 李四不是备案人员。", "303: 请填写人员、证件类型和证件号码。"), result.messages);
        DynamicObject certificate = MemoryDb.rows(CERT).get(0);
        assertEquals(asList("11/71/A/1", "12/71/A/1"), certificates());
        // The first stored certificate is in storage (1) at its place, and its info keeps number
        // E100 and org 81.
        assertEquals("1", certificate.getString("certstatus"));
        assertEquals("一号柜", certificate.getString("storageplace"));
        DynamicObject info = row("soefam_certinfo", certificate.getLong("certinfo.id"));
        assertEquals("E100", info.getString("certnumber"));
        assertEquals(81L, info.getLong("org.id"));
        // a row with its own org keeps it when another row takes the root org
        assertEquals(82L, row("soefam_certinfo", MemoryDb.rows(CERT).get(1).getLong("certinfo.id")).getLong("org.id"));
        assertNull(row("soefam_certinit", 301));
        assertNotNull(row("soefam_certinit", 302));
    }

    @Test
    void theLicenceCheckStopsEveryPersonRow() throws Exception {
        CaseRunner.Result result = run("filperinit");
        String refusal = "许可校验未通过：soefam_filperlist 没有可用的许可。";
        // Each row gets the licence refusal first, then 402 and 403 get their own messages. Only
        // the one person row stored before the run remains.
        assertEquals(asList("401: " + refusal, "402: " + refusal, "403: " + refusal, "402: 张三已是备案人员。", "403: 请填写人员。"),
                result.messages);
        assertEquals(1, MemoryDb.rows(PERSON).size());
    }

    @Test
    void behindTheLicencePersonRowsBecomeEffectiveFilingPersons() throws Exception {
        run("filperinit");
        DynamicObject[] rows = {row("soefam_filperinit", 401)};
        // The operation's events are called in sequence, from preparing properties to after the
        // transaction, each given row 401 under save.
        FilPersonInitDataOp op = new FilPersonInitDataOp();
        op.onPreparePropertys(new PreparePropertysEventArgs());
        op.beforeExecuteOperationTransaction(new BeforeOperationArgs("save", rows));
        op.beginOperationTransaction(new BeginOperationTransactionArgs("save", rows));
        op.endOperationTransaction(new EndOperationTransactionArgs("save", rows));
        op.afterExecuteOperationTransaction(new AfterOperationArgs("save", rows));
        // Index 1 is the new person, after the one already stored. It is effective, waiting (1),
        // in org 81, with one enabled type-71 certificate.
        DynamicObject person = MemoryDb.rows(PERSON).get(1);
        assertEquals(22L, person.getLong("employee.id"));
        assertEquals("1", person.getString("effstatus"));
        assertEquals("1", person.getString("filingstatus"));
        assertEquals(81L, person.getLong("org.id"));
        assertEquals(singletonList(person.getLong("id") + "/71/null/1"), certificates());
    }
}
