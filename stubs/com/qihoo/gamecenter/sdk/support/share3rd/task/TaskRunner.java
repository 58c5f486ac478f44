// Stand-in for the Qihoo 360 game SDK's task runner: runs a job on the calling thread; a job that
// throws gives null.
package com.qihoo.gamecenter.sdk.support.share3rd.task;

import android.content.Context;

import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

public class TaskRunner {
    public interface Job {
        String call();
    }

    public static String run(Context context, Job job) {
        try {
            return job.call();
        } catch (RuntimeException e) {
            LogUtil.error("TaskRunner", "job failed", e);
            return null;
        }
    }
}
