// Stand-in endpoints of the static file server the bundled dudu.cfg names: image times, the gift (scene) and mount lists, the forbidden words file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State: the gifts of the channel rooms, the backpack items and the gifts of the public live rooms
 * (id → name), the mounts (id → name; each plays its animation once), the times the singer and
 * channel head images last changed (id → seconds), and the forbidden words. Every answer is built
 * from it; item images are "&lt;id&gt;.png" under one base URL per list. The words file is
 * announced with the MD5 of the words as served, one a line.
 */
public final class ConfigWebEndpoints {

    static final String BASE = "/mobile_static/";
    static final String WORDS_FILE = BASE + "forbiddenWords.txt";

    public static final Map<Integer, String> gifts = new ConcurrentSkipListMap<>();
    public static final Map<Integer, String> packages = new ConcurrentSkipListMap<>();
    public static final Map<Integer, String> liveGifts = new ConcurrentSkipListMap<>();
    public static final Map<Integer, String> mounts = new ConcurrentSkipListMap<>();
    public static final Map<Integer, Long> singerImageTimes = new ConcurrentSkipListMap<>();
    public static final Map<Integer, Long> channelImageTimes = new ConcurrentSkipListMap<>();
    public static final List<String> forbiddenWords = new CopyOnWriteArrayList<>();
    /** Version of the scene and mount lists; raise it when they change. */
    public static volatile int version = 1;

    private ConfigWebEndpoints() {
    }

    static void register() {
        WebStandIn.register(BASE + "image.json", req -> {
            JsonObject o = new JsonObject();
            o.add("singer_img", times(singerImageTimes));
            o.add("channel_headimg", times(channelImageTimes));
            return WebStandIn.Response.json(o.toString());
        });

        WebStandIn.register(BASE + "scene.json", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("version", version);
            o.addProperty("imageUrl", "http://img.example/scene/");
            o.add("prizeList", items(gifts, "prizeId", "prizeName", "prizeImage"));
            o.add("packageList", items(packages, "packageId", "packageName", "packageImage"));
            o.add("pSceneList", items(liveGifts, "sceneId", "sceneName", "sceneImage"));
            return WebStandIn.Response.json(o.toString());
        });

        WebStandIn.register(BASE + "mount.json", req -> {
            JsonArray list = items(mounts, "mountId", "mountName", "mountImage");
            for (int i = 0; i < list.size(); i++) {
                list.get(i).getAsJsonObject().addProperty("mountTimes", 1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("version", version);
            o.addProperty("imageUrl", "http://img.example/mount/");
            o.add("mountList", list);
            return WebStandIn.Response.json(o.toString());
        });

        WebStandIn.register(BASE + "forbiddenWords", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://static.example" + WORDS_FILE);
            data.addProperty("md5", String.format("%032x",
                    new BigInteger(1, MessageDigest.getInstance("MD5").digest(words()))));
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("error", "");
            o.add("data", data);
            return WebStandIn.Response.json(o.toString());
        });

        WebStandIn.register(WORDS_FILE, req -> new WebStandIn.Response(200, "text/plain; charset=utf-8", words()));
    }

    static byte[] words() {
        StringBuilder sb = new StringBuilder();
        for (String w : forbiddenWords) {
            sb.append(w).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static JsonObject times(Map<Integer, Long> times) {
        JsonObject o = new JsonObject();
        for (Map.Entry<Integer, Long> e : times.entrySet()) {
            o.addProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        return o;
    }

    /** One visible item per entry, sorted by id, its image "&lt;id&gt;.png". */
    static JsonArray items(Map<Integer, String> names, String id, String name, String image) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : names.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(id, e.getKey());
            o.addProperty(name, e.getValue());
            o.addProperty(image, e.getKey() + ".png");
            o.addProperty("visible", true);
            o.addProperty("max", 9999);
            list.add(o);
        }
        return list;
    }
}
