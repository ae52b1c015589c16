/*
 * Runs on its own thread, started by every initialize call, reading /proc/cpuinfo and cpu0's
 * cpuinfo_max_freq through ShellUtils and storing an architecture label and a frequency string in
 * FavoriteManager under cpuinfo and cpufreq. Stored values short-circuit later runs, and the whole
 * thread does nothing when SdkConfig sets skipCpuDetection.
 */
package unnamed;

import java.io.IOException;

// Detects the CPU architecture and maximum frequency once and stores them.
final class CpuInfoThread extends Thread {

    CpuInfoThread() {
        super();
    }

    @Override
    public final void run() {
        super.run();
        // getSdkConfig creates an empty SdkConfig when none is set, and is null only without an
        // environment instance.
        if (!PlayerEnvironment.getSdkConfig().skipCpuDetection) {
            // An existing cpuinfo value skips the shell read, so detection runs again only once
            // the stored value is gone.
            if (FavoriteManager.getInstance().getValue("cpuinfo") == null) {
                String infoCommand[] = {"/system/bin/cat", "/proc/cpuinfo"};
                // armv5 is kept when the output matches none of the checks below or when the
                // command throws.
                String arch = "armv5";
                try {
                    String s = ShellUtils.exec(infoCommand, "/system/bin");
                    // Order matters: neon is tested before vfpv3, and vfpv3 before vfp, because a
                    // line containing vfpv3 also contains vfp. ARMv7 output with none of the three
                    // keeps armv5.
                    if (s.contains("ARMv7")) {
                        if (s.contains("neon")) {
                            arch = "armv7_neon";
                        } else if (s.contains("vfpv3")) {
                            arch = "armv7_vfpv3";
                        } else if (s.contains("vfp")) {
                            arch = "armv7_vfp";
                        }
                    } else if (s.contains("ARMv6")) {
                        arch = s.contains("vfp") ? "armv6_vfp" : "armv6";
                    } else if (s.contains("mips")) {
                        arch = "mips";
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                FavoriteManager.getInstance().putValue("cpuinfo", arch);
            }
            String storedFreq = FavoriteManager.getInstance().getValue("cpufreq");
            // A missing or empty value triggers the read; a 0 stored after an earlier failed read
            // counts as present and is not retried.
            if (storedFreq == null || storedFreq.length() == 0) {
                String maxFreq = "";
                String freqCommand[] = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
                try {
                    maxFreq = ShellUtils.exec(freqCommand, "/system/bin");
                    maxFreq = maxFreq.trim();
                } catch (IOException ioexception1) {
                    ioexception1.printStackTrace();
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                }
                // Empty or non-numeric output, for example "" after a failed command, parses to 0,
                // so cpufreq is then stored as "0".
                int i;
                try {
                    i = Integer.parseInt(maxFreq);
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                    i = 0;
                }
                FavoriteManager.getInstance().putValue("cpufreq", String.valueOf(i));
            }
        }
    }
}
