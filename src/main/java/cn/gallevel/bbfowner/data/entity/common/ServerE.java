/*
 * Plain record of a server's name, root URL and extra text, filled by the constructor.
 */
package cn.gallevel.bbfowner.data.entity.common;

/**
 * 服务器地址：名称、根地址、附加信息
 */
public class ServerE {
    public String name;
    public String url;
    public String extra;

    public ServerE(String name, String url, String extra) {
        this.name = name;
        this.url = url;
        this.extra = extra;
    }
}
