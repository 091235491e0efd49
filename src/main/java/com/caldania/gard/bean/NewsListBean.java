/*
 * Serializable response with a retcode, a more flag and a mainNews list.
 */
package com.caldania.gard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsListBean implements Serializable
{
    public boolean more;
    public int retcode;
    public ArrayList<MainNewsList> mainNews;

    /**
     * One news entry with title, id, imgetype, description, read state, list image, tags, other
     * text and fflag.
     */
    public static class MainNewsList implements Serializable
    {

        public String title;
        public int id;
        public int imgetype;
        public String description;
        public boolean isread;
        public String listimage;
        public String other;
        public String tags;
        public boolean fflag;


    }
}
