/*
 * Estimates CPU load from Linux /proc counters by reading a stat line twice, with a pause between,
 * and comparing the tick counts. Whole-system load comes from the first line of /proc/stat, which
 * sums all CPUs. Per-process load comes from /proc/<pid>/stat, measured against the change in the
 * system's busy ticks. A failed read gives a null line, and the callers then return -1.
 */
package com.garnovio.tools.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * cpu使用率计算
 * 
 */
public final class CpuUsage {

	/**
	 * 读取CPU所有任务的状态信息
	 * @return 读取到的信息
	 */
	public String readTotalCpuStat() {
		String load = null;

		try (RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r")) {
			load = reader.readLine();
		} catch (IOException ex) {
		    ThrowableExtension.printStackTrace(ex);
		}
		return load;
	}

    /**
     * 通过两次读取CPU信息，计算CPU占用率
     * @param start 上次读取的信息
     * @param end 本次读取的信息
     * @return CPU占用率(百分比形式)
     */
    public float calculateCpuUsage(String start, String end) {
        float load = -1;
        // The summed line starts with "cpu" and two spaces, so splitting on one space leaves
        // toks[1] empty; the counters begin at toks[2], and idle is toks[5].
        String[] toks = start.split(" ");// 按单个半角空格分割

        long idle1 = getIdleTime(toks);
        long cpu1 = getTotalTime(toks);
        toks = end.split(" ");
        long idle2 = getIdleTime(toks);
        long cpu2 = getTotalTime(toks);

        // Gives -1 if any parse failed or no ticks passed. Example: busy 1000→1300 and idle
        // 3000→3700 give 300 / 1000 * 100 = 30.
        if ((idle1 > -1) && (cpu1 > -1) && (idle2 > -1) && (cpu2 > -1)
                && (cpu2 + idle2 > cpu1 + idle1) && cpu2 >= cpu1) {
            // CPU使用率计算算法 =（CPU总运行时间-CPU空闲时间）/CPU总运行时间
            load = (float) (cpu2 - cpu1)
                    / (float) ((cpu2 + idle2) - (cpu1 + idle1)) * 100;
        }
        return load;
    }

	/**
	 * 计算CPU非空闲时间片之和（跳过第5列的空闲时间）
	 * @param toks 读取到的当前CPU信息
	 * @return 计算的CPU非空闲时间片
	 */
	public long getTotalTime(String[] toks) {
		long time = 0;

		for (int i = 2; i < toks.length; i++) {
			// Column 5 is idle time, which getIdleTime counts separately.
			if (i != 5) {
				try {
					time += Long.parseLong(toks[i]);
				} catch (NumberFormatException ex) {
				    ThrowableExtension.printStackTrace(ex);
					return -1;
				}
			}
		}
		return time;
	}

	/**
	 * 计算CPU空闲时间片
	 * @param toks 读取到的当前CPU信息
	 * @return 计算的CPU空闲时间片
	 */
	public long getIdleTime(String[] toks) {
		long time = -1;
		try {
			time = Long.parseLong(toks[5]);
		} catch (NumberFormatException ex) {
            ThrowableExtension.printStackTrace(ex);
		}
		return time;
	}

	/**
	 * 读取本进程的状态信息
	 * @param pid 进程id
	 * @return 返回的进程状态信息
	 */
	public String readProcessStat(int pid) {
		String stat = null;
		try (RandomAccessFile reader = new RandomAccessFile("/proc/" + pid
					+ "/stat", "r")) {
			stat = reader.readLine();
		} catch (IOException ex) {
		    ThrowableExtension.printStackTrace(ex);
		}
		return stat;
	}

    /**
     * 通过两次读取进程信息，计算CPU占用率
     * @param start 上次读取的信息
     * @param end 本次读取的信息
     * @param cpuTime CPU时间片
     * @return CPU占用率(百分比形式)
     */
    public float calculateProcessCpuUsage(String start, String end, long cpuTime) {
        float load = -1;
        String[] toks = start.split(" ");
        long cpu1 = getProcessCpuTime(toks);
        toks = end.split(" ");
        long cpu2 = getProcessCpuTime(toks);

        if ((cpu1 >= 0) && (cpu2 >= cpu1) && (cpuTime > 0)) {
            // 进程CPU占用率 = 进程CPU时间增量 / CPU时间片
            load = 100.f * (cpu2 - cpu1) / cpuTime;
        }
        return load;
    }

	/**
	 * 计算进程当前占用CPU的时间片
	 * @param toks 读取到的当前进程信息
	 * @return 计算CPU占用率的关键值
	 */
	public long getProcessCpuTime(String[] toks) {
		// Tokens 13 and 14 are the utime and stime fields of /proc/<pid>/stat, in clock ticks.
		long time = Long.parseLong(toks[13]) + Long.parseLong(toks[14]);
		return time;
	}

	public long getChildCpuTime(String[] toks) {
		// Tokens 15 and 16 are the cutime and cstime fields, the time of waited-for children.
		long time = Long.parseLong(toks[15]) + Long.parseLong(toks[16]);
		return time;
	}

	public float getCpuUsage(long elapse) {
		float ret = -1;
		String stat1 = readTotalCpuStat();
		if (stat1 != null) {
			try {
				// An interrupt ends the sleep early, and the second sample is still taken over the
				// shorter gap.
				Thread.sleep(elapse);
			} catch (Exception ignored) {
			}
			String stat2 = readTotalCpuStat();
			if (stat2 != null) {
				ret = calculateCpuUsage(stat1, stat2);
			}
		}
		return ret;
	}
	
	public float getProcessCpuUsage(int pid) {
		float ret = -1;
		String stat1 = readProcessStat(pid);
		String total1 = readTotalCpuStat();
		if (stat1 != null && total1 != null) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			    ThrowableExtension.printStackTrace(e);
				// Unlike getCpuUsage, an interrupted pause here gives -1.
				return ret;
			}
			String stat2 = readProcessStat(pid);
			String total2 = readTotalCpuStat();
			if(stat2 != null && total2 != null) {
				String[] toks = total1.split(" ");
				long cpu1 = getTotalTime(toks);
				toks = total2.split(" ");
				long cpu2 = getTotalTime(toks);
				
				// The divisor is the change in non-idle system ticks, so the result is the
				// process's share of busy CPU time: 50 process ticks against 200 busy ticks give
				// 25.
				ret = calculateProcessCpuUsage(stat1, stat2, cpu2 - cpu1);
			}
		}
		return ret;
	}
}
