/*
 * Holds the production base address and the list of selectable server roots used at startup.
 */
package cn.gallevel.bbfowner.application;

import cn.gallevel.bbfowner.data.entity.common.ServerE;

import java.util.ArrayList;
import java.util.List;

public class Config {
	public static final String SERVER_URL = "https://app.property-owner.example";
    /**
     * Filled once by an instance initializer, so the list starts with exactly one entry.
     */
    public static final List<ServerE> ALL_DEBUG_SERVER_ROOT = new ArrayList<ServerE>(){
		private static final long serialVersionUID = 1L;
		{
			add(new ServerE("正式", "https://app.property-owner.example/property-service/server/app/", ""));
		}
	};
}
