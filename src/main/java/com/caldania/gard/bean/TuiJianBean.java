/*
 * Plain holder for an app entry: name, text, image url and download url.
 */
package com.caldania.gard.bean;

public class TuiJianBean {
    public String appName;
    public String appContext;
    public String ImageUrl;
    public String downurl;
}
