/*
 * Finds or creates the workflow process category WTC and, beneath it, wtam, and returns the wtam
 * category id. Each level is looked up first. Only when it is missing is it inserted with its
 * preset id from PreDataWFProcCote, plus one localized row, so repeated runs create nothing new.
 * getInstance returns a shared instance that is created on first use.
 */
package kd.wtc.wtam.business.upgarde;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;
import kd.wtc.wtbs.common.predata.wtam.PreDataWFProcCote;

public class UpgradeCommonService {

    private static final String INSERT_WTC = "INSERT INTO T_WF_PROCCATE(fid,fnumber,fisleaf,fname,fdescription,fparentid,fcreater,fmodifier,fapplicationid,fcreatedate,fmodifydate) " +
            "VALUES(?,'WTC','0','工时假勤云','time sheet cloud',10000,1153393101537114112,1632647637742277632,'13MN3ZU1+G54',{ts'2021-05-12 14:15:04'}," +
            "{ts'2023-04-25 16:22:27'});";

    private static final String INSERT_WTC_L = "INSERT INTO T_WF_PROCCATE_L(fid,flocaleid,fpkid,fname,fdescription) " +
            "VALUES(?,'zh_CN','1LS//0NFIEYU','工时假勤云','time sheet cloud');";

    /**
     * The second placeholder is the parent id. It is filled with the WTC category id so that wtam
     * sits beneath WTC.
     */
    private static final String INSERT_WTAM = "INSERT INTO T_WF_PROCCATE(fid,fnumber,fisleaf,fname,fdescription,fparentid,fcreater,fmodifier,fapplicationid," +
            "fcreatedate,fmodifydate) VALUES(?,'wtam','1','日常考勤','设置考勤打卡，档案规则等',?,1153393101537114112,1632647637742277632," +
            "'15=TGRTUNG1B',{ts'2021-05-12 14:15:04'},{ts'2023-04-25 16:22:27'});";

    private static final String INSERT_WTAM_L = "INSERT INTO T_WF_PROCCATE_L(fid,flocaleid,fpkid,fname,fdescription) " +
            "VALUES(?,'zh_CN','1LS//0S2U6KG','日常考勤','设置考勤打卡，档案规则等');";

    private static final String QUERY_WTC = "select fid FROM T_WF_PROCCATE WHERE fnumber ='WTC';";

    /**
     * The lookup is scoped to the parent, so a wtam row under a different parent is not reused.
     */
    private static final String QUERY_WTAM = "select fid FROM T_WF_PROCCATE WHERE " +
            "fnumber ='wtam' and fparentid= ? ;";


    private static UpgradeCommonService service = null;

    public static UpgradeCommonService getInstance() {
        if (service == null) {
            service = new UpgradeCommonService();
        }
        return service;
    }


    public long cateGoryId(DBRoute dbRoute) {
        // When WTC already exists, its stored fid is used instead of the preset id, and that id
        // becomes the parent for the wtam lookup.
        long cloudId = DB.query(dbRoute, QUERY_WTC, new Object[]{}, resultSet -> {
            //创建WTC分类
            long id = PreDataWFProcCote.PD_PROCCATE_WTC;
            if (resultSet.next()) {
                id = resultSet.getLong("fid");
            } else {
                //创建WTC分类
                DB.execute(dbRoute, INSERT_WTC, new Object[]{id});
                DB.execute(dbRoute, INSERT_WTC_L, new Object[]{id});
            }
            return id;
        });
           // Example: if WTC is found with fid 500 and has no wtam child, a row with
           // PD_PROCCATE_WTAM and parent 500 is inserted and that preset id is returned. If a wtam
           // child already exists, its fid is returned instead.
           return   DB.query(dbRoute, QUERY_WTAM,new Object[]{cloudId}, resultSet -> {
                long id = PreDataWFProcCote.PD_PROCCATE_WTAM;
                if (resultSet.next()) {
                    id = resultSet.getLong("fid");
                } else {
                    SqlBuilder sqlBuilder = new SqlBuilder();
                    sqlBuilder.append(INSERT_WTAM, new Object[]{id, cloudId});
                    DB.execute(dbRoute, sqlBuilder);
                    DB.execute(dbRoute, INSERT_WTAM_L, new Object[]{id});
                }
                return id;
            });
    }

}
