package com.belravel.common.android.loading;

import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;

/**
 * A loading screen that shows its feed as a list: populate gives the adapter its rows, and a tap
 * on a row comes to onItemClick.
 */
public abstract class ListLoadingActivity<T> extends LoadingActivity implements AdapterView.OnItemClickListener {
    protected ListView list;
    protected ArrayListAdapter<T> listAdapter;

    protected abstract ArrayListAdapter<T> getAdapter();

    /** The layout of the screen; it holds a ListView with the id list. */
    protected int getLayoutId() {
        return R.layout.list_loading_activity;
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        setContentView(getLayoutId());
        list = findViewById(R.id.list);
        listAdapter = getAdapter();
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
    }
}
