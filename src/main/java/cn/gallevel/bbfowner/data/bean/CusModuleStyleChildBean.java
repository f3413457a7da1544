/*
 * Data-only holder for one style item and the target that tapping it leads to.
 */
package cn.gallevel.bbfowner.data.bean;

/**
 * 样式项
 */
public class CusModuleStyleChildBean {
    public String companyAppId;
    public String originalAppletId;
    public String styleCode;
    // 1 小程序，3 网页
    public int transferType;
    public String transferUrl;
}
