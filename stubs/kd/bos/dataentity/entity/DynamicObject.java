/*
 * Stand-in for the host platform's data object: values kept by property name, a dotted path walks
 * references, and a reference may hold a DynamicObject or a bare id.
 */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    /** The entity (table) name; stand-in only. */
    public String getEntityName() {
        return entityName;
    }

    /** The values by property name; stand-in only. */
    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * A property that is not set gives null in this stub, unlike the platform, which throws when
     * the entity type defines no property of that name.
     */
    public Object get(String path) {
        Object current = this;
        for (String name : path.split("\\.")) {
            if (current instanceof DynamicObject) {
                current = ((DynamicObject) current).values.get(name);
            } else if (current instanceof Number && "id".equals(name)) {
                // x.id of a bare id is that id
                return current;
            } else {
                return null;
            }
        }
        return current;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        Object value = get(path);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        return value == null || value.toString().isEmpty() ? 0L : Long.parseLong(value.toString());
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    public DynamicObject getDynamicObject(String path) {
        Object value = get(path);
        if (value instanceof Number) {
            DynamicObject reference = new DynamicObject(null);
            reference.set("id", ((Number) value).longValue());
            return reference;
        }
        return (DynamicObject) value;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = values.get(name);
        if (value == null) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            values.put(name, collection);
            return collection;
        }
        return (DynamicObjectCollection) value;
    }

    public LocaleString getLocaleString(String path) {
        Object value = get(path);
        if (value == null || value instanceof LocaleString) {
            return (LocaleString) value;
        }
        return new LocaleString(value.toString());
    }

    public Object getPkValue() {
        return values.get("id");
    }
}
