// Stand-in for Google Play Games' saved game: its name, when it was last changed and its bytes.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class Snapshot {
    public static final class Metadata {
        final long lastModifiedTimestamp;

        Metadata(long lastModifiedTimestamp) {
            this.lastModifiedTimestamp = lastModifiedTimestamp;
        }

        public long getLastModifiedTimestamp() {
            return lastModifiedTimestamp;
        }
    }

    public static final class Contents {
        byte[] data;

        Contents(byte[] data) {
            this.data = data;
        }

        /**
         * Always true here; real snapshot contents give false when a write fails.
         */
        public boolean writeBytes(byte[] content) {
            data = content.clone();
            return true;
        }

        public byte[] readFully() throws IOException {
            return data.clone();
        }
    }

    final String name;
    private final Metadata metadata;
    private final Contents contents;

    Snapshot(String name, long lastModifiedTimestamp, byte[] data) {
        this.name = name;
        this.metadata = new Metadata(lastModifiedTimestamp);
        this.contents = new Contents(data);
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Contents getSnapshotContents() {
        return contents;
    }
}
