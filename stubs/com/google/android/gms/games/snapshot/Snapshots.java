// Stand-in for Google Play Games' saved games: the bytes are kept in memory by name, for the
// signed-in player.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Snapshots {
    public interface OpenSnapshotResult extends Result {
        Snapshot getSnapshot();

        Snapshot getConflictingSnapshot();
    }

    public interface CommitSnapshotResult extends Result {
    }

    private final Map<String, Snapshot> saved = new ConcurrentHashMap<String, Snapshot>();

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Snapshot kept = saved.get(name);
        final Status status = new Status(client.isConnected() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_SIGN_IN_REQUIRED);
        final Snapshot snapshot = !client.isConnected() ? null
                : new Snapshot(name, kept == null ? System.currentTimeMillis() : kept.getMetadata().getLastModifiedTimestamp(),
                kept == null ? new byte[0] : kept.getSnapshotContents().data.clone());
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Snapshot getSnapshot() {
                return snapshot;
            }

            @Override
            public Snapshot getConflictingSnapshot() {
                return null;
            }
        });
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        saved.put(snapshot.name, new Snapshot(snapshot.name, System.currentTimeMillis(), snapshot.getSnapshotContents().data.clone()));
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }
        });
    }

    public byte[] read(String name) {
        Snapshot kept = saved.get(name);
        return kept == null ? null : kept.getSnapshotContents().data.clone();
    }
}
