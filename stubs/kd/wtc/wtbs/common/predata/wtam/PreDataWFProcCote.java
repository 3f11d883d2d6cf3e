// Stand-in for the suite's preset workflow data: the preset process category ids and the ids of the preset models (the rows of t_wf_model in kd/bos/db/wf-schema.sql).
package kd.wtc.wtbs.common.predata.wtam;

public class PreDataWFProcCote {

    /** Process category WTC (the suite) and wtam (daily attendance) beneath it. */
    public static final long PD_PROCCATE_WTC = 1700000000000000100L;

    public static final long PD_PROCCATE_WTAM = 1700000000000000101L;

    /** Preset models: supplement-sign change, its self-service form, shift swap, its self-service form. */
    public static final long PD_WTPM_SUPSIGNCHAGNE = 1700000000000000201L;

    public static final long PD_WTPM_SUPSIGN_SELF_CHAGNE = 1700000000000000202L;

    public static final long PD_WTS_SWSHIFTBILL = 1700000000000000203L;

    public static final long PD_WTS_SWSHIFTSELFBILL = 1700000000000000204L;
}
