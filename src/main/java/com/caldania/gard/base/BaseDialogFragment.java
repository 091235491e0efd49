/*
 * Base for dialog fragments. newInstance creates a subclass by reflection and attaches the
 * argument Bundle, and onCreate copies that Bundle into bundle. onCreateView then inflates the
 * subclass layout and calls its three setup hooks in a fixed order.
 */
package com.caldania.gard.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog built from getLayoutResId(): initView finds the views, setSubView fills them, initEvent
 * wires them. The arguments are in bundle; a cancel (back key, touch outside) reaches onCancel().
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Bundle bundle;

    public static <T extends BaseDialogFragment> T newInstance(Class<T> cls, Bundle bundle) {
        try {
            // Class.newInstance needs a public no-argument constructor. The framework needs the
            // same constructor to recreate the fragment.
            T fragment = cls.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built. Theme 0 keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
        // bundle is exactly what newInstance received, so it is null when null was passed.
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        // Views are looked up first, so setSubView can fill them and initEvent can attach
        // listeners to them.
        initView(rootView);
        setSubView();
        initEvent();
        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The framework's cancel handling runs first, then the subclass hook.
        onCancel();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView);

    protected abstract void initEvent();

    protected abstract void setSubView();

    protected abstract void onCancel();
}
