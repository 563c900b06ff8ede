/*
 * Stand-in for the host platform's database: one in-memory table per entity name, rows by id.
 * Rows go in and come out as deep copies.
 */
package kd.bos.host;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;

public final class MemoryDb {

    private static final Map<String, Map<Long, DynamicObject>> TABLES = new TreeMap<>();
    private static long lastId = 1000L;

    private MemoryDb() {
    }

    public static void clear() {
        TABLES.clear();
        lastId = 1000L;
    }

    public static Map<String, Map<Long, DynamicObject>> tables() {
        return TABLES;
    }

    public static Map<Long, DynamicObject> table(String entityName) {
        return TABLES.computeIfAbsent(entityName, name -> new TreeMap<>());
    }

    /**
     * Stores a copy of the row, giving it a new id first when its id is 0. A row already stored takes
     * the values the row carries (nulls too) and keeps those it does not carry.
     */
    public static void put(String entityName, DynamicObject row) {
        long id = row.getLong("id");
        if (id == 0L) {
            id = ++lastId;
            row.set("id", id);
        }
        lastId = Math.max(lastId, id);
        DynamicObject stored = table(entityName).computeIfAbsent(id, key -> new DynamicObject(entityName));
        copy(row, entityName).getValues().forEach(stored::set);
    }

    /** A copy of the stored row, or null. */
    public static DynamicObject row(String entityName, long id) {
        DynamicObject row = table(entityName).get(id);
        return row == null ? null : copy(row, entityName);
    }

    public static List<DynamicObject> rows(String entityName) {
        List<DynamicObject> rows = new ArrayList<>();
        table(entityName).values().forEach(row -> rows.add(copy(row, entityName)));
        return rows;
    }

    private static DynamicObject copy(DynamicObject source, String entityName) {
        DynamicObject target = new DynamicObject(entityName);
        source.getValues().forEach((name, value) -> target.set(name, copyValue(value)));
        return target;
    }

    private static Object copyValue(Object value) {
        if (value instanceof DynamicObject) {
            return copy((DynamicObject) value, ((DynamicObject) value).getEntityName());
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            ((DynamicObjectCollection) value).forEach(row -> rows.add(copy(row, row.getEntityName())));
            return rows;
        }
        if (value instanceof LocaleString) {
            LocaleString text = new LocaleString();
            text.putAll((LocaleString) value);
            return text;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }
}
