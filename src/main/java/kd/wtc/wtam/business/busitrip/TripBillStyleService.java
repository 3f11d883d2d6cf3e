/*
 * Packages a business-trip bill's data for the single-style flex opened through BillStyleService,
 * and writes rows from it back into the bill. handleSingleStyle and failureFlushSingleFlex build a
 * parameter map from the first entry row and header values. changeSingleFlexStatus switches the
 * flex's time-range control between view and edit. writeTripInfoToPage copies a returned row into
 * the bill's entryentity. One instance is shared through a lazy holder class.
 */
package kd.wtc.wtam.business.busitrip;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.IFormView;
import kd.wtc.wtbs.business.bill.BillCommonService;
import kd.wtc.wtbs.business.bill.BillStyleService;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeEventEnum;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeTypeEnum;
import kd.wtc.wtbs.common.model.wtctimerange.WtcTimeRangeArgsModel;
import kd.wtc.wtbs.common.model.wtctimerange.WtcTimeRangeModel;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.third.collect.Sets;

/**
 * @Description 出差单单据风格处理
 */
public class TripBillStyleService {

    public static final Set<String> REFRESH_OP = Sets.newHashSet("unsubmit", "submit", "submiteffect", "discard");

    /**
     * Page-cache key that writeTripInfoToPage sets to "0" whenever it writes a row.
     */
    private static final String KEY_ISHAND = "ishand";

    private TripBillStyleService() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization guards its creation.
     */
    private static class SingletonInstance {
        private static final TripBillStyleService singleton = new TripBillStyleService();
    }

    public static TripBillStyleService getInstance() {
        return SingletonInstance.singleton;
    }

    public void handleSingleStyle(IFormView billView, String openPage) {
        if (billView == null) {
            return;
        }
        IDataModel model = billView.getModel();
        HashMap<String, Object> param = new HashMap<>(16);
        // Nothing is sent unless BillStyleService reports single style for the bill's data entity.
        boolean openSingleStyle = singleStyle(model.getDataEntity(true));
        if (openSingleStyle) {
            DynamicObjectCollection collection = getEntryColl(billView);
            // Only the first entry row is passed. With no rows the map has no editentry key, and
            // the flex is still opened with the header values.
            if (collection != null && collection.size() > 0) {
                DynamicObject dynamicObject = collection.get(0);
                Map<String, Object> map = new HashMap<>(10);
                map.put("editentry", dynamicObject);
                map.put("tripresontex", dynamicObject.get("tripresontex"));
                map.put("strapplytime", dynamicObject.getString("strapplytime"));
                // 仅一行,行号为1
                map.put("rowindex", 1);
                param.put("editentry", map);
            }
            // isChange
            Boolean isChange = model.getDataEntity().getBoolean("ischange");
            param.put("isfromchange", isChange);
            // parent
            Long parentId = model.getDataEntity().getLong("parent");
            param.put("parent", parentId);
            if (model != null && model.getDataEntity() != null) {
                if (model.getDataEntity().getDynamicObject("attfile") != null) {
                    Object attFileBo = model.getDataEntity().getDynamicObject("attfile").getPkValue();
                    param.put("attfile", attFileBo);
                }
                if (model.getDataEntity().getDynamicObject("personid") != null) {
                    Object personId = model.getDataEntity().getDynamicObject("personid").getPkValue();
                    param.put("personid", personId);
                }
            }

            param.put("singleStyle", true);
            // The set of control keys is passed the same way here and in failureFlushSingleFlex.
            BillStyleService.getInstance().openSingleFlex(billView, param, model.getDataEntity(), openPage
                    , Sets.newHashSet("advcontoolbarap", "entryentity", "sumflex"));
        }
    }

    /**
     * Builds the same map as handleSingleStyle, but opens the flex through
     * openSingleFlexWithStatus with the given status.
     */
    public void failureFlushSingleFlex(IFormView billView, String openPage, OperationStatus status, boolean isFail) {
        if (billView == null) {
            return;
        }
        IDataModel model = billView.getModel();
        HashMap<String, Object> param = new HashMap<>(16);
        boolean openSingleStyle = singleStyle(model.getDataEntity(true));
        if (openSingleStyle) {
            DynamicObjectCollection collection = getEntryColl(billView);
            if (collection != null && collection.size() > 0) {
                DynamicObject dynamicObject = collection.get(0);
                Map<String, Object> map = new HashMap<>(10);

                // On failure, trip time and its display string are reset to zero before packaging.
                // The reset is made on the model's own row, so the bill keeps it as well as the
                // map.
                if (isFail) {
                    dynamicObject.set("triptime", BigDecimal.ZERO);
                    dynamicObject.set("strapplytime", "0");
                }
                map.put("editentry", dynamicObject);
                map.put("tripresontex", dynamicObject.get("tripresontex"));
                map.put("strapplytime", dynamicObject.getString("strapplytime"));
                // 仅一行,行号为1
                map.put("rowindex", 1);
                param.put("editentry", map);
            }
            // isChange
            Boolean isChange = model.getDataEntity().getBoolean("ischange");
            param.put("isfromchange", isChange);
            // parent
            Long parentId = model.getDataEntity().getLong("parent");
            param.put("parent", parentId);
            if (model != null && model.getDataEntity() != null) {
                if (model.getDataEntity().getDynamicObject("attfile") != null) {
                    Object attFileBo = model.getDataEntity().getDynamicObject("attfile").getPkValue();
                    param.put("attfile", attFileBo);
                }
                if (model.getDataEntity().getDynamicObject("personid") != null) {
                    Object personId = model.getDataEntity().getDynamicObject("personid").getPkValue();
                    param.put("personid", personId);
                }
            }

            param.put("singleStyle", true);
            BillStyleService.getInstance().openSingleFlexWithStatus(billView, param, model.getDataEntity(), openPage
                    , Sets.newHashSet("advcontoolbarap", "entryentity", "sumflex"), status);
        }
    }


    /**
     * Sets the form status, then pushes an UPDATE_DATA event so that the time-range control
     * follows the same mode.
     */
    public void changeSingleFlexStatus(IFormView singleView, OperationStatus status) {
        if (singleView != null) {
            singleView.setStatus(status);
            WtcTimeRangeModel wtcTimeRangeModel = new WtcTimeRangeModel();
            wtcTimeRangeModel.setEvent(WtcTimeRangeEventEnum.UPDATE_DATA.value);

            WtcTimeRangeArgsModel argsModel = new WtcTimeRangeArgsModel();

            // VIEW maps to the view type; every other status, including add-new, maps to edit.
            if (OperationStatus.VIEW.equals(status)) {
                argsModel.setType(WtcTimeRangeTypeEnum.VIEW.value);
            } else {
                argsModel.setType(WtcTimeRangeTypeEnum.EDIT.value);
            }
            wtcTimeRangeModel.setArgs(argsModel);
            // If the form has no wtctimerange control, the status is still set but no data is
            // pushed.
            CustomControl customControl = singleView.getControl("wtctimerange");
            if (customControl != null) {
                customControl.setData(wtcTimeRangeModel);
            }
        }
    }

    /**
     * Static delegate, so that the static writeTripInfoToPage can also check the style.
     */
    public static boolean singleStyle(DynamicObject dynamicObject) {

        return BillStyleService.getInstance().isOpenSingleStyle(dynamicObject);
    }

    /**
     * Returns null for a null view; callers check for null and for an empty collection.
     */
    public DynamicObjectCollection getEntryColl(IFormView billView) {
        if (billView == null) {
            return null;
        }
        return billView.getModel().getDataEntity().getDynamicObjectCollection("entryentity");
    }

    public static void writeTripInfoToPage(DynamicObject row, IFormView view) {
        if (view == null) {
            return;
        }
        int rowIndex = 0;
        if (row != null) {
            // The flag is set only when a row is given; a null row leaves both page and model
            // untouched.
            view.getPageCache().put(KEY_ISHAND, "0");
            IDataModel model = view.getModel();
            Date startDate = row.getDate("startdate");
            Date endDate = row.getDate("enddate");
            // Requires busitriptype to be set on the row; its key is cast to Long and unboxed to
            // long.
            long typeId = (Long) row.getDynamicObject("busitriptype").getPkValue();
            Long tripToolId = getEntityId(row, "traveltool");
            BigDecimal tripTime = row.getBigDecimal("triptime");
            BigDecimal efftctime = row.getBigDecimal("efftctime");
            Long to = getEntityId(row, "to");
            Long from = getEntityId(row, "from");
            Object tripresontex = row.get("tripresontex");
            String strApplyTime = row.getString("strapplytime");
            String enclosuremode = row.getString("enclosuremode");
            String unit = row.getString("unit");
            String startDateStr = row.getString("startdatestr");
            String endDateStr = row.getString("enddatestr");
            String startMethod = row.getString("startmethod");
            String endMethod = row.getString("endmethod");
            Date ownDate = row.getDate("owndate");
            // The row's changecheck value is stored in the entry's entryparentid field.
            Long entryParentId = row.getLong("changecheck");

            long personId = 0;
            // The person comes from the bill header, not the row, and is written into the entry;
            // it is zero when unset.
            DynamicObject person = model.getDataEntity().getDynamicObject("personid");
            if (person != null) {
                personId = person.getLong("id");
            }
            // All writes happen between beginInit and endInit, and the entry grid is refreshed
            // once after endInit.
            model.beginInit();
            // In single style the target is always row 0, which is created if the bill has no
            // entries yet.
            if (singleStyle(model.getDataEntity(true))) {
                if (WTCCollections.isEmpty(model.getDataEntity().getDynamicObjectCollection("entryentity"))) {
                    model.createNewEntryRow("entryentity");
                }
            } else {
                // Otherwise rowindex is 1-based and 0 means append. For example, with three
                // existing rows a new row gets index 3, and a rowindex of 2 targets index 1.
                rowIndex = row.getInt("rowindex");
                if (rowIndex == 0) {
                    DynamicObjectCollection entryEntity = model.getEntryEntity("entryentity");
                    rowIndex = entryEntity.size();
                    model.createNewEntryRow("entryentity");
                } else {
                    // index从0开始，但是返回过来的是从1开始的
                    rowIndex--;
                }
            }

            model.setValue("busitriptype", typeId, rowIndex);
            model.setValue("startdate", startDate, rowIndex);
            model.setValue("enddate", endDate, rowIndex);
            model.setValue("traveltool", tripToolId, rowIndex);
            model.setValue("triptime", tripTime, rowIndex);
            model.setValue("efftctime", efftctime, rowIndex);
            model.setValue("unit", unit, rowIndex);
            model.setValue("to", to, rowIndex);
            model.setValue("from", from, rowIndex);
            model.setValue("personid", personId, rowIndex);
            model.setValue("tripresontex", tripresontex, rowIndex);
            model.setValue("strapplytime", strApplyTime, rowIndex);
            model.setValue("enclosuremode", enclosuremode, rowIndex);
            // 开始时间日期文本框
            model.setValue("startdatestr", startDateStr, rowIndex);
            // 结束时间文本框
            model.setValue("enddatestr", endDateStr, rowIndex);
            model.setValue("startmethod", startMethod, rowIndex);
            model.setValue("endmethod", endMethod, rowIndex);
            model.setValue("owndate", ownDate, rowIndex);
            model.setValue("entryparentid", entryParentId, rowIndex);
            // Runs after the setValue calls and passes the row entity now at rowIndex, so it works
            // on the values just written.
            BillCommonService.writeInfo2Model(row, view.getModel().getEntryRowEntity("entryentity", rowIndex));
            model.endInit();
            view.updateView("entryentity");
        }

    }

    /**
     * Returns null when the field is empty, so the matching entry field receives null.
     */
    private static Long getEntityId(DynamicObject row, String field) {
        DynamicObject fieldDy = row.getDynamicObject(field);
        if (fieldDy != null) {
            return fieldDy.getLong("id");
        }
        return null;
    }
}
