// Stand-in for the time-plan module's confirmation helper; writes status, confirmtime, confirmmode and confirmer of wtam_attconrecord rows.
package kd.wtc.wtp.business.attconfirm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmQueryServiceImpl;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordModel;

public class AttConfirmHelper {

    private static final AttConfirmHelper INSTANCE = new AttConfirmHelper();

    public static AttConfirmHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The rule numbers under the key, given as a comma-separated text or a collection; blanks
     * dropped, order kept.
     */
    public Set<String> getRuleNumberSet(Map<String, Object> param, String key) {
        Object value = param.get(key);
        Collection<?> items = value instanceof Collection ? (Collection<?>) value
                : value == null ? Collections.emptyList() : Arrays.asList(value.toString().split(","));
        Set<String> numbers = new LinkedHashSet<>();
        for (Object item : items) {
            String number = item == null ? "" : item.toString().trim();
            if (!number.isEmpty()) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * Writes the status, confirm time, confirm mode and confirmer of each model to its record row.
     */
    public void updateAttConfirmRecordData(List<AttConfirmRecordModel> models) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(AttConfirmQueryServiceImpl.RECORD_ENTITY);
        List<DynamicObject> rows = new ArrayList<>();
        for (AttConfirmRecordModel model : models) {
            DynamicObject row = helper.queryOne(model.getId());
            if (row == null) {
                continue;
            }
            row.set("status", model.getStatus() == null ? null : model.getStatus().getCode());
            row.set("confirmtime", model.getConfirmTime());
            row.set("confirmmode", model.getConfirmMode() == null ? null : model.getConfirmMode().getCode());
            row.set("confirmer", model.getConFirmer());
            rows.add(row);
        }
        helper.updateDatas(rows.toArray(new DynamicObject[0]));
    }
}
