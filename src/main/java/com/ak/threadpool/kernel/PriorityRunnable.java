package com.ak.threadpool.kernel;

/**
 * A named task; in a priority queue the higher priority comes out first.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
    private final String name;
    private final int priority;

    public PriorityRunnable(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(PriorityRunnable other) {
        // Arguments are reversed so the higher priority sorts first: with 100 and 10, compare(10,
        // 100) < 0 puts 100 ahead. Integer.compare cannot overflow, unlike subtraction.
        return Integer.compare(other.priority, priority);
    }
}
