/*
 * Static helpers for the mobile business-trip bill pages. One group sums trip time per trip type
 * into text lines and shows them as label tags in a flex panel. On the apply page, the tag keys
 * are kept in the page cache so the next refresh can delete them first. Other helpers map
 * must-input flags to field keys, format entry dates by their time-range method, open the saved
 * detail page, copy locale JSON into a locale value and test two bill flags.
 */
package kd.wtc.wtam.business.busitripmobile;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.container.Container;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtam.business.busitrip.BusiTripBillService;
import kd.wtc.wtam.common.model.BusiTimeTypeEnum;
import kd.wtc.wtbs.business.mobile.BillContainerService;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeBtnTypeEnum;
import kd.wtc.wtbs.common.util.Tuple;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class BusiTripBillUtil {
    private static final Log logger = LogFactory.getLog(BusiTripBillUtil.class);
    /**
     * Hours per day, used to turn an hour total into days when a trip type mixes units.
     */
    private static final BigDecimal ONE_DAY_HOUR = new BigDecimal("24");

    /**
     * Groups entries by trip-type name, skipping those without a type or unit, and sums trip time
     * per name. When units differ, the hour amount is divided by 24 to two decimals, HALF_UP, and
     * the total takes the other unit. Example: 12 hours already summed plus a 1-day entry gives
     * 12/24 = 0.50, so 1.50 in the day unit. Returns null, not an empty list, when no entry
     * qualifies.
     */
    public static List<String> getTripTotalTime(DynamicObject busiTripBill) {
        DynamicObjectCollection entryEntity = busiTripBill.getDynamicObjectCollection("entryentity");
        Map<String, Tuple<BigDecimal, String>> tripTotalTimeMap = new HashMap<>(16);
        for (DynamicObject entry : entryEntity) {
            if (entry.getDynamicObject("busitriptype") == null || entry.getString("unit") == null)
                continue;
            String busiTripType = entry.getDynamicObject("busitriptype") != null ? entry.getDynamicObject("busitriptype").getString("name") : null;
            BigDecimal tripTime = entry.getBigDecimal("triptime");
            String unit = entry.getString("unit");
            Tuple<BigDecimal, String> timeUnitPair = tripTotalTimeMap.get(busiTripType);
            if (timeUnitPair == null) {
                Tuple<BigDecimal, String> totalTimePair = new Tuple<>(tripTime, unit);
                tripTotalTimeMap.put(busiTripType, totalTimePair);
                continue;
            }
            String existUnit = timeUnitPair.getValue();
            BigDecimal existTripTime = timeUnitPair.getKey();
            if (unit.equals(existUnit)) {
                Tuple<BigDecimal, String> totalTimePair = new Tuple<>(existTripTime.add(tripTime), unit);
                tripTotalTimeMap.put(busiTripType, totalTimePair);

            } else {
                if (BusiTimeTypeEnum.HOUR.getCode().equals(existUnit)) {
                    BigDecimal hourToDayTime = existTripTime.divide(ONE_DAY_HOUR, 2, RoundingMode.HALF_UP);
                    Tuple<BigDecimal, String> totalTimePair = new Tuple<>(tripTime.add(hourToDayTime), unit);
                    tripTotalTimeMap.put(busiTripType, totalTimePair);
                }
                if (BusiTimeTypeEnum.HOUR.getCode().equals(unit)) {
                    BigDecimal hourToDayTime = tripTime.divide(ONE_DAY_HOUR, 2, RoundingMode.HALF_UP);
                    Tuple<BigDecimal, String> totalTimePair = new Tuple<>(existTripTime.add(hourToDayTime), existUnit);
                    tripTotalTimeMap.put(busiTripType, totalTimePair);
                }

            }

        }
        List<String> tripTotalTime = new ArrayList<>(tripTotalTimeMap.size());
        if (tripTotalTimeMap.size() == 0) {
            return null;
        }
        Set<Map.Entry<String, Tuple<BigDecimal, String>>> entrySet = tripTotalTimeMap.entrySet();
        Iterator<Map.Entry<String, Tuple<BigDecimal, String>>> iterator = entrySet.iterator();
        // Separates the trip-type name from the amount in each line.
        char empty = ' ';
        while (iterator.hasNext()) {
            Map.Entry<String, Tuple<BigDecimal, String>> next = iterator.next();
            Tuple<BigDecimal, String> tripTotalTimePair = next.getValue();
            StringBuilder tripTotalTimeStr = new StringBuilder();
            tripTotalTimeStr.append(next.getKey()).append(empty);
            BigDecimal num = tripTotalTimePair.getKey();
            if (num != null) {
                // Shows two decimals, so 1.5 is shown as "1.50".
                BigDecimal newNum = num.setScale(2, RoundingMode.HALF_UP);
                tripTotalTimeStr.append(newNum.toPlainString());
            }
            String unit = tripTotalTimePair.getValue();
            String unitStr = "";
            // Unit code "A" gets the day label and "B" the hour label; any other code leaves the
            // line with the amount alone.
            if (HRStringUtils.equalsIgnoreCase("A",unit)) {
                unitStr = ResManager.loadKDString("天", "BusiTripBillUtil_0",
                        "wtc-wtam-business");
            } else if (HRStringUtils.equalsIgnoreCase("B",unit)) {
                unitStr = ResManager.loadKDString("小时", "BusiTripBillUtil_1",
                        "wtc-wtam-business");
            }
            tripTotalTimeStr.append(unitStr);
            tripTotalTime.add(String.valueOf(tripTotalTimeStr));
        }
        return tripTotalTime;
    }
    /**
     * Of all listed fields, only the attachment panel has an effect: it sets the "ismustattach"
     * page-cache flag to "1".
     */
    public static void setFieldMustInput(List<String> mustInputFieldList, IFormView view) {
        for (String field : mustInputFieldList) {
            if ("attachmentpanel".equals(field)) {
                view.getPageCache().put("ismustattach", "1");
            }
        }
    }
    /**
     * Turns rule flags into the form field keys that must be filled. The place flag adds both
     * "from" and "to", and unknown flags are ignored.
     */
    public static  List<String> setMustInpConvert(List<String> mustInputFieldList){
        List<String> mustInpList = new ArrayList<>(16);
        if (mustInputFieldList.contains("isplace")) {
            mustInpList.add("from");
            mustInpList.add("to");
        }
        if (mustInputFieldList.contains("isvehicle")) {
            mustInpList.add("traveltool");
        }
        if (mustInputFieldList.contains("isreasonrequired")) {
            mustInpList.add("tripresontex");
        }
        if (mustInputFieldList.contains("isneedenclosure")) {
            mustInpList.add("attachmentpanel");
        }
        return mustInpList;
    }
    /**
     * Adds to container flexId a clickable panel holding one label, both keyed by tagId, so that
     * deleteTag can later remove it by that key. The first three characters of tagId choose the
     * style, so tagId needs at least three characters. A "det" prefix gets 14-size dark text, and
     * anything else, such as "app" from "applytriptotaltime0", gets 16-size grey text.
     */
    public static void addTag(IFormView view, String flexId, String tagId , String name) {
        Container flexpanelap = view.getControl(flexId);

        FlexPanelAp completeLabelPanelAp = new FlexPanelAp();
        completeLabelPanelAp.setKey(tagId);
        completeLabelPanelAp.setLazyLoad(false);
        completeLabelPanelAp.setClickable(true);
        completeLabelPanelAp.setGrow(0);
        completeLabelPanelAp.setForeColor("#666666");
        Style style = new Style();
        completeLabelPanelAp.setStyle(style);

        ArrayList<Map<String, Object>> listitem = new ArrayList<>();
        LabelAp title = new LabelAp();
        title.setKey(tagId);
        title.setName(new LocaleString(name));
        title.setClickable(true);
        String pageType = tagId.substring(0, 3);
        if ("det".equals(pageType)) {
            title.setFontSize(14);
            title.setForeColor("#212121");
        } else {
            title.setFontSize(16);
            title.setForeColor("#666666");
        }

        completeLabelPanelAp.getItems().add(title);
        listitem.add(completeLabelPanelAp.createControl());

        flexpanelap.addControls(listitem);
    }

    public static void tripTotalTimeLineFeed(DynamicObject busiTripBill,
                                             IFormView view, String flexId, String pageFlag) {
        // Only the apply page reads and clears tags from an earlier call; the cache holds the
        // Base64-serialised key list written at the end of this method.
        String tripTotalCache = view.getPageCache().get("tripTotalTime");
        if (tripTotalCache != null && "apply".equals(pageFlag)) {
            List<String> cacheNames = (List<String>) SerializationUtils.deSerializeFromBase64(tripTotalCache);
            for (String cacheName : cacheNames) {
                deleteTag(view, flexId, cacheName);

            }
        }
        List<String> tripTotalLabNames = new ArrayList<>(16);
        List<String> tripTotalTime = getTripTotalTime(busiTripBill);
        // With nothing to show, the method returns after any deletion and leaves the cached key
        // list unchanged.
        if (WTCCollections.isEmpty(tripTotalTime)) {
            return;
        }
        // Tag keys are pageFlag + "triptotaltime" + index, e.g. "applytriptotaltime0",
        // "applytriptotaltime1", one per summary line.
        for (int i = 0; i < tripTotalTime.size(); i++) {
            addTag(view, flexId, pageFlag + "triptotaltime" + i,
                    tripTotalTime.get(i));
            tripTotalLabNames.add(pageFlag + "triptotaltime" + i);
        }
        String cacheString = SerializationUtils.serializeToBase64(tripTotalLabNames);
        // Keys are cached only for the apply page, matching the only page whose old tags are
        // deleted above.
        if ("apply".equals(pageFlag)) {
            view.getPageCache().put("tripTotalTime", cacheString);
        }
    }

    public static void deleteTag(IFormView view, String flexId, String tagKey) {
        Container flexPanelAp = view.getControl(flexId);
        // Removes the control whose key is tagKey from the container flexId.
        flexPanelAp.deleteControls(new String[] { tagKey });
    }

    public static Map<String, Object> getReturnMap(DynamicObject dynamicObject) {
        // Delegates to a new BusiTripBillService for the bill's original data map.
        return new BusiTripBillService().genOriginDataMap(dynamicObject);
    }


    /**
     * 查看出差单详情
     */
    public static void showBusTripDetail(String formId,
                                         IDataModel model, IFormView view) {
        // The detail page receives a save flag and the current view's entity id, and opens the
        // record whose id is on the model's data entity.
        Map<String, Object> customParams = new HashMap<>(2);
        customParams.put("isapplySave", Boolean.TRUE);
        customParams.put("entityId", view.getEntityId());
        BillContainerService.getInstance().openDetailPageOfSave(view, formId,
                model.getDataEntity().getLong("id"),
                customParams);
    }

    /**
     * Copies the English, default ("GLang"), simplified-Chinese and traditional-Chinese texts from
     * the JSON; a null JSON leaves the locale value untouched.
     */
    public static void setLangValue(JSONObject jsonObject, OrmLocaleValue ormLocaleValue) {
        if (jsonObject != null) {
            ormLocaleValue.setLocaleValue_en(jsonObject.getString("en_US"));
            ormLocaleValue.setLocaleValue(jsonObject.getString("GLang"));
            ormLocaleValue.setLocaleValue_zh_CN(jsonObject.getString("zh_CN"));
            ormLocaleValue.setLocaleValue_zh_TW(jsonObject.getString("zh_TW"));
        }
    }

    /**
     * Formats the date stored under key according to the method stored under methodKey. Half-up
     * and half-down append upStr or downStr to a yyyy-MM-dd date, day gives the bare date, custom
     * adds hours and minutes, and any other method returns an empty string.
     */
    public static String getDateMethodStr(DynamicObject entry, String methodKey, String key, String upStr, String downStr) {
        String method = entry.getString(methodKey);
        String str = "";
        if (HRStringUtils.equals(method, WtcTimeRangeBtnTypeEnum.HALF_UP.value)) {
            str = WTCDateUtils.date2Str(entry.getDate(key), "yyyy-MM-dd") + upStr;
        } else if (HRStringUtils.equals(method, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value)) {
            str = WTCDateUtils.date2Str(entry.getDate(key), "yyyy-MM-dd") + downStr;
        } else if (HRStringUtils.equals(method, WtcTimeRangeBtnTypeEnum.DAY.value)) {
            str = WTCDateUtils.date2Str(entry.getDate(key), "yyyy-MM-dd");
        } else if (HRStringUtils.equals(method, WtcTimeRangeBtnTypeEnum.CUSTOM.value)) {
            str = WTCDateUtils.date2Str(entry.getDate(key), "yyyy-MM-dd HH:mm");
        }
        return str;
    }
    /**
     * True only when the bill is non-null and both "ischange" and "isnottrip" exist, hold Boolean
     * values and are true. The property and type checks run first, so getBoolean is only reached
     * on a present Boolean value.
     */
    public static boolean checkBillAllDisuse(DynamicObject billDy){
        if(billDy == null){
            return false;
        }
        boolean isChange = billDy.containsProperty("ischange") && billDy.get("ischange") instanceof Boolean
                &&billDy.getBoolean("ischange");
        boolean isNotTrip = billDy.containsProperty("isnottrip") && billDy.get("isnottrip") instanceof Boolean
                && billDy.getBoolean("isnottrip");
        return isChange && isNotTrip;
    }

}
