package persistence;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Crashlytics' metadata store: it writes a session's user id, keys and rollouts under
 * fileStore.
 */
public class MetadataStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public FileStore fileStore;

    public void writeUserId(String sessionId, String userId) {
    }

    public void writeKeyData(String sessionId, Map keys, boolean internal) {
    }

    public static String rolloutsToJson(List rollouts) {
        return "";
    }

    public static void deleteWithMessage(File file, String message) {
    }

    public static void deleteFile(File file) {
    }

    /** Crashlytics' file store; getSessionFile names a session's file. */
    public static class FileStore {
        public File getSessionFile(String sessionId, String name) {
            return null;
        }
    }
}
