package giant.datasdk.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import giant.datasdk.internal.GADCHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("unused")
public class GADCStorage extends GADCIData {
    private static final String MEMINFO_FILE = "/proc/meminfo";
    private String packageName;

    public GADCStorage(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
    }

    @Override
    public GADCHashMap build() {
        // Clears the shared map first so keys from an earlier build() call never carry over into
        // this result.
        dataMap.clear();
        dataMap.put("app_men", getAppMemUsage(packageName));
        //初始化内存信息
        memoryInfo();
        //初始化存储空间信息
        storeInfo();
        return dataMap;
    }

    private void storeInfo() {
        // Get data directory path
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        //get block size
        long blockSize;
        //get block total number
        long totalBlocks;
        //available numbers
        long availableBlocks;
        // The long getters are used from API 18 on. Older releases only offer int getters, which
        // are widened before the multiplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //JELLY_BEAN_MR2 ： 18
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }
        // The product is converted to MB with integer division; for example, 4096-byte blocks
        // times 262144 free blocks gives 1073741824 bytes, which is 1024 MB.
        dataMap.put("disk_left", availableBlocks * blockSize / (1024 * 1024));
        dataMap.put("disk_total", totalBlocks * blockSize / (1024 * 1024));
    }


    private void memoryInfo() {

        DecimalFormat decimalFormat = new DecimalFormat("#");
        // Values from /proc/meminfo are in kB, so dividing by 1024 gives whole MB; for example,
        // 3906250 kB becomes 3814. A failed read gives 0.
        String valTmp = decimalFormat.format(getTotalMemory("MemAvailable") / 1024);
        DecimalFormat decimalFormat1 = new DecimalFormat("#");
        String valTmp1 = decimalFormat1.format(getTotalMemory("MemTotal") / 1024);
        // If the formatted text does not parse as an Integer, the same figures are stored as
        // strings under the same keys.
        try {
            dataMap.put("mem_left", Integer.valueOf(valTmp));
            dataMap.put("mem_total", Integer.valueOf(valTmp1));
        } catch (Exception e) {
            dataMap.put("mem_left", valTmp);
            dataMap.put("mem_total", valTmp1);
        }

    }

    private Object getAppMemUsage(String packageName) {
        // A pid of -1 means no running process has a name equal to packageName, and -1 is then
        // stored as app_men.
        int pid = getPid(context, packageName);
        if (pid == -1) {
            return -1;
        }
        //ActivityManager用户获取该app的内存使用情况
        //获取系统服务，其实也可以通过此获取内存的使用情况
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //通过此方法来获取本app的内存使用情况
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
        //Dalvik(Java)内存
        long dvkmemory = memoryInfo[0].dalvikPss;
        //native（C）内存
        long nativememory = memoryInfo[0].nativePss;
        //系统(navtive)内存使用情况
        long otherPss = memoryInfo[0].otherPss;
        // Sums the Dalvik, native and other PSS figures in kB. The total is then divided down to
        // MB with integer division.
        long rawmemory = dvkmemory + nativememory + otherPss;
        //app 本身在运行过程中的内存使用情况
        DecimalFormat decimalFormat = new DecimalFormat("#");
        String valTmp = decimalFormat.format(rawmemory / 1024);
        try {
            return Integer.valueOf(valTmp);
        } catch (Exception e) {
            return valTmp;
        }

    }

    /**
     * 从/proc/meminfo读取指定项的内存大小
     *
     * @return 内存大小(kB)，读取失败时为0
     */
    private long getTotalMemory(String type) {
        FileReader fileReader = null;
        String lineReadData;
        String memFullData = "";
        long memory = 0;
        boolean endMark = false;
        try {
            fileReader = new FileReader(MEMINFO_FILE);
            BufferedReader lineReader = new BufferedReader(fileReader);
            // Keeps the value from the last line containing type, so "MemTotal" also matches only
            // its own line. The number is parsed once the end of the file is reached.
            while (!endMark) {
                lineReadData = lineReader.readLine();
                if (lineReadData != null) {
                    if (lineReadData.contains(type)) {
                        memFullData = lineReadData.split(":")[1].trim();
                    }
                } else {
                    // "MemAvailable:  123456 kB" is reduced to "123456". Any parse failure is
                    // swallowed and the result stays 0.
                    memory = Long.parseLong(memFullData.split(" ")[0].trim());
                    endMark = true;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return memory;
    }

    /**
     * get current app's pid
     *
     * @param packName to be checked
     * @return -1: no such process, otherwise the ID of the running process
     */
    private int getPid(Context context, String packName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = am.getRunningAppProcesses();
        int pid = -1;
        for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
            if (amProcess.processName.equals(packName)) {
                pid = amProcess.pid;
                break;
            }
        }
        return pid;
    }
}
