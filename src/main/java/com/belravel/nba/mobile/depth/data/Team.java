package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One unit of the depth chart (offense, defense or special teams) as the field shows it: rows of
 * positions, front to back, each {@code <Row><Position .../>...</Row>}. A Position without an Id
 * leaves a gap in its row; one with an empty Label is a blank spacer.
 */
public class Team {
    private final ArrayList<ArrayList<String>> rows = new ArrayList<>();
    public final Map<String, String> labels = new HashMap<>();
    public final Map<String, Position> positions = new LinkedHashMap<>();

    public Team(Node node) {
        for (Node row : node.getChildrenWithName("Row")) {
            ArrayList<String> ids = new ArrayList<>();
            for (Node p : row.getChildrenWithName("Position")) {
                Position position = new Position(p);
                if (position.id.isEmpty()) {
                    ids.add(null);
                    continue;
                }
                ids.add(position.id);
                labels.put(position.id, position.label);
                positions.put(position.id, position);
            }
            rows.add(ids);
        }
    }

    /** The position ids of each row; null where a row has a gap. */
    public String[][] getIds() {
        String[][] ids = new String[rows.size()][];
        for (int i = 0; i < rows.size(); i++) ids[i] = rows.get(i).toArray(new String[0]);
        return ids;
    }

    /** The label of the position with this id; null when the unit has none. */
    public String getPositionLabel(String id) {
        return labels.get(id);
    }
}
