// Stand-in for Google Play Games' saved games: the bytes are kept in memory by name, for the
// signed-in player. A commit made from an older version than the one kept (another device saved
// in between) is kept as a conflict: opens report it, and commits fail until it is resolved.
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

        String getConflictId();
    }

    public interface CommitSnapshotResult extends Result {
    }

    private final Map<String, Snapshot> saved = new ConcurrentHashMap<String, Snapshot>();
    private final Map<String, Snapshot> conflicts = new ConcurrentHashMap<String, Snapshot>();
    private long lastStamp;

    /**
     * createIfNotFound is ignored in this stub, so a name never saved opens as an empty snapshot;
     * Play Games instead answers STATUS_SNAPSHOT_NOT_FOUND when it is false.
     */
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        Snapshot kept = saved.get(name);
        final Snapshot conflict = conflicts.get(name);
        final Status status = new Status(!client.isConnected() ? GamesStatusCodes.STATUS_SIGN_IN_REQUIRED
                : conflict != null ? GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT : GamesStatusCodes.STATUS_OK);
        final Snapshot snapshot = !client.isConnected() ? null
                : new Snapshot(name, kept == null ? System.currentTimeMillis() : kept.getMetadata().getLastModifiedTimestamp(),
                kept == null ? new byte[0] : kept.getSnapshotContents().data.clone());
        final String conflictId = conflict == null ? null : name;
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
                return conflict == null ? null : new Snapshot(conflict.name,
                        conflict.getMetadata().getLastModifiedTimestamp(), conflict.getSnapshotContents().data.clone());
            }

            @Override
            public String getConflictId() {
                return conflictId;
            }
        });
    }

    /**
     * The change is ignored here, so no description is stored with the commit, while Play Games
     * saves it in the snapshot's metadata.
     */
    public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        Snapshot kept = saved.get(snapshot.name);
        final int status = conflicts.containsKey(snapshot.name) ? GamesStatusCodes.STATUS_SNAPSHOT_COMMIT_FAILED : GamesStatusCodes.STATUS_OK;
        if (status == GamesStatusCodes.STATUS_OK) {
            Snapshot committed = new Snapshot(snapshot.name, stamp(), snapshot.getSnapshotContents().data.clone());
            if (kept != null && kept.getMetadata().getLastModifiedTimestamp() != snapshot.getMetadata().getLastModifiedTimestamp()) {
                conflicts.put(snapshot.name, committed);
            } else {
                saved.put(snapshot.name, committed);
            }
        }
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult() {
            @Override
            public Status getStatus() {
                return new Status(status);
            }
        });
    }

    /** Keeps the given snapshot's bytes as the saved game and opens it again. */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        synchronized (this) {
            if (conflicts.remove(conflictId) != null) {
                saved.put(conflictId, new Snapshot(conflictId, stamp(), snapshot.getSnapshotContents().data.clone()));
            }
        }
        return open(client, snapshot.name, false);
    }

    /** Nothing is held while a snapshot is open here, so there is nothing to give back. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    public byte[] read(String name) {
        Snapshot kept = saved.get(name);
        return kept == null ? null : kept.getSnapshotContents().data.clone();
    }

    private long stamp() {
        return lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
    }
}
