package giant.datasdk.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compresses one data file into "&lt;name&gt;.zip" beside it.
 */
public class GADCZip {
    public static File zip(File file) {
        File zipFile = new File(file.getParentFile(), file.getName() + ".zip");
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(file);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            out.putNextEntry(new ZipEntry(file.getName()));
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.closeEntry();
            return zipFile;
        } catch (Exception e) {
            GADCLog.e(e, "zip error【" + file.getAbsolutePath() + "】");
            zipFile.delete();
            return null;
        }
    }
}
