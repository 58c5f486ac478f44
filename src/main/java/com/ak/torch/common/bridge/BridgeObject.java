package com.ak.torch.common.bridge;

/**
 * An object of the core that the shell calls by task id.
 */
public interface BridgeObject {
    /**
     * Callers cast the result to what the task returns, such as a String for 2100002.
     */
    Object invoke(int taskId, Object... args);
}
