/*
 * Maps the entity codes of business-trip bills and their change bills to the related mobile edit,
 * detail and change-detail entity codes. The static lookup tables are filled once in the static
 * initializer. Two families are covered: wtam_busitripbill and wtam_busitripselfbill, with their
 * change bills. Each getter reads one table, so a code outside these families returns null.
 * Getters can be chained: getChangeEntityOriginalentity("wtam_busibillchange") gives
 * "wtam_busitripbill", and getOriginalEntityDetail of that gives "wtam_busitripdetail". The two
 * deprecated tables still hold data but are read only by their deprecated getters.
 */
package kd.wtc.wtam.business.busitripmobile;

import java.util.HashMap;
import java.util.Map;

/**
 * 小屏功能相关mapInit(目前静态方法对应)
 */
public class MobBusiEntityRelationHelper {
    //主单实体编码所对应的可结束/编辑页面实体编码（原单）
    private static final Map<String, String> ORIGINAL_ENTITY_EDIT = new HashMap<>(16);
    //主单实体编码所对应的可结束/编辑页面实体编码（变更单） 已作废
    @Deprecated
    private static final Map<String, String> ORIGINAL_EITITY_CHANGEEDIT = new HashMap<>(16);
    //主单实体编码所对应的明细实体编码(正常单据)
    private static final Map<String, String> ORIGINAL_ENTITY_DETAIL = new HashMap<>(16);
    //主单实体编码所对应的明细实体编码（变更单）
    private static final Map<String, String> ORIGINAL_ENTITY_CHANGEDETAIL = new HashMap<>(16);

    //变更单实体编码所对应的原单实体编码
    private static final Map<String, String> CHANGE_DETAIL_ORIGINALENTITY = new HashMap<>(16);
    //变更单实体编码所对应的可结束/编辑页面实体编码  已作废
    @Deprecated
    private static final Map<String, String> CHANGE_EITITY_CHANGEEDIT = new HashMap<>(16);
    //变更单实体编码所对应的可结束/编辑页面实际需要编辑的实体编码
    private static final Map<String, String> CHANGE_ENTITY_CHANGEEDIT = new HashMap<>(16);
    //变更单实体编码所对应的变更明细实体编码
    private static final Map<String, String> CHANGE_ENTITY_DETAIL = new HashMap<>(16);

    static {
        // 存放主单entityId和移动端编辑页面entityId的对应关系
        ORIGINAL_ENTITY_EDIT.put("wtam_busitripbill", "wtam_busitripbillmob");
        // Each table has one row per family. A new bill family needs a row in every table it must
        // resolve through.
        ORIGINAL_ENTITY_EDIT.put("wtam_busitripselfbill", "wtam_busitripselfbillmob");

        //存放主单entityId和上方展示表单entityId的对应
        //上方表单放的是不允许编辑的数据 点开只读的
        ORIGINAL_EITITY_CHANGEEDIT.put("wtam_busitripbill", "wtam_busichangedetail");
        ORIGINAL_EITITY_CHANGEEDIT.put("wtam_busitripselfbill", "wtam_buchangeselfmob");

        //存放主单entityId和明细实体entityId的对应
        ORIGINAL_ENTITY_DETAIL.put("wtam_busitripbill", "wtam_busitripdetail");
        ORIGINAL_ENTITY_DETAIL.put("wtam_busitripselfbill", "wtam_busitripselfdetail");
        //存放主单entityId和变更单明细实体的对应关系
        ORIGINAL_ENTITY_CHANGEDETAIL.put("wtam_busitripbill", "wtam_busibillchangdeta");
        // These are the same change-detail codes that CHANGE_ENTITY_DETAIL holds, so a main bill
        // and its change bill resolve to one change-detail entity.
        ORIGINAL_ENTITY_CHANGEDETAIL.put("wtam_busitripselfbill", "wtam_buchangeselfdetail");

        //存放 变更单主单-》原单
        CHANGE_DETAIL_ORIGINALENTITY.put("wtam_busibillchange", "wtam_busitripbill");
        // This is the only table that leads from a change-bill code back to its main-bill code. It
        // is the entry point for the chained lookups.
        CHANGE_DETAIL_ORIGINALENTITY.put("wtam_busiselfbillchange", "wtam_busitripselfbill");
        //存放变更单实体与页面展示占位实体的对应  已作废
        CHANGE_EITITY_CHANGEEDIT.put("wtam_busibillchange", "wtam_busichangedetail");
        CHANGE_EITITY_CHANGEEDIT.put("wtam_busiselfbillchange", "wtam_buchangeselfmob");

        //变更单中存放 页面要编辑的分录
        CHANGE_ENTITY_CHANGEEDIT.put("wtam_busibillchange", "wtam_busichangedetail");
        // These pairs are identical to the deprecated table above, and getChangeEntityChangeedit
        // reads this one.
        CHANGE_ENTITY_CHANGEEDIT.put("wtam_busiselfbillchange", "wtam_buchangeselfmob");
        //存放变更单实体和明细实体的对应关系
        CHANGE_ENTITY_DETAIL.put("wtam_busibillchange", "wtam_busibillchangdeta");
        CHANGE_ENTITY_DETAIL.put("wtam_busiselfbillchange", "wtam_buchangeselfdetail");
    }


    /**
     * 根据传入主单实体编号获取原主单可 结束/编辑 页面展示
     *
     * @param entityId 主单实体编码
     * @return String 主单可结束/编辑页面实体编码
     */
    @Deprecated
    public static String getOriginalChangeEdit(String entityId) {
        // Only the two main-bill codes are keys here. A change-bill code or null returns null.
        return ORIGINAL_EITITY_CHANGEEDIT.get(entityId);
    }

    /**
     * 根据传入编号获取主单对应的变更明细实体编码
     */
    public static String getOriginalEntityChangeDetail(String entityId) {
        return ORIGINAL_ENTITY_CHANGEDETAIL.get(entityId);
    }

    /**
     * 根据传入编号获取主单的明细实体编码
     */
    public static String getOriginalEntityDetail(String entityId) {
        return ORIGINAL_ENTITY_DETAIL.get(entityId);
    }

    /**
     * 根据传入编号获取主单可结束/编辑的实体编码
     */
    public static String getOriginalEntityEdit(String entityId) {
        return ORIGINAL_ENTITY_EDIT.get(entityId);
    }

    /**
     * 根据传入变更单获取原单实体编码
     */
    public static String getChangeEntityOriginalentity(String entityId) {
        // Callers holding a change bill use this first and pass its result to the getOriginal…
        // methods. A main-bill code passed here returns null.
        return CHANGE_DETAIL_ORIGINALENTITY.get(entityId);
    }


    /**
     * 根据传入编号获取变更单的可结束/编辑的实体编码  已作废
     */
    @Deprecated
    public static String getEitityDetailChangeedit(String entityId) {
        return CHANGE_EITITY_CHANGEEDIT.get(entityId);
    }

    /**
     * 根据传入编号获取变更单的可结束/编辑的实体编码
     */
    public static String getChangeEntityChangeedit(String entityId) {
        return CHANGE_ENTITY_CHANGEEDIT.get(entityId);
    }

    /**
     * 根据传入变更单实体编码获取变更单的明细实体编码
     */
    public static String getChangeEntityDetail(String entityId) {
        // Keys are change-bill codes only. For a main bill, getOriginalEntityChangeDetail reaches
        // the same detail entity.
        return CHANGE_ENTITY_DETAIL.get(entityId);
    }

}
