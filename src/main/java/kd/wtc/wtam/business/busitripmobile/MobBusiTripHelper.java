/*
 * Fills the header and date texts of the mobile business-trip bill page. A lazily created instance
 * is bound to the "wtam_busitripbill" entity. setHeaderInfo writes the title label from the
 * person's name, then has BusiTripBillUtil wrap the total-duration text. dateStrCut rewrites each
 * entry row's start and end text in the form model through dateTransformation.
 */
package kd.wtc.wtam.business.busitripmobile;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.Label;
import kd.bos.util.StringUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.busitrip.BusiTripBillKDStringHelper;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeBtnTypeEnum;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * 出差单工具类
 */
public class MobBusiTripHelper extends HRBaseServiceHelper {
    public MobBusiTripHelper(String entityName) {
        super(entityName);
    }

    public static MobBusiTripHelper getInstance() {
        return Instance.MOB_BUSITRIP_INSTANCE;
    }

    private static class Instance {
        /**
         * The holder class is initialised only on the first getInstance call, which makes creation
         * lazy and thread-safe under the JVM's class-initialisation rules.
         */
        private static final MobBusiTripHelper MOB_BUSITRIP_INSTANCE = new MobBusiTripHelper("wtam_busitripbill");
    }

    /**
     * 设置标题中员工姓名
     */
    public void setHeaderInfo(DynamicObject busiTripBill, IFormView view) {
        Label billTitle = view.getControl("billtitle");
        boolean isChange = busiTripBill.getBoolean("ischange");
        String name = busiTripBill.getString("personid.name");
        // The ischange flag picks which of the two BusiTripBillKDStringHelper captions is shown.
        String caption = isChange ? BusiTripBillKDStringHelper.busName(name) : BusiTripBillKDStringHelper.changeName(name);
        billTitle.setText(caption);
        //出差总时长算折行
        BusiTripBillUtil.tripTotalTimeLineFeed(busiTripBill, view, "triptimeflex", "apply");
    }

    /**
     * 分录开始、结束日期按时段方式转换为展示文本
     */
    public static void dateStrCut(DynamicObjectCollection busiTripBillEntry, IDataModel model) {
        String startDateStr;
        String endDateStr;
        String startMethod;
        String endMethod;
        // Row i of the collection is written back to model row i, so the collection must be the
        // entry rows in model order. The stored strings are replaced by display text.
        for (int i = 0; i < busiTripBillEntry.size(); i++) {
            startDateStr = busiTripBillEntry.get(i).getString("startdatestr");
            endDateStr = busiTripBillEntry.get(i).getString("enddatestr");
            startMethod = busiTripBillEntry.get(i).getString("startmethod");
            endMethod = busiTripBillEntry.get(i).getString("endmethod");
            String startDateParse = dateTransformation(startDateStr,startMethod);
            String endDateParse = dateTransformation(endDateStr,endMethod);
            model.setValue("startdatestr", startDateParse, i);
            model.setValue("enddatestr", endDateParse, i);
        }
    }


    /**
     * 日期转换工具类
     */
    public static String dateTransformation(String dateStr, String dateMethod){
        // Null or empty text returns null, and dateStrCut writes that null into the row.
        if(dateStr==null||StringUtils.isEmpty(dateStr)){
            return null;
        }
        // The HALF_UP, HALF_DOWN and DAY methods show only a half-day or full-day label and drop
        // the date.
        // Any other code, including null, falls through to the time text.
        if(WtcTimeRangeBtnTypeEnum.HALF_UP.value.equals(dateMethod )){
            return ResManager.loadKDString("上半天","MobBusiTripHelper_1","wtc-wtam-business");
        }if(WtcTimeRangeBtnTypeEnum.HALF_DOWN.value.equals(dateMethod)){
            return ResManager.loadKDString("下半天","MobBusiTripHelper_2","wtc-wtam-business");
        }
        if(WtcTimeRangeBtnTypeEnum.DAY.value.equals(dateMethod )){
            return ResManager.loadKDString("全天","MobBusiTripHelper_3","wtc-wtam-business");
        } else {
            // Parsing and reformatting normalises the text to yyyy-MM-dd HH:mm. When parsing gives
            // null, the raw text is cut instead.
            Date date = WTCDateUtils.str2Date(dateStr,"yyyy-MM-dd HH:mm");
            if(date!=null){
                // After reformatting the text is 16 characters long. The cut keeps the last six, a
                // space plus HH:mm, so only the time of day shows. Text of six characters or fewer
                // is returned whole.
                dateStr = WTCDateUtils.date2Str(date,"yyyy-MM-dd HH:mm");
            }
            // 判断字符串是否足够长
            return dateStr.length() > 6 ? dateStr.substring(dateStr.length() - 6) : dateStr;
        }
    }
}
