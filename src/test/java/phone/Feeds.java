package phone;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Starts the feed server stand-in once for the tests, on a copy of the example feeds folder that
 * a test may change with put. Each Robolectric sandbox loads this class anew, so a port already
 * taken means that another sandbox of this run started it.
 */
public final class Feeds {
    private static final File COPY = new File("target/test-feeds");
    private static FeedServer server;

    private Feeds() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            FeedServer started = new FeedServer(COPY, FeedServer.DEFAULT_PORT);
            copy(new File("feeds").toPath(), COPY.toPath());
            server = started.start();
        } catch (java.net.BindException e) {
            // started by another sandbox of this run
        } catch (IOException e) {
            throw new IllegalStateException("feed server did not start", e);
        }
    }

    /** Serves the text at the path from now on, in place of the example feed. */
    public static void put(String path, String text) {
        try {
            Path file = COPY.toPath().resolve(path);
            Files.createDirectories(file.getParent());
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
