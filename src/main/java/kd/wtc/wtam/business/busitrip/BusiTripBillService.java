/*
 * Gives bill-handling code one shared instance for loading a bill by primary key, flattening a
 * bill into a map of reference ids, and checking parameter strings and attachment lists. queryOne
 * reads through a helper bound to the wtam_busitripbill entity, while genOriginDataMap and the two
 * check methods work only on what they are handed. The check methods return messages instead of
 * throwing, with null or an empty list meaning nothing was found.
 */
package kd.wtc.wtam.business.busitrip;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.common.enums.ApplyBillCheckMsgEnum;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.collect.Sets;

public class BusiTripBillService {

    private final static HRBaseServiceHelper HELPER = new HRBaseServiceHelper("wtam_busitripbill");

    /**
     * Eager singleton; the class has no mutable fields, so this one instance is shared by all
     * callers.
     */
    private static final BusiTripBillService INS = new BusiTripBillService();

    public static BusiTripBillService getInstance(){
        return INS;
    }


    public DynamicObject queryOne(Object pkId) {
        return HELPER.queryOne(pkId);
    }

    public Map<String, Object> genOriginDataMap(DynamicObject dynamicObject) {
        Map<String, Object> map = Maps.newHashMapWithExpectedSize(8);
        DynamicObject person = dynamicObject.getDynamicObject("personid");
        DynamicObject attFileBo = dynamicObject.getDynamicObject("attfile");
        DynamicObject attFilebase = dynamicObject.getDynamicObject("attfilebasef7");
        // billstyle is copied only when the object's type declares the property and it is set, so
        // that key can be absent, while the other keys below are always put.
        if (dynamicObject.containsProperty("billstyle")&&dynamicObject.get("billstyle")!= null){
            map.put("billstyle", dynamicObject.get("billstyle"));
        }
        // A missing reference is stored as 0 rather than null, so readers can unbox without a null
        // check; the cast requires each primary key to be a Long.
        long personId = person != null ? (long) person.getPkValue() : 0;
        long attFileBoId = attFileBo != null ? (long) attFileBo.getPkValue() : 0;
        long attFileId = attFilebase != null ? (long) attFilebase.getPkValue() : 0;
        DynamicObjectCollection entrys = dynamicObject.getDynamicObjectCollection("entryentity");

        DynamicObject org = dynamicObject.getDynamicObject("org");
        long orgId = 0;
        if (org != null) {
            orgId = (long) org.getPkValue();
        }
        map.put("personid", personId);
        map.put("attfile", attFileBoId);
        map.put("attfilebasef7", attFileId);
        map.put("org", orgId);
        map.put("isnottrip", dynamicObject.getBoolean("isnottrip"));
        // parent is this bill's own primary key, stored as returned, without the long cast applied
        // to the references.
        map.put("parent", dynamicObject.getPkValue());
        map.put("entryentity", entrys);
        return map;
    }

    /**
     * Stops at the first empty argument and returns the THERDATAERROR message; if none is empty,
     * or no arguments are passed, it returns null.
     */
    public String checkParamStr( String... strs) {
        for (String str : strs) {
            if (WTCStringUtils.isEmpty(str)) {
                return ApplyBillCheckMsgEnum.THERDATAERROR.getMsg();
            }
        }
        return null;
    }

    /**
     * 校验附件
     */
    public List<String> attachmeCheck(boolean attachmeMust, List<Map<String, Object>> attachmentData, BillSystemParam billSystemParam) {
        List<String> errorList = Lists.newArrayListWithExpectedSize(4);
        // Required but absent attachments yield only the not-uploaded message and skip every other
        // check; when not required, a null or empty list yields an empty result.
        if (attachmeMust && CollectionUtils.isEmpty(attachmentData)) {
            //提示未上传附件
            errorList.add(BusiTripBillKDStringHelper.notAttachme());
        } else {
            if (attachmentData != null && !attachmentData.isEmpty()) {
                String attachmentFormat = billSystemParam.getAttachmentFormat();
                Set<String> formatSet = Sets.newHashSetWithExpectedSize(20);
                // Allowed extensions come from a comma-separated parameter, lower-cased with blank
                // items dropped; if none are configured the set stays empty and no extension check
                // runs.
                if (HRStringUtils.isNotEmpty(attachmentFormat)) {
                    String[] formatArr = attachmentFormat.split(",");
                    for (String type : formatArr) {
                        if (HRStringUtils.isNotEmpty(type)) {
                            formatSet.add(type.toLowerCase());
                        }
                    }
                }
                boolean passCapacity = false;
                Set<String> typeSet = Sets.newHashSetWithExpectedSize(attachmentData.size());
                for (Map<String, Object> attachment : attachmentData) {
                    Object size = attachment.get("size");
                    // size is read as bytes and converted to MB, rounded half-up to two places:
                    // 5,300,000 bytes gives 5.05, which exceeds a maxcapacity of 5, while
                    // 5,242,880 gives exactly 5.00 and passes. Each entry's size must be present
                    // and parse as a long.
                    BigDecimal fileSize = BigDecimal.valueOf(Long.parseLong(size.toString())).divide(BigDecimal.valueOf(1048576L), 2, RoundingMode.HALF_UP);
                    // The flag only records that some file is too large, so at most one size
                    // message is added however many files exceed the limit.
                    if (!passCapacity && fileSize.compareTo(BigDecimal.valueOf(billSystemParam.getMaxcapacity().intValue())) > 0) {
                        passCapacity = true;
                    }
                    String type = (String) attachment.get("name");
                    if (!formatSet.isEmpty() && HRStringUtils.isNotEmpty(type)) {
                        // The extension is the text after the last dot; a name with no dot is
                        // compared whole, and split drops trailing empty parts, so a name ending
                        // in a dot uses the segment before that dot.
                        String[] split = type.split("\\.");
                        if (split != null && split.length > 0) {
                            type = split[split.length - 1];
                            if (type != null) {
                                //不区分大小写
                                type = type.toLowerCase();
                                if (!formatSet.contains(type)) {
                                    // Collected in a set so each unsupported extension is reported
                                    // once, e.g. two .exe files give one message.
                                    typeSet.add(type);
                                }
                            }
                        }
                    }
                }
                // 文件数量
                if (attachmentData.size() > billSystemParam.getMaxuploadnums().intValue()) {
                    // The count check uses strictly greater-than, so exactly maxuploadnums files
                    // passes; messages are added in the order count, unsupported types, size.
                    errorList.add(ApplyBillCheckMsgEnum.OVERFILENUM.getMsg());
                }
                // 文件类型
                for (String type : typeSet) {
                    //提示系统参数不支持xxx拓展名文件。
                    errorList.add(BusiTripBillKDStringHelper.typeError(type));
                }
                // 是否超过上传容量
                if (passCapacity) {
                    errorList.add(ApplyBillCheckMsgEnum.OVERFILESIZE.getMsg());
                }
            }

        }
        return errorList;
    }

}
