/*
 * Request body for filing a report, written out by fastjson under the annotated keys: it carries
 * the reason code, the reported person's token, free-text reason, content type code and, when the
 * reported content has one, that content's objectId.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

public class AddReportData {
    /**
     * 举报原因 （0低俗色情1垃圾广告2冒充他人3侵犯隐私4其他违法违规）
     */
    @JSONField(name = "reportType")
    public int reportType;

    /**
     * 被举报人的临时身份ID
     */
    @JSONField(name = "reporteeToken")
    public String reporteeToken;

    /**
     * 举报原因描述
     */
    @JSONField(name = "reason")
    public String reason;

    /**
     * 举报内容类型(1用户；2求助回答；3求助；4智慧库回答；5智慧库；6礼物；7二维码；8人脉，10点评，11问答评价)
     * 二维码，礼物则传表字段rid
     * 评价传表字段pid
     */
    @JSONField(name = "type")
    public int type;

    /**
     * 举报内容的唯一标识
     * 注举报用户时、礼物、二维码则无objectId、type 以及reportType参数
     */
    @JSONField(name = "objectId")
    public String objectId;
}
