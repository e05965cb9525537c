package phone;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;

/**
 * Starts the feed server stand-in once for the tests, serving the example feeds folder. Each
 * Robolectric sandbox loads this class anew, so a port already taken means that another sandbox of
 * this run started it.
 */
public final class Feeds {
    private static FeedServer server;

    private Feeds() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            server = new FeedServer(new File("feeds"), FeedServer.DEFAULT_PORT).start();
        } catch (java.net.BindException e) {
            // started by another sandbox of this run
        } catch (IOException e) {
            throw new IllegalStateException("feed server did not start", e);
        }
    }
}
