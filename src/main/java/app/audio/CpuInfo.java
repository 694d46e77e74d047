/*
 * Reads the maximum frequency of the first CPU core from the sysfs file as an int, and returns 0
 * when that file is missing or cannot be read.
 */
package app.audio;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {
    public static int readMaxCpuFreq() {
        int result = 0;
        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fr);
            String text = br.readLine();
            // Only IO failures are caught here; an empty file, where readLine gives null, or a
            // non-numeric value lets its runtime exception propagate to the caller.
            result = Integer.parseInt(text.trim());
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            // Each reader is closed separately in finally; errors while closing are printed rather
            // than thrown, so the parsed result is still returned.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;

    }
}
