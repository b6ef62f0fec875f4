/*
 * Contract for a task that receives string arguments through setArguments and runs through
 * execute.
 */
package com.belvelin.framework.hybrid.wrapper.task;

public interface BridgeTask {

    public void setArguments(String... args);

    public void execute();
}
