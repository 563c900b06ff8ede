/*
 * Checks filing-person operations against the PERSON table, using the FilingStatusEnum codes as
 * text: 1 waiting, 2 recorded, 3 cancelled and 4 ignored. The effect operations also set effstatus
 * and enable or disable the person's certificates. The manage-org tests check how disabling or
 * deleting a range treats its persons.
 */
package kd.sihc.soefam.opplugin;

import static kd.sihc.soefam.opplugin.Cases.CERT;
import static kd.sihc.soefam.opplugin.Cases.PERSON;
import static kd.sihc.soefam.opplugin.Cases.certificates;
import static kd.sihc.soefam.opplugin.Cases.date;
import static kd.sihc.soefam.opplugin.Cases.row;
import static kd.sihc.soefam.opplugin.Cases.run;
import static kd.sihc.soefam.opplugin.Cases.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class FilingPersonTest {

    @Test
    void filingOnePersonRecordsItWithItsEmployment() throws Exception {
        run("filing-commit");
        DynamicObject person = row(PERSON, 11);
        assertEquals("2", person.getString("filingstatus"));
        // Filing stores status 2, the registration date and the department, and makes the person
        // effective (1).
        assertEquals(date("2026-03-02"), person.getDate("regdate"));
        assertEquals("财务部", person.getString("depemp"));
        assertEquals("1", person.getString("effstatus"));
    }

    @Test
    void cancellingOnePersonsFiling() throws Exception {
        run("filing-term");
        assertEquals("3", text(PERSON, 11, "filingstatus"));
        // Cancelling sets 3 and keeps the reason in secregexp.
        assertEquals("调离", text(PERSON, 11, "secregexp"));
    }

    @Test
    void batchFilingTakesEachRowsValues() throws Exception {
        run("filing-batch");
        assertEquals("2", text(PERSON, 11, "filingstatus"));
        assertEquals("总公司", text(PERSON, 11, "company"));
        assertEquals("分公司", text(PERSON, 12, "company"));
        assertEquals(date("2026-03-03"), row(PERSON, 12).getDate("regdate"));
        // Person 13 ends at 1 (waiting) after the batch.
        assertEquals("1", text(PERSON, 13, "filingstatus"));
    }

    @Test
    void batchCancelKeepsTheEarlierFiling() throws Exception {
        run("filing-batch-cancel");
        assertEquals("3", text(PERSON, 11, "filingstatus"));
        // Cancel sets 3 but leaves the earlier regexp, and person 12 stays filed at 2.
        assertEquals("首次", text(PERSON, 11, "regexp"));
        assertEquals("2", text(PERSON, 12, "filingstatus"));
    }

    @Test
    void auditEffectMakesPersonsEffectiveWithEnabledCertificates() throws Exception {
        run("filper-auditeffect");
        assertEquals("1", text(PERSON, 11, "effstatus"));
        // iregscopedate is today at midnight, built the same way date builds other dates.
        assertEquals(date(LocalDate.now().toString()), row(PERSON, 11).getDate("iregscopedate"));
        assertEquals("1", text(PERSON, 11, "filingstatus"));
        assertEquals("2", text(PERSON, 12, "filingstatus"));
        // Person 11 ends waiting (1) and 12 filed (2), and each has an enabled type-71
        // certificate.
        assertEquals(Arrays.asList("11/71/A/1", "12/71/null/1"), certificates());
    }

    @Test
    void loseEffectDisablesTheCertificates() throws Exception {
        run("filper-auditloseeffect");
        assertEquals("0", text(PERSON, 11, "effstatus"));
        // Losing effect sets effstatus 0 and oregscopedate to today, and only certificate 5 is
        // disabled.
        assertEquals(date(LocalDate.now().toString()), row(PERSON, 11).getDate("oregscopedate"));
        assertEquals("0", text(CERT, 5, "enable"));
        assertEquals("1", text(CERT, 6, "enable"));
    }

    @Test
    void ignoreMarksThePersonIgnored() throws Exception {
        run("filper-ignore");
        // Ignore writes code 4.
        assertEquals("4", text(PERSON, 11, "filingstatus"));
    }

    @Test
    void exitIgnoreReturnsToTheRegularList() throws Exception {
        run("filper-exitignore");
        // listtype 1 is the regular list.
        assertEquals("1", text(PERSON, 11, "listtype"));
    }

    @Test
    void disablingAManageOrgRangeFreesItsPersons() throws Exception {
        run("manageorg-disable");
        // Disabling range 51 sets its enable to 0 and clears manageorg on person 11, while 12
        // keeps org 62.
        assertEquals("0", text("soefam_manageorgrange", 51, "enable"));
        assertNull(row(PERSON, 11).get("manageorg"));
        assertEquals(62L, row(PERSON, 12).getLong("manageorg.id"));
    }

    @Test
    void deletingAManageOrgRange() throws Exception {
        run("manageorg-delete");
        // Deleting removes range 51 only, and 52 stays enabled.
        assertNull(row("soefam_manageorgrange", 51));
        assertEquals("1", text("soefam_manageorgrange", 52, "enable"));
    }
}
