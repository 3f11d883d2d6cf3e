/*
 * Validates one imported business-trip entry row. checkEntry first runs checkDateAndMethod, which
 * matches each date string's format to its start or end method and then checks how the two methods
 * pair. It then parses both strings with tranDate and compares the two times. Parsing relies on
 * two SimpleDateFormat fields held by the instance, one with minutes and one date-only, plus a
 * regex in isSortDate. The result is an empty string when the entry has no trip type, a message
 * from BusiTripBillKDStringHelper for the first rule that fails, or null on success, when the
 * parsed dates are also written to startdate and enddate.
 */
package kd.wtc.wtam.business.busitrip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeBtnTypeEnum;

/**
 * 出差申请单验证服务
 */
public class BusiTripBillImportService {


    /**
     * Parses times to the minute; isDate uses it for the CUSTOM method, and tranDate tries it
     * first.
     */
    private SimpleDateFormat longSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Parses date-only values; parse stops once the pattern is read, so it also accepts a string
     * that carries a trailing time, which is why isSortDate adds a regex.
     */
    private SimpleDateFormat sortSdf = new SimpleDateFormat("yyyy-MM-dd");


    public String checkEntry(DynamicObject entry) {
        DynamicObject typeDy = entry.getDynamicObject("busitriptype");
        // An entry without a trip type returns an empty string, not null, so it is neither
        // rejected nor given parsed dates.
        if (HRObjectUtils.isEmpty(typeDy)) {
            return "";
        }
        String error = checkDateAndMethod(entry);

        if (HRStringUtils.isNotEmpty(error)) {
            return error;
        }
        // Both strings have already parsed in one of the two formats, and tranDate tries both, so
        // a date comes back; the null checks below are a fallback.
        Date startDate = tranDate(entry, "startdatestr");
        Date endDate = tranDate(entry, "enddatestr");

        if (startDate == null) {
            return BusiTripBillKDStringHelper.startDateTime();
        }

        if (endDate == null) {
            return BusiTripBillKDStringHelper.endDateTime();
        }

        String startMethod = entry.getString("startmethod");
        String endMethod = entry.getString("endmethod");

        // Only two CUSTOM times may not coincide; DAY to DAY on one date parses both ends to the
        // same midnight and passes.
        if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.CUSTOM.value) &&
                HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.CUSTOM.value)
                && startDate.getTime() == endDate.getTime()) {
            return BusiTripBillKDStringHelper.zeroTime();
        }

        // Equal times pass here, so a trip inside one date with date-only methods is accepted.
        if (startDate.getTime() > endDate.getTime()) {
            return BusiTripBillKDStringHelper.timeCheck();
        }
        // Dates are stored only after every check passes, so a rejected entry is left unchanged by
        // this method.
        entry.set("startdate", startDate);
        entry.set("enddate", endDate);

        return null;
    }

    private String checkDateAndMethod(DynamicObject entry) {
        String startMethod = entry.getString("startmethod");
        // isDate runs before the empty-method check, so an empty method is parsed as date-only and
        // a bad date string is reported before the missing method.
        if (!isDate(entry, "startdatestr", startMethod)) {
            //开始日期不正确
            return BusiTripBillKDStringHelper.startDateTime();
        }
        String endMethod = entry.getString("endmethod");
        if (!isDate(entry, "enddatestr", endMethod)) {
            //结束日期不正确
            return BusiTripBillKDStringHelper.endDateTime();
        }

        if (HRStringUtils.isEmpty(startMethod)) {
            return BusiTripBillKDStringHelper.startMethodError();
        }
        boolean sortDate = isSortDate(entry, "startdatestr");
        // HALF_UP, HALF_DOWN and DAY need a date-only string; any other method, such as CUSTOM,
        // must carry a time.
        if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) ||
                HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value) ||
                HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.DAY.value)) {
            if (!sortDate) {
                return BusiTripBillKDStringHelper.startSortDateTime();
            }
        } else {
            if (sortDate) {
                return BusiTripBillKDStringHelper.startLongDateTime();
            }
        }
        if (HRStringUtils.isEmpty(endMethod)) {
            return BusiTripBillKDStringHelper.endMethodError();
        }
        sortDate = isSortDate(entry, "enddatestr");
        if (HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) ||
                HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value) ||
                HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.DAY.value)) {
            if (!sortDate) {
                return BusiTripBillKDStringHelper.endSortDateTime();
            }
        } else {
            if (sortDate) {
                return BusiTripBillKDStringHelper.endLongDateTime();
            }
        }
        //日期方式组合检查
        if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.DAY.value) &&
                !HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.DAY.value)) {
            return BusiTripBillKDStringHelper.notDayMethod();
        }
        // A HALF_UP start may end with HALF_UP or HALF_DOWN, but not with DAY or CUSTOM.
        if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) &&
                !HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) &&
                !HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value)) {
            return BusiTripBillKDStringHelper.notDayUpMethod();
        }
        // A HALF_DOWN start may end with HALF_UP only when the end date is a later day than the
        // start; on the same day the end must also be HALF_DOWN.
        if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value)) {
            if (isAnotherDay(entry)) {
                if (!HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) &&
                        !HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value)) {
                    return BusiTripBillKDStringHelper.notDayDownMethod();
                }
            }else{
                if (!HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value)) {
                    //同一天要等于下班
                    return BusiTripBillKDStringHelper.notDayDownMethod2();
                }
            }
        }
        if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.CUSTOM.value) &&
                !HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.CUSTOM.value)) {
            return BusiTripBillKDStringHelper.notCustomMethod();
        }
        // A start method other than DAY, HALF_UP, HALF_DOWN or CUSTOM gets here without any
        // pairing rule.
        return null;
    }

    /**
     * Checks only that the string parses in the format its method calls for; an empty string
     * fails, and text after the pattern is not rejected.
     */
    private boolean isDate(DynamicObject entry, String key, String method) {
        String dateStr = entry.getString(key);
        if (HRStringUtils.isEmpty(dateStr)) {
            return false;
        }
        boolean isCustom = HRStringUtils.equals(method, WtcTimeRangeBtnTypeEnum.CUSTOM.value);
        try {
            if (isCustom) {
                longSdf.parse(dateStr);
            } else {
                sortSdf.parse(dateStr);
            }
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    private boolean isSortDate(DynamicObject entry, String key) {
        String dateStr = entry.getString(key);

        try {
            sortSdf.parse(dateStr);
        } catch (ParseException e) {
            return false;
        }

        // The regex rejects strings that sortSdf parsed by ignoring a trailing time, e.g. a
        // yyyy-MM-dd HH:mm value parses but does not match, so the result is false.
        String datePattern1 = "\\d{4}-\\d{2}-\\d{2}";
        Pattern pattern = Pattern.compile(datePattern1);
        Matcher match = pattern.matcher(dateStr);

        return match.matches();
    }

    private boolean isAnotherDay(DynamicObject entry) {
        String dateStr1 = entry.getString("startdatestr");
        String dateStr2 = entry.getString("enddatestr");
        try {
            // Both strings are read date-only, so any time part is ignored; the result is true
            // only when the end day is strictly later, while equal days or text that cannot be
            // parsed give false.
            Date start = sortSdf.parse(dateStr1);
            Date end = sortSdf.parse(dateStr2);
            if (start.getTime() >= end.getTime()) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    private Date tranDate(DynamicObject entry, String key) {
        String dateStr = entry.getString(key);
        Date date = null;
        try {
            // longSdf goes first because sortSdf would also accept a string with a time and drop
            // the minutes; a date-only string fails here and sortSdf parses it as midnight.
            date = longSdf.parse(dateStr);
        } catch (ParseException e) {
            try {
                date = sortSdf.parse(dateStr);
            } catch (ParseException ex) {
                // 两种格式都无法解析时返回 null
            }
        }
        return date;
    }
}
