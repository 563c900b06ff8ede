/*
 * Stand-in for the host platform's data service over one entity's table, kept in kd.bos.host.MemoryDb.
 * Queries and loads return copies; the select fields of a query are not narrowed.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.MemoryDb;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        DynamicObject object = new DynamicObject(entityName);
        object.set("id", 0L);
        return object;
    }

    /** Gives each object whose id is 0 a new id, then stores a copy of its values. */
    public Object[] save(DynamicObject[] objects) {
        return Arrays.stream(objects).map(this::saveOne).map(DynamicObject::getPkValue).toArray();
    }

    public DynamicObject saveOne(DynamicObject object) {
        MemoryDb.put(entityName, object);
        return object;
    }

    /** Writes the objects' values over the stored rows by id. */
    public void update(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            if (MemoryDb.table(entityName).containsKey(object.getLong("id"))) {
                MemoryDb.put(entityName, object);
            }
        }
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return loadDynamicObjectArray(filters);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return MemoryDb.rows(entityName).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }

    public DynamicObject loadDynamicObject(QFilter filter) {
        DynamicObject[] rows = loadDynamicObjectArray(filter.toArray());
        return rows.length == 0 ? null : rows[0];
    }

    public void deleteByFilter(QFilter[] filters) {
        Arrays.stream(loadDynamicObjectArray(filters)).forEach(row -> MemoryDb.table(entityName).remove(row.getLong("id")));
    }
}
