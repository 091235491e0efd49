/*
 * Serializable holder for one content item: id, url, title, full and short text, one image and all
 * image links.
 */
package com.caldania.gard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentBean implements Serializable {
    public String id;
    public String url;
    public String title;
    public String contents;
    public String oneimage;
    public ArrayList<String> allimageList;
    public String shortcontent;
}
