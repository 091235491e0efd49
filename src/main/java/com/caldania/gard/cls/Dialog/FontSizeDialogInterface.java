/*
 * Callback that receives the font-size choice the user clicked.
 */
package com.caldania.gard.cls.Dialog;

public interface FontSizeDialogInterface {
    void CallDoBack(FontSizeDialogBean bean);
}
