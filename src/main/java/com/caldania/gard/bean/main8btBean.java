/*
 * Holds a title name, an int drawimageid and a list of mSqlBean entries through plain getters and
 * setters.
 */
package com.caldania.gard.bean;

import java.util.ArrayList;

/**
 * 素材bean
 */

public class main8btBean {

    private String titlename;
    private int drawimageid;

    public ArrayList<mSqlBean> getMsqlList() {
        return msqlList;
    }

    public void setMsqlList(ArrayList<mSqlBean> msqlList) {
        // Keeps the given list itself, so later changes to that list show through getMsqlList.
        this.msqlList = msqlList;
    }

    /**
     * Stays null until setMsqlList is called.
     */
    private ArrayList<mSqlBean> msqlList;

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }


    public int getDrawimageid() {
        return drawimageid;
    }

    public void setDrawimageid(int drawimageid) {
        this.drawimageid = drawimageid;
    }
}
