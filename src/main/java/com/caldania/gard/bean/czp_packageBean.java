/*
 * Holds one package name with its version name and version code.
 */
package com.caldania.gard.bean;

public class czp_packageBean {
    public String packageName;//包名
    public String versionName;//版本名
    public int versionCode;//版本号

}
