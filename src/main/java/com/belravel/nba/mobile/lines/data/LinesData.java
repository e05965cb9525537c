package com.belravel.nba.mobile.lines.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A hockey team's lines: {@code <Lines><Player Position="C" .../>...</Lines>}. Players are split by
 * position, each list in feed order (first line first); an unknown position is left out.
 */
public class LinesData {
    public final ArrayList<LinesPlayer> LW = new ArrayList<>(), C = new ArrayList<>(), RW = new ArrayList<>(),
            LD = new ArrayList<>(), RD = new ArrayList<>(), G = new ArrayList<>();

    public LinesData(Node node) {
        for (Node n : node.getChildrenWithName("Player")) {
            LinesPlayer p = new LinesPlayer(n);
            switch (p.position) {
                case "LW": LW.add(p); break;
                case "C": C.add(p); break;
                case "RW": RW.add(p); break;
                case "LD": LD.add(p); break;
                case "RD": RD.add(p); break;
                case "G": G.add(p); break;
                default: break;
            }
        }
    }
}
