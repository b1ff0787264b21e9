package com.talbetor.info;

/**
 *云币使用规则
 1.1	表达名：	creditsruleindex		表id：1602010100
 <TBODY>
 <TR>
 <TD class=hl>编号</TD>
 <TD class=hl>字段英文名</TD>
 <TD class=hl>别名</TD>
 <TD class=hl>数据类型</TD>
 <TD class=hl>长度</TD>
 <TD class=hl>必填项</TD>
 <TD class=hl>主键</TD>
 <TD class=hl>外键</TD>
 <TD class=hl>空值</TD>
 <TD class=hl>英文内容</TD>
 <TD class=hl>中文内容</TD></TR>
 <TR>
 <TD>1</TD>
 <TD>creditsruleindexId</TD>
 <TD>规则索引ID</TD>
 <TD>Int</TD>
 <TD>0</TD>
 <TD>不为空</TD>
 <TD>y</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>规则索引ID</TD>
 <TD>规则索引ID</TD>
 </TR>
 <TR>
 <TD>2</TD>
 <TD>creditsindexrule</TD>
 <TD>积分规则</TD>
 <TD>varchar(20)</TD>
 <TD>20</TD>
 <TD>不为空</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>积分规则</TD>
 <TD>积分规则</TD>
 </TR>
 <TR>
 <TD>3</TD>
 <TD>createdt</TD>
 <TD>创建日期</TD>
 <TD>DateTime</TD>
 <TD>0</TD>
 <TD>为空</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>创建日期</TD>
 <TD>创建日期</TD>
 </TR>
 <TR>
 <TD>4</TD>
 <TD>remarks</TD>
 <TD>备忘</TD>
 <TD>varchar(20)</TD>
 <TD>20</TD>
 <TD>为空</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>备忘</TD>
 <TD>备忘</TD>
 </TR>
 <TR>
 <TD>5</TD>
 <TD>funname</TD>
 <TD>功能名称</TD>
 <TD>varchar(20)</TD>
 <TD>20</TD>
 <TD>不为空</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>n</TD>
 <TD>功能名称</TD>
 <TD>功能名称</TD>
 </TR>
 </TBODY>
 </TABLE>
 *
 */
public class YunBiInFo {
    // 规则索引ID
    private String creditsruleindexId;
    // 积分规则
    private String creditsindexrule;
    // 创建日期
    private String createdt;
    // 备忘
    private String remarks;
    // 功能名称
    private String funname;

    /**
     * The table defines this ID as an Int and createdt as a DateTime, but both are held as strings
     * here, so conversion and format checks fall to the caller.
     */
    public String getCreditsruleindexId() {
        return creditsruleindexId;
    }

    public void setCreditsruleindexId(String creditsruleindexId) {
        this.creditsruleindexId = creditsruleindexId;
    }

    public String getCreditsindexrule() {
        return creditsindexrule;
    }

    /**
     * The rule text is limited to 20 characters in the table; longer values are accepted here and
     * can only fail when stored.
     */
    public void setCreditsindexrule(String creditsindexrule) {
        this.creditsindexrule = creditsindexrule;
    }

    public String getCreatedt() {
        return createdt;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFunname() {
        return funname;
    }

    public void setFunname(String funname) {
        this.funname = funname;
    }

    /**
     * Every field is printed as is, with null shown as "null".
     */
    @Override
    public String toString() {
        return "YunBiInFo [creditsruleindexId=" + creditsruleindexId
                + ", creditsindexrule=" + creditsindexrule + ", createdt="
                + createdt + ", remarks=" + remarks + ", funname=" + funname
                + "]";
    }

}
