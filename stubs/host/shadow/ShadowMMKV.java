package shadow;

import com.tencent.mmkv.MMKV;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Stand-in, for tests and the start command: in-memory stand-in for MMKV's JNI part (needs instrumentedPackages=com.tencent.mmkv). */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Long> ids = new HashMap<>();
    /**
     * Values live only in these maps and never reach disk, unlike MMKV, which keeps each instance
     * in a memory-mapped file that outlives the process.
     */
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    private static long handle(String id) {
        long h = ids.computeIfAbsent(id, k -> (long) ids.size() + 1);
        stores.computeIfAbsent(h, k -> new HashMap<>());
        return h;
    }

    /** Empties every store; handles stay, as MMKV instances kept in static fields hold them. */
    @Resetter
    public static void reset() { stores.values().forEach(Map::clear); }

    /** Robolectric calls no resetter of a shadow set in robolectric.properties: each App start (each test) is a fresh install. */
    @Implementation protected static void jniInitialize(String root, String cache, int level, boolean wantLogRedirect) { reset(); }
    /**
     * Here and in getMMKVWithID the mode, cryptKey, root and cap arguments are ignored, so no
     * encryption, multi-process handling or custom directory applies, unlike MMKV, which honours
     * them.
     */
    @Implementation protected static long getDefaultMMKV(int mode, String cryptKey) { return handle("mmkv.default"); }
    @Implementation protected static long getMMKVWithID(String id, int mode, String cryptKey, String root, long cap) { return handle(id); }
    @Implementation protected static boolean checkProcessMode(long handle) { return true; }

    @Implementation protected boolean encodeString(long h, String k, String v) { stores.get(h).put(k, v); return true; }
    @Implementation protected String decodeString(long h, String k, String d) { Object v = stores.get(h).get(k); return v == null ? d : (String) v; }
    @Implementation protected boolean encodeInt(long h, String k, int v) { stores.get(h).put(k, v); return true; }
    @Implementation protected int decodeInt(long h, String k, int d) { Object v = stores.get(h).get(k); return v == null ? d : (Integer) v; }
    @Implementation protected boolean encodeBool(long h, String k, boolean v) { stores.get(h).put(k, v); return true; }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { Object v = stores.get(h).get(k); return v == null ? d : (Boolean) v; }
    @Implementation protected boolean encodeLong(long h, String k, long v) { stores.get(h).put(k, v); return true; }
    @Implementation protected long decodeLong(long h, String k, long d) { Object v = stores.get(h).get(k); return v == null ? d : (Long) v; }
    @Implementation protected boolean containsKey(long h, String k) { return stores.get(h).containsKey(k); }
    @Implementation protected void removeValueForKey(long h, String k) { stores.get(h).remove(k); }
}
