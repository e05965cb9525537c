/*
 * Lists the messages read by loadWithNode and opens a message's Url through YCUrlResolver when its
 * row is tapped. The loaded nodes sit in a list that both loadWithNode and populate lock, and
 * populate works on a copy, so a later load cannot change the rows that the list and its click
 * handler are using.
 */
package com.belravel.nba.mobile.messagecentre;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * The app's messages to the user (base_url + LOADING_PATH_MESSAGE_CENTER):
 * &lt;Messages&gt;&lt;Message Id="" Title="" Text="" Date="" Url="yc://..." /&gt;&lt;/Messages&gt;, newest
 * first; tapping one opens its link.
 */
public class MessageCenterActivity extends LoadingActivity {
    private final ArrayList<Node> messages = new ArrayList<>();
    private ListView list;

    @Override
    protected void populateViews() {
        setTitle(R.string.message_center_title);
        list = new ListView(this);
        setContentView(list);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_MESSAGE_CENTER;
    }

    @Override
    protected void loadWithNode(Node node) {
        // The children are gathered before locking, so the lock is held only for the swap.
        ArrayList<Node> read = node.getChildrenWithName("Message");
        synchronized (messages) {
            messages.clear();
            messages.addAll(read);
        }
    }

    @Override
    protected void populate() {
        final ArrayList<Node> shown;
        synchronized (messages) {
            shown = new ArrayList<>(messages);
        }
        ArrayList<String> lines = new ArrayList<>();
        // Each row is the Title, a line break, then the Text; rows keep the feed's order, so a
        // tapped position indexes the same node in shown.
        for (Node m : shown) lines.add(m.getAttributeWithName("Title") + "\n" + m.getAttributeWithName("Text"));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener((parent, view, position, id) ->
                YCUrlResolver.get().resolveUrl(shown.get(position).getAttributeWithName("Url"), this));
        // With no messages, the inherited overlay shows the empty-state text over the list.
        if (shown.isEmpty()) {
            overlayLabel.setText(R.string.message_center_empty);
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }
}
