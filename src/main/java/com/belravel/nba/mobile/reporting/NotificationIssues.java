/*
 * Holds the issue names and each issue's subissue names in static volatile fields, read by the
 * picker and the report form. The lists come either from a bundled XML resource, loaded on a new
 * thread with an optional listener, or from a config node, loaded on the calling thread. Each
 * loader builds fresh collections and then replaces both fields, subissues first. Map keys are
 * issue names, so a repeated name keeps only the last subissue list.
 */
package com.belravel.nba.mobile.reporting;

import android.content.Context;
import android.content.res.Resources;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationIssues {
    /**
     * Listener to be called when issues have been loaded
     */
    public static interface NotificationIssueListener {
        public void onIssuesLoaded();
        public void onIssueLoadError(Exception e);
    }

    /**
     * Both stay null until the first load completes.
     */
    public static volatile ArrayList<String> issues;
    public static volatile Map<String, ArrayList<String>> subissues;

    private static final String NODE_ISSUE = "Issue";
    private static final String NODE_SUBISSUE = "SubIssue";
    private static final String ATTR_NAME = "Name";

    public static void loadIssues(final Context c) {
    	loadIssues(c, null);
    }

    public static void loadIssues(final Context c,
    		final NotificationIssueListener listener) {
    	new Thread() {
    		@Override
    		public void run() {
    			loadIssuesSync(c, listener);
    		}
    	}.start();
    }

    public static void loadIssues(final Node config) {
        ArrayList<String> newIssues = new ArrayList<String>();
        Map<String, ArrayList<String>> newSubissues = new HashMap<String, ArrayList<String>>();

        // In a config node, subissues are Issue elements nested inside each Issue.
        for (Node issue : config.getChildrenWithName("Issue")) {
            String name = issue.getAttributeWithName("Name");
            newIssues.add(name);

            ArrayList<String> subissue_list = new ArrayList<String>();
            for(Node subissue : issue.getChildrenWithName("Issue")) {
                subissue_list.add(subissue.getAttributeWithName("Name"));
            }

            newSubissues.put(name, subissue_list);
        }

        // Readers never see a partly filled list, because each field is replaced only by a
        // finished collection.
        subissues = newSubissues;
        issues = newIssues;
    }
    
    private static void loadIssuesSync(Context c,
    		NotificationIssueListener listener) {
    	try {
            Node top = NodeFactory.nodeFromRawXmlResource(c, R.raw.issues);
    		
            ArrayList<String> newIssues = new ArrayList<String>();
            Map<String, ArrayList<String>> newSubissues = new HashMap<String, ArrayList<String>>();
    		
    		// Issues are read from top-level Issue elements and their subissues from SubIssue
    		// children, both named by the Name attribute.
    		for (Node issue : top.getChildrenWithName(NODE_ISSUE)) {
    			String name = issue.getAttributeWithName(ATTR_NAME);
    			newIssues.add(name);
    			
    			ArrayList<String> subissuelist = new ArrayList<String>();
    			for(Node subissue : issue.getChildrenWithName(NODE_SUBISSUE)){
    				subissuelist.add(subissue.getAttributeWithName(ATTR_NAME));
    			}
    			
    			newSubissues.put(name, subissuelist);
    		}
    		
    		subissues = newSubissues;
    		issues = newIssues;
    		
    		if (listener != null) {
    			listener.onIssuesLoaded();
    		}
    	} catch (Resources.NotFoundException e) {
    		DLog.e("Unable to find xml file", e);
    		
    		if (listener != null) {
    			listener.onIssueLoadError(e);
    		}
    	}
    }
}
