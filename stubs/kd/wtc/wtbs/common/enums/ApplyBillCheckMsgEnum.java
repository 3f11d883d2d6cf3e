// Stand-in for the suite base module's bill check messages (loaded through ResManager).
package kd.wtc.wtbs.common.enums;

import kd.bos.dataentity.resource.ResManager;

public enum ApplyBillCheckMsgEnum {
    THERDATAERROR("数据有误，请检查必填项。", "ApplyBillCheckMsgEnum_0"),
    OVERFILENUM("附件数量超过系统参数上限。", "ApplyBillCheckMsgEnum_1"),
    OVERFILESIZE("附件大小超过系统参数上限。", "ApplyBillCheckMsgEnum_2");

    private final String text;

    private final String key;

    ApplyBillCheckMsgEnum(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public String getMsg() {
        return ResManager.loadKDString(text, key, "wtc-wtbs-common");
    }
}
