package com.belravel.nba.mobile.bracket.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The playoff bracket feed (base_url + LOADING_PATH_BRACKET): its rounds in order, each a
 * BracketSection of games.
 * <pre>
 * &lt;Bracket&gt;
 *   &lt;Section Name="WILD CARD" Heading="AFC Wild Card Round"&gt;
 *     &lt;Game Id="2024-W1" Name="Game 1" Time="SAT 4:30 PM" ImageUrl="http://..." DisableBoxScore="false"&gt;
 *       &lt;Away Name="Steelers" Seed="7" Score="17" LogoUrl="http://..."/&gt;
 *       &lt;Home Name="Bills" Seed="2" Score="31" LogoUrl="http://..."/&gt;
 *     &lt;/Game&gt;
 *   &lt;/Section&gt;
 * &lt;/Bracket&gt;
 * </pre>
 */
public class BracketData extends ArrayList<BracketSection> {
    public BracketData(Node node) {
        for (Node section : node.getChildrenWithName("Section")) add(new BracketSection(section));
    }
}
