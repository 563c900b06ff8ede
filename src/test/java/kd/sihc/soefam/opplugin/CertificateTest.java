/*
 * Checks the certificate operations: editing registration records, confirming them into the
 * certificate, and passing certificate-type changes down to each certificate. Confirm tests expect
 * the old record's latestrecord to drop to 0 and exactly one record per table to stay at 1, which
 * latest finds. certificates() lists person/type/controlclassify/enable.
 */
package kd.sihc.soefam.opplugin;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static kd.sihc.soefam.opplugin.Cases.CERT;
import static kd.sihc.soefam.opplugin.Cases.certificates;
import static kd.sihc.soefam.opplugin.Cases.date;
import static kd.sihc.soefam.opplugin.Cases.row;
import static kd.sihc.soefam.opplugin.Cases.run;
import static kd.sihc.soefam.opplugin.Cases.text;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.CaseRunner;
import kd.bos.host.MemoryDb;

class CertificateTest {

    @Test
    void editingAStorageInRegistration() throws Exception {
        run("certinreg-view");
        // View edits write straight onto registration 31's storage date and remark.
        assertEquals(date("2026-02-01"), row("soefam_certinreg", 31).getDate("storagedate"));
        assertEquals("改期", text("soefam_certinreg", 31, "remark"));
    }

    @Test
    void editingANotStoredRegistration() throws Exception {
        run("certnotinreg-view");
        assertEquals("证件遗失", text("soefam_certnotinreg", 33, "nostorereason"));
        assertEquals("补办中", text("soefam_certnotinreg", 33, "remark"));
    }

    @Test
    void editingASentOutRegistration() throws Exception {
        run("certoutreg-view");
        assertEquals(date("2026-02-10"), row("soefam_certoutreg", 32).getDate("outdate"));
    }

    @Test
    void editingCertificateDetailsKeepsTheirCertificate() throws Exception {
        run("certinfo-update");
        DynamicObject info = row("soefam_certinfo", 41);
        assertEquals("E200", info.getString("certnumber"));
        // signorg is multilingual, so the Chinese value is read by the zh_CN key. The info stays
        // linked to certificate 5.
        assertEquals("出入境管理局", info.getLocaleString("signorg").get("zh_CN"));
        assertEquals(5L, info.getLong("certificate.id"));
    }

    @Test
    void confirmingNotStoredRegistrations() throws Exception {
        run("certnotinreg-confirm");
        // Record 33 is no longer the latest. The new latest record carries the reason, which is
        // also copied onto certificate 5.
        assertEquals("0", text("soefam_certnotinreg", 33, "latestrecord"));
        DynamicObject record = latest("soefam_certnotinreg");
        assertEquals("长期驻外", record.getString("nostorereason"));
        assertEquals("长期驻外", text(CERT, 5, "nostorereason"));
    }

    @Test
    void confirmingStorageInRegistrations() throws Exception {
        CaseRunner.Result result = run("certinreg-confirm");
        // The success id is certificate 5's. It becomes status 1 (in storage) with its storage
        // place.
        assertEquals(singletonList(5L), result.successIds);
        DynamicObject certificate = row(CERT, 5);
        assertEquals("1", certificate.getString("certstatus"));
        assertEquals("一号柜", certificate.getString("storageplace"));
        // The certificate's certinfo id leads to the info holding the new number, and it is the
        // same id the latest in-registration record points at.
        long infoId = certificate.getLong("certinfo.id");
        assertEquals("E200", text("soefam_certinfo", infoId, "certnumber"));
        assertEquals("0", text("soefam_certinreg", 31, "latestrecord"));
        assertEquals(infoId, latest("soefam_certinreg").getLong("certinfo.id"));
    }

    @Test
    void confirmingSentOutRegistrations() throws Exception {
        run("certoutreg-confirm");
        // Sending out sets status 2, and the new latest record keeps certinfo 40 and the receiver.
        assertEquals("2", text(CERT, 5, "certstatus"));
        assertEquals("0", text("soefam_certoutreg", 32, "latestrecord"));
        DynamicObject record = latest("soefam_certoutreg");
        assertEquals(40L, record.getLong("certinfo.id"));
        assertEquals("李四", record.getString("receiver"));
    }

    @Test
    void aNewCertificateTypeGivesEffectivePersonsACertificate() throws Exception {
        CaseRunner.Result result = run("certtype-new");
        // The new type's id is the first success id. Person 11 gets one enabled certificate of
        // that type with controlclassify A.
        assertEquals(singletonList("11/" + result.successIds.get(0) + "/A/1"), certificates());
    }

    @Test
    void anEditedCertificateTypePassesOnItsControlClassify() throws Exception {
        run("certtype-edit");
        // Certificate 5 takes the edited type's B, while 6 keeps A.
        assertEquals("B", text(CERT, 5, "controlclassify"));
        assertEquals("A", text(CERT, 6, "controlclassify"));
    }

    @Test
    void enablingACertificateType() throws Exception {
        run("certtype-enable");
        // Enabling leaves one enabled type-71 certificate each for persons 11 and 12, and only
        // 12's carries A.
        assertEquals(asList("11/71/null/1", "12/71/A/1"), certificates());
    }

    @Test
    void disablingACertificateType() throws Exception {
        run("certtype-disable");
        // Only certificate 5 is disabled; 6 stays enabled.
        assertEquals("0", text(CERT, 5, "enable"));
        assertEquals("1", text(CERT, 6, "enable"));
    }

    private static DynamicObject latest(String table) {
        // Fails unless exactly one row is marked latest, then returns that row.
        List<DynamicObject> latest = MemoryDb.rows(table).stream().filter(r -> "1".equals(r.getString("latestrecord"))).collect(Collectors.toList());
        assertEquals(1, latest.size());
        return latest.get(0);
    }
}
