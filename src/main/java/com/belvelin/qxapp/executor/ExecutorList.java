/*
 * Thin ordered wrapper over an ArrayList of steps.
 */
package com.belvelin.qxapp.executor;

import java.util.ArrayList;
import java.util.List;

public class ExecutorList {
    protected List<Executable> executables = new ArrayList<>();

    /**
     * Returns the backing list itself rather than a copy, so callers share its state.
     */
    public final List<Executable> add(Executable executable) {
        this.executables.add(executable);
        return executables;
    }

    public final List<Executable> getList() {
        return this.executables;
    }

}
