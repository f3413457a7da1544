/*
 * Data-only holder for one module's name, icon and link fields, with no methods.
 */
package cn.gallevel.bbfowner.data.bean;

/**
 * 模块
 */
public class CusModuleDataBean {
    // 0 宫格，1 列表
    public int iconType;
    public String name;
    public String iconCode;
    // 1 需要认证房产
    public int needAuthFlag;
    public String transferFullUrl;
    public String appHtmlUrl;
    public String bgFullUrl;
    public String iconFullUrl;
}
