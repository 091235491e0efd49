/*
 * Holds one font-size choice: label, style markup and selection flag.
 */
package com.caldania.gard.cls.Dialog;

public class FontSizeDialogBean {
    public String Name;
    public String Content;
    public boolean Checked;
}
