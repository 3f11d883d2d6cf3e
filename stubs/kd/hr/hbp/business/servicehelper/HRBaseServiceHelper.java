// Stand-in for the HR base layer's entity service: an in-memory store of rows by entity and id.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private static final Map<String, Map<Long, DynamicObject>> STORE = new ConcurrentHashMap<>();

    /**
     * Ids are unique across entities, as on the platform.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(100000L);

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Empties the whole store.
     */
    public static void clearAll() {
        STORE.clear();
    }

    private Map<Long, DynamicObject> rows() {
        return STORE.computeIfAbsent(entityName, key -> new LinkedHashMap<>());
    }

    /**
     * Saves copies of the rows, giving an id to each row that has none; returns the rows.
     */
    public DynamicObject[] save(DynamicObject... dataEntities) {
        for (DynamicObject row : dataEntities) {
            if (row.getLong("id") == 0L) {
                row.set("id", NEXT_ID.incrementAndGet());
            }
            rows().put(row.getLong("id"), row.copy());
        }
        return dataEntities;
    }

    /**
     * Writes the rows back over the stored ones.
     */
    public void update(DynamicObject[] dataEntities) {
        save(dataEntities);
    }

    public void updateDatas(DynamicObject[] dataEntities) {
        save(dataEntities);
    }

    /**
     * Deletes the matching rows; returns how many were deleted.
     */
    public int deleteByFilter(QFilter[] filters) {
        DynamicObject[] matched = query(filters);
        Arrays.stream(matched).forEach(row -> rows().remove(row.getLong("id")));
        return matched.length;
    }

    /**
     * The row with that id in any entity, as a copy; null when there is none.
     */
    public static DynamicObject loadById(long id) {
        return STORE.values().stream().map(rows -> rows.get(id)).filter(row -> row != null)
                .findFirst().map(DynamicObject::copy).orElse(null);
    }

    public DynamicObject queryOne(Object pkId) {
        DynamicObject row = rows().get(DynamicObject.toLong(pkId));
        return row == null ? null : row.copy();
    }

    /**
     * All properties are loaded whatever is selected.
     */
    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return query(filters);
    }

    public DynamicObject[] query(QFilter[] filters) {
        return rows().values().stream()
                .filter(row -> filters == null || Arrays.stream(filters).allMatch(filter -> filter == null || filter.test(row)))
                .map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }
}
