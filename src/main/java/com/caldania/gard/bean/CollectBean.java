/*
 * Plain holder for a collected entry: its title id, title name and collect time.
 */
package com.caldania.gard.bean;

public class CollectBean {
    public int titleId;
    public String titleName;
    public String collectTime;
}
