/*
 * Backs a mobile business-trip bill form with a card entry of trip rows. It labels the rows and
 * deletes the focused one. It fills the pickers for trip type and travel tool and writes each
 * picker's result back into the focused row. Before an operation it validates the rows and
 * attachments, then rebuilds the start and end labels. It can also check and release the current
 * user's modify lock. getEntryClickRowData, called by both query methods, caches the focused row
 * index under "focusRow"; setChangEver and setSelectDates read that cached index back, so they
 * depend on a query having run first on the same page.
 */
package kd.wtc.wtam.business.busitripmobile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.EntryData;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.util.StringUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtam.business.busitrip.BusiTripBillKDStringHelper;
import kd.wtc.wtam.business.busitrip.BusiTripBillService;
import kd.wtc.wtam.common.constants.busitripbill.BusiTripConstants;
import kd.wtc.wtam.common.constants.busitripbill.BusiTripMConstants;
import kd.wtc.wtbs.business.bill.BillCommonService;
import kd.wtc.wtbs.business.history.service.WTCHisServiceHelper;
import kd.wtc.wtbs.business.web.WTCAttFileService;
import kd.wtc.wtbs.business.web.applybill.service.BustripEntityCheckService;
import kd.wtc.wtbs.common.concurrent.WTCMutexHelper;
import kd.wtc.wtbs.common.enums.ApplyBillCheckEnum;
import kd.wtc.wtbs.common.enums.bill.BillTypeEnum;
import kd.wtc.wtbs.common.enums.bill.unify.UnifyBillEnum;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeBtnTypeEnum;
import kd.wtc.wtbs.common.model.BillResponse;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuthBase;
import kd.wtc.wtbs.common.model.attfileauth.AttFileInfo;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;
import kd.wtc.wtbs.common.util.SystemParamQueryUtil;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCInteDateUtil;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.util.ArrayUtils;
import kd.wtc.wtbs.common.util.third.util.MapUtils;

/**
 * The class holds no instance state besides the static logger, so every caller shares the one
 * instance from getInstance. Implementing the two constant interfaces brings their constants into
 * scope.
 */
public class MobBusiTripBusiness implements BusiTripConstants,BusiTripMConstants {
    private static final Log logger = LogFactory.getLog(MobBusiTripBusiness.class);


    /**
     * Private, so the only instance is the one created by the holder class below.
     */
    private MobBusiTripBusiness() {
    }

    /**
     * Returns the holder's instance, which the JVM creates when Instance is first loaded, that is,
     * on the first call here.
     */
    public static MobBusiTripBusiness getInstance() { return MobBusiTripBusiness.Instance.INSTANCE; }

    /**
     * Lazy-holder singleton: class initialization of Instance runs once, so INSTANCE is built once
     * even under concurrent first calls.
     */
    private static class Instance{
        private static MobBusiTripBusiness INSTANCE = new MobBusiTripBusiness();
    }

    /**
     * 处理头部显示
     * @param iFormView
     */
    public void showEntryCardHeader(IFormView iFormView) {
        // 获取单据体
        CardEntry entryGrid = iFormView.getControl("entryentity");
        // Rows come from the card control's entry data, so the count reflects what the card
        // currently shows.
        DynamicObject[] items = entryGrid.getEntryData().getDataEntitys();
        // Stays TRUE for an empty entry as well as for two or more rows; only exactly one row
        // turns the header off.
        Boolean moreThanOne = Boolean.TRUE; //默认
        if(ArrayUtils.isNotEmpty(items) && items.length == 1){ //只有一条
            moreThanOne = Boolean.FALSE;
        }
        // 为0（第一条数据），根据条数设置头部是否显示
        entryGrid.setChildVisible(moreThanOne,0, new String[]{"cardentryheadflex"});
        // With zero rows the header is still shown and the loop below runs no times. With three
        // rows, indexes 0, 1 and 2 get the row label numbered 1, 2 and 3.
        if(moreThanOne){
            IDataModel model = iFormView.getModel();
            for (int index = 0; index < items.length; index++) {
                String billEntryName = String.format(Locale.ROOT, ResManager.loadKDString("行程明细%d", "MobBusiTripBusiness_8", "wtc-wtam-business"),index+1);
                model.setValue("billentryname",billEntryName,index);
            }
        }else if (items.length == 1){
            IDataModel model = iFormView.getModel();
            model.setValue("billentryname","",0);
        }
    }

    /**
     * 删除单据体信息
     *
     * @param view
     */
    public void deleteEntry(IFormView view) {
        CardEntry entryGrid = view.getControl("entryentity");
        // The focused row is read from the control's entry state, so the row the user last tapped
        // is the one removed.
        int focusRow = entryGrid.getEntryState().getFocusRow();
        // Selecting the focused row first makes it the selection the deleteentry operation sees
        // when it runs.
        entryGrid.getEntryState().selectRow(focusRow);
        view.invokeOperation("deleteentry");
    }

    /**
     * 获取单据体的所有行数据
     * @return
     */
    public List<DynamicObject> getEntryEntityDynamicObjects(IFormView view,String entityName){
        // The control is fetched as an EntryGrid by whatever key the caller passes;
        // getEntryClickRowData passes "entryentity".
        EntryGrid entryGrid = view.getControl(entityName);
        EntryData entryData = entryGrid.getEntryData();
        DynamicObject[] dataEntity = entryData.getDataEntitys();
        // Arrays.asList returns a fixed-size list backed by the array, so callers may read or set
        // elements but add or remove throws UnsupportedOperationException.
        return Arrays.asList(dataEntity);
    }

    /**
     * 清空考勤档案信息
     */
    public void cleanAttFileInfo(final IDataModel dataModel,boolean needCleanOrg) {
        // Clears the three attendance-file fields together so they never point at different
        // people; org is cleared only on request.
        dataModel.setValue("attfile", null);
        dataModel.setValue("personid", null);
        dataModel.setValue("attfilebasef7", null);
        if (needCleanOrg) {
            dataModel.setValue("org", null);
        }
    }

    /**
     * 设置人员信息
     * @param iFormView
     */
    public void setAttFileInfo(IFormView iFormView, Map<String, String> returnData, boolean needSetOrg) {
        // An empty or null map leaves the form untouched.
        if(!CollectionUtils.isEmpty(returnData)){
            String personId = returnData.get("personid");
            String attFile = returnData.get("attfile");
            String attfilebasef7 = returnData.get("id");
            logger.info("MobBusiTripBusiness.setPersonName.personId:{}",personId);
            logger.info("MobBusiTripBusiness.setPersonName.attFile:{}",attFile);
            logger.info("MobBusiTripBusiness.setPersonName.attfilebasef7:{}",attfilebasef7);
            // Only personid and attfile are null-checked; the id entry must also hold a number,
            // since Long.parseLong throws NumberFormatException on null or on non-numeric text.
            if (personId != null && attFile != null) {
                iFormView.getModel().setValue("attfile",Long.parseLong(attFile));
                iFormView.getModel().setValue("personid",Long.parseLong(personId));
                iFormView.getModel().setValue("attfilebasef7",Long.parseLong(attfilebasef7));
                // Reads the field back from the data entity to get the referenced object that the
                // id set above resolves to; its primary key feeds the org lookup.
                DynamicObject attfile = iFormView.getModel().getDataEntity(true).getDynamicObject("attfile");
                if (attfile != null && needSetOrg) {
                    // The primary key is cast to Long, so it must be a Long value for this cast to
                    // succeed.
                    List<AttFileInfo> attFileInfos = WTCAttFileService.queryAttFileInfoByIds( Collections.singletonList((Long) attfile.getPkValue()) );
                    // An empty result means no att file info was found, and org is left as it was.
                    AttFileInfo attFileAuth = CollectionUtils.isEmpty(attFileInfos) ? null : attFileInfos.get(0);
                    if (attFileAuth != null) {
                        AttFileAuthBase org = attFileAuth.getAttFile().getOrg();
                        // Org is set from the boid of the att file's org.
                        iFormView.getModel().setValue("org", org.getBoid());
                    }
                }
            }
        }

    }


    /**
     * 绑定出差类型数据
     * @param view formView
     * @return List<Map<String, String>>
     */
    public List<Map<String,String>> queryBusTripType(IFormView view, String entityId){
        // Filled in one of two ways below: a strict id whitelist or a match-all base, and then
        // narrowed further.
        QFilter audit = null;
        // Also caches the focused row index in the page cache as a side effect.
        DynamicObject entryClickRowData = getEntryClickRowData(view);
        DynamicObject busTripType = entryClickRowData.getDynamicObject("busitriptype");
        // Remembers the row's current type id so the matching option can be marked selected.
        Long busTripTypeId = busTripType!=null?busTripType.getLong("id"):null;
        HRBaseServiceHelper typeHelper = new HRBaseServiceHelper("wtbd_traveltype");

        // 可用的单据类型
        Map<Long, Long> typeRegulation = new HashMap<Long, Long>(0);
        // In strict mode, only the trip types allowed for the person's attendance file are
        // offered.
        if(BillCommonService.billCheckIsStrict()){
            DynamicObject mainDataEntity = view.getModel().getDataEntity(true);
            // Stays 0 when the form has no attendance file, and 0 is what gets passed to the check
            // service.
            long attFileBo = 0L;
            if (mainDataEntity != null) {
                if (mainDataEntity.getDynamicObject("attfile") != null) {
                    attFileBo = mainDataEntity.getDynamicObject("attfile").getLong("id");
                }
            }
            logger.info("MobBusiTripBusiness.queryBusTripType.attFileBo:{}", attFileBo);

            BustripEntityCheckService service = new BustripEntityCheckService(entityId);
            String appId = BillCommonService.getInstance().getAuthAppIdForFormPlugin(view);
            Set<Long> enumTypeIdSet;
            // Change bills look up types relative to the original entry, so the focused row's
            // entryparentid must be set; a null there would fail at toString.
            if ("wtam_busibillchange".equals(entityId)||"wtam_busiselfbillchange".equals(entityId)){
                Object entryParentId = entryClickRowData.get("entryparentid");
                enumTypeIdSet = service.getChangeEnumTypeIds(attFileBo, Long.parseLong(entryParentId.toString()), ApplyBillCheckEnum.BUSTRIP, appId);
            } else {
                enumTypeIdSet = service.getEnumTypeIdSet(attFileBo, UnifyBillEnum.TP, appId);
            }
            logger.info("MobBusiTripBusiness.queryBusTripType.enumTypeIdSet:{}", enumTypeIdSet);
            typeRegulation = service.getTypeRegulation(attFileBo, appId);
            logger.info("MobBusiTripBusiness.queryBusTripType.typeRegulation:{}", typeRegulation);

            // Copies the id set into a list for the "in" filter; an empty set gives a filter that
            // lists no ids.
            List<Long> idList = new ArrayList<>(enumTypeIdSet);
            audit = new QFilter("id","in",idList);
        }else{
            // Non-strict base filter: it matches every record whose id is not 0, and the validity
            // and org filters are and-ed onto it.
            audit = new QFilter("id","!=",0L);
        }

        //状态有效
        audit.and(WTCHisServiceHelper.statusValidQFilter());
        //归属组织
        DynamicObject orgDy = (DynamicObject) view.getModel().getValue("org");
        // An org is required for trip types; without one the method skips the query and throws the
        // "select org first" business exception at the end.
        if(orgDy!=null){
            QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("wtbd_traveltype", orgDy.getLong("id"));
            if (null != baseDataFilter) {
                audit.and(baseDataFilter);
            }

            // Runs a single query combining the id, validity and org base-data conditions.
            DynamicObject[] query = typeHelper.query(new QFilter[]{audit});
            //result值
            List<Map<String, String>> result = Lists.newArrayListWithExpectedSize(query.length);
            // No matching types gives an empty list rather than an error.
            if (query.length == 0) {
                return result;
            }
            for (DynamicObject dynObj : query){
                Map<String, String> param = Maps.newHashMapWithExpectedSize(4);
                long id = dynObj.getLong("id");
                // Marks the option whose id equals the row's current type, so the picker opens
                // with it selected.
                if(busTripTypeId!=null && id==busTripTypeId){
                    param.put("select", "1");
                }
                param.put("text", dynObj.getString("name"));
                param.put("id", String.valueOf(id));
                // formid is the regulation value for this type id as a string, or null when
                // typeRegulation has no entry for it.
                param.put("formid", typeRegulation.get(id) != null ? typeRegulation.get(id).toString() : null);
                result.add(param);
            }
            return result;
        }
        throw new KDBizException(ResManager.loadKDString("请先选择考勤管理组织。", "MobBusiTripBusiness_11", "wtc-wtam-business"));
    }

    /**
     * 绑定交通工具数据
     * @param view formView
     * @return List<Map<String, String>>
     */
    public List<Map<String,String>> queryTravelTool(IFormView view){
        // Also caches the focused row index, which later setters rely on.
        DynamicObject entryClickRowData = getEntryClickRowData(view);
        DynamicObject travelTool = entryClickRowData.getDynamicObject("traveltool");
        Long travelToolId = travelTool !=null? travelTool.getLong("id"):null;
        HRBaseServiceHelper typeHelper = new HRBaseServiceHelper("wtbd_traveltool");
        // Only enabled tools ("1") that also pass the validity filter are listed.
        QFilter traFilter = new QFilter("enable","=","1");
        //状态有效
        traFilter.and(WTCHisServiceHelper.statusValidQFilter());
        DynamicObject orgDy = (DynamicObject) view.getModel().getValue("org");
        // Unlike trip types, a missing org does not throw; the query then runs without the org
        // base-data restriction.
        if(orgDy!=null) {
            QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("wtbd_traveltool", orgDy.getLong("id"));
            if (null != baseDataFilter) {
                traFilter.and(baseDataFilter);
            }
        }
        //查询
        DynamicObject[] query = typeHelper.query(new QFilter[]{traFilter});
        List<Map<String,String>> result = Lists.newArrayListWithExpectedSize(query.length);
        // No matches returns an empty list.
        if(query.length == 0){
            return result;
        }
        for (DynamicObject dynObj : query){
            Map<String, String> param = Maps.newHashMapWithExpectedSize(4);
            long id = dynObj.getLong("id");
            // Preselects the tool already on the focused row.
            if(travelToolId!=null && id== travelToolId){
                param.put("select", "1");
            }
            param.put("text", dynObj.getString("name"));
            param.put("id", String.valueOf(id));
            // Travel tools carry no form id, so formid is always null here.
            param.put("formid", null);
            result.add(param);
        }
        return result;
    }

    /**
     * 获取当前点击行信息
     * @param view
     * @return
     */
    public DynamicObject getEntryClickRowData(IFormView view) {
        CardEntry entryGrid = view.getControl("entryentity");
        // The focus row comes from the control state, not from the model.
        int focusRow = entryGrid.getEntryState().getFocusRow();
        // Cached as a string so setChangEver and setSelectDates, which run after the picker
        // returns, can target the same row.
        view.getPageCache().put("focusRow", String.valueOf(focusRow));
        List<DynamicObject> entryEntityDynamicObjects = MobBusiTripBusiness.getInstance().getEntryEntityDynamicObjects(view, "entryentity");
        // A focus row of -1 or past the end makes get throw IndexOutOfBoundsException.
        return entryEntityDynamicObjects.get(focusRow);
    }

    /**
     * 为当前点击的行填充行信息
     * @param returnData
     */
    public void setType(IFormView view,Map<String,String> returnData){
        CardEntry entryGrid = view.getControl("entryentity");
        // Reads the live focus row; the cached "focusRow" is not used here.
        int focusRow = entryGrid.getEntryState().getFocusRow();
        // Out-of-range focus (for example -1 when no row is focused) is logged and ignored rather
        // than written.
        if(focusRow<0 || focusRow>=view.getModel().getDataEntity(true).getDynamicObjectCollection("entryentity").size()){
            logger.info("MobBusiTripBusiness.setType.getFocusRow:{}",focusRow);
            return;
        }
        // A null or empty result, such as a cancelled picker, leaves the row unchanged.
        if(MapUtils.isEmpty(returnData)){
            return;
        }
        // An id of "0" clears the trip type instead of setting a reference with id 0.
        if("0".equals(returnData.get("id"))){
            view.getModel().setValue("busitriptype",null,focusRow);
            return;
        }
        // Any other id must be numeric; the parsed id is set as the reference value on the focused
        // row.
        long id = Long.parseLong(returnData.get("id"));
        //设置行信息
        view.getModel().setValue("busitriptype",id,focusRow);
    }
    public void setTravelTool(IFormView view,Map<String,String> returnData){
        CardEntry entryGrid = view.getControl("entryentity");
        // Same bounds and empty-result guards as setType, but there is no "0" clearing case here.
        int focusRow = entryGrid.getEntryState().getFocusRow();
        if(focusRow<0 || focusRow>=view.getModel().getDataEntity(true).getDynamicObjectCollection("entryentity").size()){
            logger.info("MobBusiTripBusiness.setTravelTool.getFocusRow:{}",focusRow);
            return;
        }
        if(MapUtils.isEmpty(returnData)){
            return;
        }
        // The id must be present and numeric, or parseLong throws.
        long id = Long.parseLong(returnData.get("id"));
        view.getModel().setValue("traveltool",id,focusRow);
    }

    /**
     * 设置变更版本
     * @param view
     * @param returnData
     */
    public void setChangEver(IFormView view,Map<String,String> returnData){
        // Uses the row index cached by getEntryClickRowData, not the live focus, so the cache must
        // already hold it.
        String focusRow = view.getPageCache().get("focusRow");
        if(MapUtils.isEmpty(returnData)){
            return;
        }
        // Both fields come from one picker result: id becomes entryparentid and text becomes the
        // changever label of that row.
        long id = Long.parseLong(returnData.get("id"));
        String name = returnData.get("text");
        // entryparentid is what queryBusTripType later reads to look up change-bill types.
        view.getModel().setValue("entryparentid",id,Integer.parseInt(focusRow));
        view.getModel().setValue("changever",name,Integer.parseInt(focusRow));
    }

    /**
     * 设置开始结束日期
     * @param view
     * @param returnData
     */
    public void setSelectDates(IFormView view,Map<String,String> returnData){
        // The target row is the one cached in the page cache as "focusRow".
        String focusRow = view.getPageCache().get("focusRow");
        // An empty result clears all seven date-related fields of the row, so no stale half of a
        // range remains.
        if(MapUtils.isEmpty(returnData)){
            //清空入参相关的参数
            view.getModel().setValue("startdate",null,Integer.parseInt(focusRow));
            view.getModel().setValue("enddate",null,Integer.parseInt(focusRow));
            view.getModel().setValue("startmethod", null,Integer.parseInt(focusRow));
            view.getModel().setValue("endmethod", null,Integer.parseInt(focusRow));
            view.getModel().setValue("startdatestr",null, Integer.parseInt(focusRow));
            view.getModel().setValue("enddatestr", null,Integer.parseInt(focusRow));
            view.getModel().setValue("strapplytime", null, Integer.parseInt(focusRow));



        }else{

            // The methods and dates are also cached on the page, the dates as epoch milliseconds
            // in string form.
            view.getPageCache().put("startmethod",returnData.get("startmethod"));
            view.getPageCache().put("endmethod",returnData.get("endmethod"));

            // The CUSTOM method is the hour-and-minute mode and is parsed with the user's date-time
            // format; every other method is parsed as a date only. The start method decides the
            // format for both start and end.
            if(WtcTimeRangeBtnTypeEnum.CUSTOM.value.equals(returnData.get("startmethod"))){
                view.getPageCache().put("startdate",
                    String.valueOf(transferString2DateTime(returnData.get("startdate")).getTime()));
                view.getPageCache().put("enddate",
                    String.valueOf(transferString2DateTime(returnData.get("enddate")).getTime()));
            }else{
                view.getPageCache().put("startdate",
                    String.valueOf(transferString2Date(returnData.get("startdate")).getTime()));
                view.getPageCache().put("enddate",
                    String.valueOf(transferString2Date(returnData.get("enddate")).getTime()));
            }


            //设置入参相关的参数
            view.getModel().setValue("startmethod",returnData.get("startmethod"),Integer.parseInt(focusRow));
            // Both methods are written before the dates, in the same row.
            view.getModel().setValue("endmethod",returnData.get("endmethod"),Integer.parseInt(focusRow));
            // The strings are parsed a second time here rather than reused from the cache values
            // above.
            if(WtcTimeRangeBtnTypeEnum.CUSTOM.value.equals(returnData.get("startmethod"))){
                view.getModel().setValue("startdate",
                    transferString2DateTime(returnData.get("startdate")),Integer.parseInt(focusRow));
                view.getModel()
                    .setValue("enddate",transferString2DateTime(returnData.get("enddate")), Integer.parseInt(focusRow));

            }else{
                view.getModel().setValue("startdate",
                    transferString2Date(returnData.get("startdate")),Integer.parseInt(focusRow));
                view.getModel()
                    .setValue("enddate", transferString2Date(returnData.get("enddate")),Integer.parseInt(focusRow));
            }
            // For half-day and whole-day modes the label comes from getDateTypeStr; only the CUSTOM
            // mode takes its display text from the returned data.
            if(!WtcTimeRangeBtnTypeEnum.CUSTOM.value.equals(returnData.get("startmethod"))){
                // For a non-CUSTOM start method the label is the localized method name; for
                // example HALF_UP gives the first-half-day label.
                view.getModel().setValue("startdatestr",
                    getDateTypeStr(returnData.get("startmethod")),Integer.parseInt(focusRow));
            }else{
                view.getModel()
                    .setValue("startdatestr", returnData.get("startdatestr"),Integer.parseInt(focusRow));
            }

            // The end label depends on endmethod, while the end date's format follows startmethod.
            // With start HALF_UP and end CUSTOM, enddate is parsed as a date only but enddatestr
            // is taken from the returned text.
            if(!WtcTimeRangeBtnTypeEnum.CUSTOM.value.equals(returnData.get("endmethod"))){
                view.getModel()
                    .setValue("enddatestr", getDateTypeStr(returnData.get("endmethod")), Integer.parseInt(focusRow));
            }else{
                view.getModel()
                    .setValue("enddatestr", returnData.get("enddatestr"), Integer.parseInt(focusRow));
            }
        }
    }
    /**
     * Maps HALF_UP to first half day, HALF_DOWN to second half day, DAY to whole day and CUSTOM to
     * hour and minute; any other value gives an empty label.
     */
    private String getDateTypeStr(String method){
        // Comparison goes through HRStringUtils.equals with the constant first, so a null method
        // falls through to the empty label.
        if (HRStringUtils.equals(WtcTimeRangeBtnTypeEnum.HALF_UP.value, method)) {
            return ResManager.loadKDString("上半天", "MobBusiTripBusiness_0", "wtc-wtam-business");
        }else if (HRStringUtils.equals(WtcTimeRangeBtnTypeEnum.HALF_DOWN.value, method)) {
            return ResManager.loadKDString("下半天", "MobBusiTripBusiness_1", "wtc-wtam-business");
        }else if (HRStringUtils.equals(WtcTimeRangeBtnTypeEnum.DAY.value, method)) {
            return ResManager.loadKDString("全天", "MobBusiTripBusiness_2", "wtc-wtam-business");
        }else if (HRStringUtils.equals(WtcTimeRangeBtnTypeEnum.CUSTOM.value, method)) {
            return ResManager.loadKDString("时分", "MobBusiTripBusiness_3", "wtc-wtam-business");
        }
        return "";
    }

    /**
     * Maps a must-input field key to the label shown in the missing-field tip; an unknown key
     * gives an empty label.
     */
    private String getFlagName(String flagName){
        if(HRStringUtils.equals("from",flagName)){
            return ResManager.loadKDString("出发地", "MobBusiTripBusiness_4", "wtc-wtam-business");
        }else if(HRStringUtils.equals("to",flagName)){
            return ResManager.loadKDString("目的地", "MobBusiTripBusiness_5", "wtc-wtam-business");
        }else if(HRStringUtils.equals("traveltool",flagName)){
            return ResManager.loadKDString("交通工具", "MobBusiTripBusiness_6", "wtc-wtam-business");
        }else if(HRStringUtils.equals("tripresontex",flagName)){
            // The {0} placeholder takes the business-trip bill name, so the label reads as that
            // bill's reason.
            return ResManager.loadKDString("{0}原因", "MobBusiTripBusiness_7", "wtc-wtam-business", BillTypeEnum.EVECTIONBILL.getBillName());
        }
        return "";
    }
    /**
     * 提交时校验
     * @param view
     */
    public void setSubmit(IFormView view){

    }

    /**
     * 保存时校验
     *
     * @param args  事件参数
     * @param model 模型
     * @param view  视图
     */
    public void customMustInputVal(final BeforeDoOperationEventArgs args, final IDataModel model, IFormView view) {
        // Validates every row of the entry; the first failure shows one tip, cancels the operation
        // and returns.
        DynamicObjectCollection dynObjColl = model.getDataEntity(true).getDynamicObjectCollection("entryentity");
        logger.info("MobBusiTripBusiness.customMustInputVal.dynObjColl.size:{}",WTCCollections.isNotEmpty(dynObjColl)?dynObjColl.size():0);
        // Incremented at the top of each pass, so messages use 1-based row numbers.
        int index = 0;
        boolean isMustAttach = false;
        for (DynamicObject dynObj : dynObjColl) {
            index++;
            // 分录中各字段必填校验
            if (dynObj.get("busitriptype") == null) {
                // Trip type, start date and end date are checked on every row, even when the bill
                // is disused.
                view.showTipNotification(BusiTripBillKDStringHelper.busType(index));
                args.setCancel(true);
                return;
            }
            if (dynObj.get("startdate") == null) {
                view.showTipNotification(BusiTripBillKDStringHelper.startDate(index));
                args.setCancel(true);
                return;
            }
            if (dynObj.get("enddate") == null) {
                view.showTipNotification(BusiTripBillKDStringHelper.endDate(index));
                args.setCancel(true);
                return;
            }
            // 若作废状态，则不需要校验必填项
            if (BusiTripBillUtil.checkBillAllDisuse(model.getDataEntity())) {
                // The disuse check is on the whole bill, so it gives the same answer for every row
                // and skips only the configured must-input checks.
                continue;
            }

            // 获取单据必填项
            logger.info("MobBusiTripBusiness.customMustInputVal.starttime:{}",System.currentTimeMillis());
            // Each row gets its own check service, built from the attendance file and that row's
            // data.
            BustripEntityCheckService checkTypeHelper = getCheckHelper(dynObj, view);
            BillResponse typeResponse = checkTypeHelper.checkBaseSet();
            logger.info("MobBusiTripBusiness.customMustInputVal.endtime:{}",System.currentTimeMillis());
            // A row that fails the base-setting check is skipped, not rejected, and its must-input
            // list is not examined.
            if (!typeResponse.isSuccess()) continue;
            List<String> mustInput = checkTypeHelper.getMustInput();
            if (mustInput == null || mustInput.isEmpty()) {
                continue;
            }
            logger.info("MobBusiTripBusiness.customMustInputVal.mustInput:{}",mustInput);
            // The raw must-input names are converted into keys that are looked up on the row and
            // in getFlagName.
            List<String> mustInpConvert = BusiTripBillUtil.setMustInpConvert(mustInput);
            logger.info("MobBusiTripBusiness.customMustInputVal.mustInpConvert:{}",mustInpConvert);
            // 获取单据必填附件
            if (mustInpConvert.contains("attachmentpanel")) {
                // 只校验一次
                if (!isMustAttach) {
                    // Remembered across rows, so one row requiring attachments is enough for the
                    // attachment check below.
                    isMustAttach = true;
                }
                // Drops the last element of the list, so the loop below checks only the remaining
                // names against the row.
                mustInpConvert.remove(mustInpConvert.size() - 1);
            }
            // 校验单据必填项
            for (String flagName : mustInpConvert) {
                // 如果不必填 或者必填的字段有值，不提示
                if (dynObj.get(flagName) != null && !StringUtils.isEmpty(dynObj.get(flagName).toString())) {
                    // A value passes when it is not null and its string form is not empty; for
                    // example, a blank destination fails.
                    continue;
                }
                // 如果必填值不满足需要提示，提示框只弹一次
                view.showTipNotification(String.format(ResManager.loadKDString("请填写“行程明细”第%1$s行:“%2$s”。", "MobBusiTripBusiness_9", "wtc-wtam-business"), index, getFlagName(flagName)));
                // Cancels on the first missing field of the first failing row; later rows are not
                // checked.
                args.setCancel(true);
                return;
            }
        }
        // 移动端校验附件必录
        AttachmentPanel attachmentPanel = view.getControl("attachmentpanel");
        // Attachments are read from the panel control, not from the row data.
        List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
        BillSystemParam billSystemParam = SystemParamQueryUtil.getBillSystemParam();
        // attachmeCheck uses the isMustAttach flag, the panel data and the bill system parameters;
        // the first error message, if any, is shown.
        List<String> errorList = BusiTripBillService.getInstance().attachmeCheck(isMustAttach, attachmentData, billSystemParam);
        if (!errorList.isEmpty()) {
            view.showTipNotification(errorList.get(0));
            args.setCancel(true);
            return;
        }
        // setStartEndDate runs only when every row passes the method and date check and args is
        // not cancelled.
        if (checkParamMust(dynObjColl, args, view)) {
            // 保存前计算开始日期、结束日期与时间
            if (!args.cancel) setStartEndDate(model, view);
        }
    }

    /**
     * 开始日期、结束日期、开始时间与结束时间的必填校验
     *
     * @param busTripBillEntry
     * @param args
     * @param view
     */
    private boolean checkParamMust(DynamicObjectCollection busTripBillEntry, final BeforeDoOperationEventArgs args, final IFormView view) {
        // An empty entry is rejected using the message that checkParamStr gives for an empty
        // string.
        if (WTCCollections.isEmpty(busTripBillEntry)) {
            view.showTipNotification(BusiTripBillService.getInstance().checkParamStr(""));
            args.setCancel(true);
            return false;
        }
        // Rows are checked in order, and the first non-empty message cancels the operation.
        for (DynamicObject entry : busTripBillEntry) {
            String checkParamStr = BusiTripBillService.getInstance().checkParamStr(entry.getString("startmethod"), entry.getString("endmethod"), entry.getString("startdate"),
                entry.getString("enddate"));
            if (!StringUtils.isEmpty(checkParamStr)) {
                view.showTipNotification(checkParamStr);
                args.setCancel(true);
                return false;
            }
        }
        // True means every row passed; the caller uses it to decide whether to rebuild the date
        // labels.
        return true;
    }

    /**
     * 获取当前人员出差类型校验单据
     *
     * @param dataEntity 动态对象
     * @param view       视图
     * @return 校验单据
     */
    private BustripEntityCheckService getCheckHelper(final DynamicObject dataEntity, final IFormView view) {
        DynamicObject mainDataEntity = view.getModel().getDataEntity(true);
        // attFileBo is null when the bill has no attendance file, whereas queryBusTripType uses 0
        // in that case.
        Long attFileBo = mainDataEntity.getDynamicObject("attfile") != null ? mainDataEntity.getDynamicObject("attfile").getLong("id") : null;
        UnifyBillEnum infoEnum = UnifyBillEnum.TP; // 出差
        ApplyBillCheckEnum checkEnum = ApplyBillCheckEnum.BUSTRIP; // 验证出差类型
        logger.info("MobBusiTripBusiness.getCheckHelper.attFileBo:{}",attFileBo);
        logger.info("MobBusiTripBusiness.getCheckHelper.busitriptype:{}",dataEntity.get("busitriptype"));
        String appId = BillCommonService.getInstance().getAuthAppIdForFormPlugin(view);
        // The service is built for trip-type checks of this one row, using the view's entity id
        // and the authorized app id.
        return new BustripEntityCheckService(attFileBo, infoEnum, checkEnum, dataEntity,view.getEntityId(),appId);
    }

    /**
     * 保存前计算开始日期与结束日期
     *
     * @param model
     * @param view
     */
    private void setStartEndDate(final IDataModel model, final IFormView view) {
        // Rows are read through the view's model, while the labels are written through the model
        // parameter.
        DynamicObjectCollection busTripBillEntry = view.getModel().getDataEntity(true).getDynamicObjectCollection("entryentity");
        // 日期解析
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both formatters are local to this call and serve only the half-day, whole-day and CUSTOM
        // cases below.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int index = 0; index < busTripBillEntry.size(); index++) {
            DynamicObject entry = busTripBillEntry.get(index);
            String startMethod = entry.getString("startmethod");
            String endMethod = entry.getString("endmethod");
            // Rows lacking either date keep their current labels.
            if (entry.get("startdate") == null || entry.get("enddate") == null) {
                continue;
            }
            // 处理开始日期和结束日期
            String startDateStr = " ";
            // A single space is the value written when the start and end methods fall into
            // different groups, for example DAY with CUSTOM.
            String endDateStr = " ";
            // 处理半天
            if ((HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) || HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value))
                    && (HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) || HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_DOWN.value))) {
                // Half-day labels are the yyyy-MM-dd date followed by the first- or
                // second-half-day text, chosen separately for start and end.
                String startDate = simpleDateFormat.format(entry.get("startdate"));
                String endDate = simpleDateFormat.format(entry.get("enddate"));
                String startMethodStr = HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) ? BusiTripBillKDStringHelper.dayUp() : BusiTripBillKDStringHelper.dayDown();
                String endMethodStr = HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.HALF_UP.value) ? BusiTripBillKDStringHelper.dayUp() : BusiTripBillKDStringHelper.dayDown();
                startDateStr = startDate + startMethodStr;
                endDateStr = endDate + endMethodStr;
                // 处理全天
            } else if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.DAY.value) && HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.DAY.value)) {
                // Whole-day labels are the bare yyyy-MM-dd dates.
                startDateStr = simpleDateFormat.format(entry.get("startdate"));
                endDateStr = simpleDateFormat.format(entry.get("enddate"));
                // 处理时分
            } else if (HRStringUtils.equals(startMethod, WtcTimeRangeBtnTypeEnum.CUSTOM.value) && HRStringUtils.equals(endMethod, WtcTimeRangeBtnTypeEnum.CUSTOM.value)) {
                // CUSTOM labels include hours and minutes in yyyy-MM-dd HH:mm.
                startDateStr = simpleDateFormat2.format(entry.get("startdate"));
                endDateStr = simpleDateFormat2.format(entry.get("enddate"));
            }

            // Labels are written to the same index they were read from, so the row order must
            // match.
            model.setValue("startdatestr", startDateStr, index);
            model.setValue("enddatestr", endDateStr, index);
        }
    }

    /**
     * 判断是不是当前人员锁了单据 如果是则解锁
     */
    public void releaseMutexIfIsCurrentUser(Long objectId, String entityType) {
        // Releases only when the current user holds the modify lock, so another user's lock is
        // left alone.
        if (currentUserHasMutex(objectId, entityType)) {
            releaseMutex(objectId, entityType);
        }
    }

    /**
     * 当前人员是否有编辑锁
     */
    public boolean currentUserHasMutex(Long objectId, String entityType) {
        // A lock counts only if it is a "modify" lock on this entity and object and is owned by
        // the current user.
        QFilter operateKeyFilter = new QFilter("operationkey", "=", "modify");
        QFilter entityKeyFilter = new QFilter("entitykey", "=", entityType);
        QFilter objectIdFilter = new QFilter("objectid", "=", String.valueOf(objectId));
        QFilter userFilter = new QFilter("user", "=", RequestContext.get().getCurrUserId());
        HRBaseServiceHelper dataLockHelper = new HRBaseServiceHelper("bos_datalock");
        // Only ids are fetched, since just the existence of a matching row matters.
        DynamicObject[] dynamicObjects = dataLockHelper.query("id", new QFilter[]{objectIdFilter, operateKeyFilter, entityKeyFilter, userFilter});
        return dynamicObjects != null && dynamicObjects.length > 0;
    }

    /**
     * 释放编辑锁
     */
    public void releaseMutex(Long objectId, String entityType) {
        // The return value of the release is only logged; the caller is not told whether it
        // succeeded.
        boolean release = WTCMutexHelper.release(entityType, "modify", String.valueOf(objectId));
        logger.info("mobsupsign releaseMutex entityId:{},pkId:{},operateKey:{},result:{}", entityType, objectId, "modify", release);
    }

    private Date transferString2Date(final String str) {
        // Starts as the current time, so a string that fails to parse yields now rather than an
        // exception.
        Date date = new Date();
        try {
            date = WTCInteDateUtil.getUserSimpleDateFormat().parse(str);
        } catch (final ParseException e) {
            // Only the message is logged; the caller cannot tell a parsed date from the fallback.
            logger.warn(e.getMessage());
        }
        return date;
    }

    private Date transferString2DateTime(final String str) {
        // Like transferString2Date, a parse failure returns the current time.
        Date date = new Date();
        try {
            SimpleDateFormat userDateTimeFormat = WTCInteDateUtil.getUserDateTimeFormat();
            // Sets the system time zone on the formatter, so the text is read in that zone rather
            // than the JVM default.
            userDateTimeFormat.setTimeZone(WTCInteDateUtil.getSysTimeZone().getTimeZone());
            date = userDateTimeFormat.parse(str);
        } catch (final ParseException e) {
            logger.warn(e.getMessage());
        }
        return date;
    }
}
