/*
 * Serializable response with a retcode, a more flag and a list of RecycleItem entries.
 */
package com.caldania.gard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MainBean implements Serializable{
    public boolean more;
    public int retcode;
    public ArrayList<RecycleItem> recycleitemList;

    /**
     * One list entry: image url, title, tags and an int acrId.
     */
    public static class RecycleItem implements Serializable{

        public String imageurl;
        public String title;
        public String tags;
        public int acrId;


    }
}
