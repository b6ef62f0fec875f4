/*
 * Builds a fixed, ordered list of startup steps for a Context: the IM credential step, then the
 * customer sync step, then one ParallelExecutor that groups seven more steps. The class only
 * assembles this list; it does not run it.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import java.util.List;

public class ExecutorChain {

    private ExecutorList executorList = new ExecutorList();
    private Context context;

    public ExecutorChain(Context context) {
        this.context = context;
        buildChain();
    }

    private void buildChain() {
        executorList.add(new ImCredentialExecutor(context));
        executorList.add(new CustomerSyncExecutor(context));
        executorList.add(new ParallelExecutor(new VerifyInfoExecutor(context), new AuthSyncExecutor(context), new ContractSyncExecutor(
                context), new HeadPortraitExecutor(context), new ChatConfigExecutor(context), new BlockChainExecutor(context), new LoginCheckExecutor(context)));
    }

    /**
     * Returns the live backing list, so changes made by a caller alter this chain.
     */
    public final List<Executable> getList() {
        return executorList.getList();
    }

}
