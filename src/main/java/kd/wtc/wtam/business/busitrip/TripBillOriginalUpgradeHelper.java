/*
 * Fills originalid on business-trip bills so that each bill in a change chain carries the
 * originalid of the root bill of that chain. upgradeOriginalId first walks up through parent links
 * and then walks down from bills still unresolved to their children. It gathers every row it
 * changed in one list and saves them with a single update call. The class holds one shared
 * instance and one static helper bound to wtam_busitripbill.
 */
package kd.wtc.wtam.business.busitrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCMaps;

/**
 * 出差单据的原始单id升级<br/>
 * 根据parent关联找到原始单据并更新originalid
 */
public class TripBillOriginalUpgradeHelper {

    private static final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtam_busitripbill");
    private static final TripBillOriginalUpgradeHelper INS = new TripBillOriginalUpgradeHelper();

    public static TripBillOriginalUpgradeHelper getInstance() {
        return INS;
    }

    private TripBillOriginalUpgradeHelper() {
    }

    /**
     * 升级数据的originalid
     * @param noOriginalDys
     * @param selectProperties 升级起点字段需包含originalid、parent、id
     */
    public void upgradeOriginalId(Collection<DynamicObject> noOriginalDys, String selectProperties) {
        // Bills that already have an originalid are left out; if none remain, nothing is queried
        // or saved.
        noOriginalDys = noOriginalDys.stream().filter(dy -> dy.getLong("originalid") == 0).collect(Collectors.toList());
        if (noOriginalDys.size() <= 0) {
            return;
        }
        List<DynamicObject> updateDys = new ArrayList<>();
        // 查询并设置parent的originalid
        backtrackParent(noOriginalDys, updateDys, selectProperties);

        // 查询子行并设置originalid
        noOriginalDys = noOriginalDys.stream().filter(dy -> dy.getLong("originalid") == 0).collect(Collectors.toList());
        backtrackChild(noOriginalDys, updateDys, selectProperties);
        // Objects are collected by reference, so values set on them after they were added are
        // still saved.
        serviceHelper.update(updateDys.toArray(new DynamicObject[updateDys.size()]));
    }

    /**
     * 回溯originalid
     * @param noOriginalDys
     * @param updateDys
     * @param selectProperties
     */
    private void backtrackParent(Collection<DynamicObject> noOriginalDys, List<DynamicObject> updateDys, String selectProperties) {
        Map<Long, List<DynamicObject>> dyMapByParentId = new HashMap<>();
        noOriginalDys.stream().forEach(dy -> {
            // A bill with ischange set is grouped under its parent id and waits for the parent's
            // originalid. Any other bill without one is its own root and takes its own id.
            if (dy.getBoolean("ischange")) {
                List<DynamicObject> brotherLeaf = dyMapByParentId.get(dy.getLong("parent"));
                if (WTCCollections.isEmpty(brotherLeaf)) {
                    brotherLeaf = new ArrayList<>();
                }
                brotherLeaf.add(dy);
                dyMapByParentId.put(dy.getLong("parent"), brotherLeaf);
            } else if (dy.getLong("originalid") == 0) {
                dy.set("originalid", dy.getLong("id"));
                updateDys.add(dy);
            }
        });
        if (WTCMaps.isNotEmpty(dyMapByParentId)) {
            // Parents are loaded with selectProperties, so it must also include ischange, which
            // the recursive call reads on them.
            DynamicObject[] parentDys = serviceHelper.query(selectProperties, new QFilter("id", "in", dyMapByParentId.keySet()).toArray());
            List<DynamicObject> dys = Arrays.asList(parentDys);
            //递归父节点
            backtrackParent(dys, updateDys, selectProperties);
            for (DynamicObject parentDy : dys) {
                List<DynamicObject> brotherLeafs = dyMapByParentId.get(parentDy.getLong("id"));
                // A parent that the query does not return leaves its waiting children unset, and
                // children that already got a value are skipped.
                brotherLeafs.stream().filter(dy -> dy != null && dy.getLong("originalid") == 0).forEach(dy -> {
                    //父单据是根出差单使用包含自身, 子单据此处只能取到父单据的根单id
                    dy.set("originalid", parentDy.getLong("originalid"));
                    updateDys.add(dy);
                });
            }
        }
    }

    /**
     * 回溯originalid
     * @param noOriginalDys
     * @param updateDys
     * @param selectProperties
     */
    private void backtrackChild(Collection<DynamicObject> noOriginalDys, List<DynamicObject> updateDys, String selectProperties) {
        // Stops the downward walk once a level yields no bills.
        if (WTCCollections.isEmpty(noOriginalDys)) {
            return;
        }
        Map<Long, DynamicObject> dyMapById = new HashMap<>();
        noOriginalDys.stream().forEach(dy -> {
            dyMapById.put(dy.getLong("id"), dy);
        });
        // Loads one level of children per call; the recursion stops when a level returns no rows.
        DynamicObject[] child = serviceHelper.query(selectProperties, new QFilter("parent", "in", dyMapById.keySet()).toArray());
        if (child != null && child.length > 0) {
            for (DynamicObject dy : child) {
                DynamicObject parent = dyMapById.get(dy.getLong("parent"));
                // Only children without an originalid are changed, and each takes the value its
                // parent holds at this point.
                if (parent != null && dy.getLong("originalid") == 0) {
                    dy.set("originalid", parent.getLong("originalid"));
                    updateDys.add(dy);
                }
            }
            backtrackChild(Arrays.asList(child), updateDys, selectProperties);
        }
    }

}
