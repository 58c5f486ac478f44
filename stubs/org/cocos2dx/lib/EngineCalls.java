// Stand-in for the game's native library (its C++ engine side): it keeps, in order, every call the
// Java side makes into the natives, with its arguments, and logs it.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EngineCalls {
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append('(');
            for (int i = 0; i < args.length; i++) {
                text.append(i == 0 ? "" : ", ");
                text.append(args[i] instanceof byte[] ? Arrays.toString((byte[]) args[i]) : String.valueOf(args[i]));
            }
            return text.append(')').toString();
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    public static synchronized void record(String name, Object... args) {
        Object[] kept = args.clone();
        for (int i = 0; i < kept.length; i++) {
            if (kept[i] instanceof byte[]) {
                kept[i] = ((byte[]) kept[i]).clone();
            }
        }
        Call call = new Call(name, kept);
        calls.add(call);
        Log.i("EngineCalls", call.toString());
    }

    public static synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }

    private EngineCalls() {
    }
}
