// Stand-in endpoints of the web server for the legacy modules: the update server's version answer (AES-encrypted, as the app decodes it) and the files it offers for download.
package standin;

import com.scottyab.aescrypt.AESCrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

/**
 * State: the files served (path → bytes) and the release the update server offers (release()).
 * /version.php answers the app's packageName with that release as UpdateBean JSON, AES/CBC
 * encrypted with the app's key and Base64 encoded; another package or no release gets code 1.
 */
public final class LegacyWebEndpoints {

    public static final String PACKAGE = "com.quadania.dudu";
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);

    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static volatile String releaseVer;
    private static volatile String releasePath;
    private static volatile String releaseDescription;

    private LegacyWebEndpoints() {
    }

    /** Serves data at path on every host name. */
    public static void publishFile(String path, byte[] data) {
        files.put(path, data);
        WebStandIn.register(path, req -> {
            byte[] body = files.get(req.path);
            return body == null ? new WebStandIn.Response(404, "text/plain", new byte[0])
                    : new WebStandIn.Response(200, "application/octet-stream", body);
        });
    }

    /** Offers version ver as the newest release, its APK at apkPath (a published file). */
    public static void release(String ver, String apkPath, String description) {
        releaseVer = ver;
        releasePath = apkPath;
        releaseDescription = description;
    }

    static void register() {
        WebStandIn.register("/version.php", req -> {
            String json;
            byte[] apk = releasePath == null ? null : files.get(releasePath);
            if (!PACKAGE.equals(req.param("packageName")) || apk == null) {
                json = "{\"code\":1}";
            } else {
                String name = releasePath.substring(releasePath.lastIndexOf('/') + 1);
                json = "{\"code\":0,\"versionConfig\":{\"filename\":\"" + name + "\",\"ver\":\"" + releaseVer
                        + "\",\"apksize\":\"" + (apk.length / 1024) + "KB\",\"forcedflag\":0,\"description\":\""
                        + releaseDescription + "\",\"md5\":\"" + md5(apk) + "\",\"url\":\"http://" + req.host
                        + releasePath + "\"}}";
            }
            byte[] enc = AESCrypt.encrypt(new SecretKeySpec(KEY, "AES"), KEY, json.getBytes(StandardCharsets.UTF_8));
            return WebStandIn.Response.text(Base64.getEncoder().encodeToString(enc), "text/plain");
        });
    }

    static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
