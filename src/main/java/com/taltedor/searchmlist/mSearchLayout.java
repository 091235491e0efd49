/*
 * Inflates a search panel and wires its views: a text box, a delete button, a button that cancels
 * when the box is empty and searches when it holds text, a grid of past searches and a flow of hot
 * words. Every search path, whether the keyboard's search key, the button, a history item or a hot
 * word, goes through search(). search() trims the word, moves it to the front of the history and
 * reports to the listener. initData must be called before any search, back or clear click, because
 * those use the listener it stores.
 */
package com.taltedor.searchmlist;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Search screen widget: text box with delete and back/search button, hot words and search history. */
public class mSearchLayout extends LinearLayout {

    /**
     * Callbacks the host implements: Search gets the trimmed word, Back gets a button press on an
     * empty box, ClearOldData gets the clear-history tap, and SaveOldData gets a copy of the whole
     * history after each search.
     */
    public interface setSearchCallBackListener {
        void Search(String str);

        void Back();

        void ClearOldData();

        void SaveOldData(ArrayList<String> alloldDataList);
    }

    private EditText etSearch;
    private View ibDelete;
    private TextView buttonBack;
    private FlowLayout hotLayout;
    /**
     * History shown in the grid; the adapter wraps this very list, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<String> oldDataList = new ArrayList<String>();
    private ArrayAdapter<String> oldDataAdapter;
    private setSearchCallBackListener listener;

    public mSearchLayout(Context context) {
        super(context);
        init();
    }

    public mSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.msearchlayout, this);
        etSearch = (EditText) findViewById(R.id.et_searchtext_search);
        ibDelete = findViewById(R.id.ib_searchtext_delete);
        buttonBack = (TextView) findViewById(R.id.buttonback);
        hotLayout = (FlowLayout) findViewById(R.id.id_flowlayouthot);
        GridView gridView = (GridView) findViewById(R.id.gridviewolddata);

        oldDataAdapter = new ArrayAdapter<String>(getContext(), R.layout.search_olddata_item, R.id.text, oldDataList);
        gridView.setAdapter(oldDataAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(oldDataList.get(position));
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is shown, and the button's label switches to the search text,
                // only while the box holds text; the button's click handler tests the same length.
                boolean typed = s.length() > 0;
                ibDelete.setVisibility(typed ? VISIBLE : GONE);
                buttonBack.setText(typed ? R.string.search_verify : R.string.search_cancel);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ibDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        buttonBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getText().length() > 0) {
                    search(etSearch.getText().toString());
                } else {
                    listener.Back();
                }
            }
        });
        findViewById(R.id.tvclearolddata).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                oldDataList.clear();
                oldDataAdapter.notifyDataSetChanged();
                listener.ClearOldData();
            }
        });
    }

    /** Shows the history (may be null or fixed-size) and the hot words; searches go to the listener. */
    public void initData(List<String> olddatalist, List<String> hotdata, setSearchCallBackListener listener) {
        this.listener = listener;
        // The history is copied into the adapter's own list instead of being adopted, so a null or
        // fixed-size list passed in still works and later edits touch only the copy.
        oldDataList.clear();
        if (olddatalist != null) {
            oldDataList.addAll(olddatalist);
        }
        oldDataAdapter.notifyDataSetChanged();

        // Old hot-word views are removed first, so calling initData again replaces them instead of
        // appending; unlike the history, hotdata must not be null.
        hotLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final String word : hotdata) {
            // Inflated with the parent but not attached, so the item gets FlowLayout's
            // MarginLayoutParams before addView.
            TextView tv = (TextView) inflater.inflate(R.layout.suosou_item, hotLayout, false);
            tv.setText(word);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(word);
                }
            });
            hotLayout.addView(tv);
        }
    }

    /** Trims the word; a blank one starts nothing, otherwise it goes first in the history, is saved and searched. */
    private void search(String str) {
        String key = str.trim();
        if (key.length() == 0) {
            return;
        }
        // Every earlier copy of the word is removed before it is inserted at index 0, so the
        // history holds no duplicates and the latest search comes first; e.g. [b, a] searched with
        // a becomes [a, b].
        oldDataList.removeAll(Collections.singleton(key));
        oldDataList.add(0, key);
        oldDataAdapter.notifyDataSetChanged();
        // The listener gets a copy, so changes it makes don't reach the shown list; Search is
        // called only after the history is saved.
        listener.SaveOldData(new ArrayList<String>(oldDataList));
        listener.Search(key);
    }
}
