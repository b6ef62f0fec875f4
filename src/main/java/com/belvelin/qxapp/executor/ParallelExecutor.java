/*
 * Runs a group of steps at once and reports a single outcome. A worker thread posts each child's
 * execute onto the main looper, then waits on a CountDownLatch sized to the number of children.
 * When all children are done, it posts next to the parent if no child stopped, or stop otherwise.
 */
package com.belvelin.qxapp.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 并行执行多个Executable，全部结束后再回调
 *
 */

public class ParallelExecutor implements Executable {

    private List<Executable> executables;
    /**
     * Set on the main thread by any child's stop and read on the main thread after all children
     * finish.
     */
    private boolean stopped = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ParallelExecutor(Executable... executables) {
        this.executables = Arrays.asList(executables);
    }

    @Override
    public void execute(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each child must call next or stop exactly once: a missing call blocks this
                // thread forever, and an extra call can release it early. With no children the
                // count is zero, so the result is posted at once.
                final CountDownLatch latch = new CountDownLatch(executables.size());
                for (final Executable executable : executables) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            executable.execute(new Callback() {
                                @Override
                                public void next() {
                                    latch.countDown();
                                }

                                @Override
                                public void stop() {
                                    latch.countDown();
                                    // If one of seven children stops, the wait still lasts until
                                    // the other six finish, and then stop is reported.
                                    stopped = true;
                                }
                            });
                        }
                    });
                }

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            callback.next();
                        } else {
                            callback.stop();
                        }
                    }
                });
            }
        }).start();
    }
}
