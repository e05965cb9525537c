package com.belravel.nba.mobile.home.dma.data;

import java.util.Map;

/**
 * The DMA service's answer (JSON, read with Gson):
 * <pre>
 * {"refreshAfterSeconds": "30",
 *  "responseObjects": {"BUF_2024-R3": {"IsEnabled": true, "IsPoppedOnAOR": false}}}
 * </pre>
 * keyed by the games' shield ids: whether the game may be watched here, and whether being out of
 * the area has already been told.
 */
public class DMAResponse {
    /** The DMA status of one game. */
    public static class ContentObject {
        public boolean IsEnabled;
        public boolean IsPoppedOnAOR;
    }

    public String refreshAfterSeconds;
    public Map<String, ContentObject> responseObjects;
}
