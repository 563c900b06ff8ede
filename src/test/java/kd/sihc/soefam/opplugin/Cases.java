/*
 * Helpers shared by the tests: run loads a named JSON case and hands it to CaseRunner, while row,
 * text and certificates read the resulting in-memory store. row gives null for a missing row, so
 * text then throws.
 */
package kd.sihc.soefam.opplugin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.CaseRunner;
import kd.bos.host.MemoryDb;

/** Runs a case file of src/test/resources/cases through the host stand-in and reads the store. */
final class Cases {

    static final String FA = "soefam_faapply";
    static final String PERSON = "soefam_filperlist";
    static final String CERT = "soefam_certificate";

    private Cases() {
    }

    static CaseRunner.Result run(String name) throws Exception {
        // The file is read as bytes and decoded as UTF-8, so the Chinese texts don't depend on the
        // default charset.
        byte[] json = Files.readAllBytes(Paths.get("src/test/resources/cases", name + ".json"));
        return CaseRunner.run(new String(json, StandardCharsets.UTF_8));
    }

    static DynamicObject row(String table, long id) {
        return MemoryDb.row(table, id);
    }

    static String text(String table, long id, String path) {
        return row(table, id).getString(path);
    }

    /** Each stored certificate as person/type/controlclassify/enable, sorted. */
    static List<String> certificates() {
        // Entries are sorted as strings, so 11/... comes before 12/...; a null controlclassify
        // shows as null.
        return MemoryDb.rows(CERT).stream().map(c -> c.getLong("filpermanage.id") + "/" + c.getLong("certtype.id") + "/"
                + c.getString("controlclassify") + "/" + c.getString("enable")).sorted().collect(Collectors.toList());
    }

    static Date date(String text) {
        // Returns the start of the day in the system zone, e.g. date("2026-02-01"), so stored
        // dates are compared by day.
        return Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
