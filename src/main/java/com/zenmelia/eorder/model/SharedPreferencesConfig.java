/*
 * Holds string constants used as SharedPreferences file names and keys: a login file with name and
 * JSON keys, and a config file with one key.
 */
package com.zenmelia.eorder.model;

public class SharedPreferencesConfig {
	/**登陆**/
	public static final String Share_User_Name = "Share_User_Name";
	public static final String User_Name_key = "User_Name_key";
        public static final String User_json_key = "User_Json_key";

    /**配置**/
    public static final String Config_Name = "Config_Shared";
    public static final String config_key = "Config_key";
}
