/*
 * A Robolectric AssetManager shadow for SDK 34 and up that answers resource name queries from the
 * app's R classes. Each of the four name methods calls lookup(). A hit is built from the R nested
 * class name (type) and the field name (entry); a miss falls through to ShadowArscAssetManager10's
 * native lookup. The id table is filled by reflection on first use and then reused by every call.
 */
package app.core;

import android.content.res.AssetManager;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

// Robolectric reads type bytes >= 0x80 as negative; names for those ids come from bitpit.launcher.R.
@Implements(value = AssetManager.class, minSdk = 34)
public class ResourceNameShadow extends ShadowArscAssetManager14 {
    private static final String PACKAGE = "bitpit.launcher";
    private static Map<Integer, String[]> names;

    /**
     * Bits 16 to 23 of the id are its type byte. For example, 0x7f8a0001 has type 0x8a and is
     * looked up, while 0x7f020001 has type 0x02 and returns null for the stock path.
     */
    private static synchronized String[] lookup(int id) {
        if (((id >>> 16) & 0xff) < 0x80) {
            return null;
        }
        // Filled on first use. synchronized keeps two threads from building or reading the map at
        // the same time.
        if (names == null) {
            names = new HashMap<>();
            for (Class<?> type : bitpit.launcher.R.class.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    // Only static int fields hold ids; int[] styleable arrays and other fields are
                    // skipped.
                    if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) {
                        try {
                            // putIfAbsent keeps the first name found when two fields share one id
                            // value.
                            names.putIfAbsent(f.getInt(null), new String[] {type.getSimpleName(), f.getName()});
                        } catch (IllegalAccessException ignored) {
                        }
                    }
                }
            }
        }
        return names.get(id);
    }

    @Implementation(minSdk = 28)
    protected static String nativeGetResourceName(long ptr, int resid) {
        String[] n = lookup(resid);
        // Builds the usual "package:type/entry" form.
        return n != null ? PACKAGE + ":" + n[0] + "/" + n[1] : ShadowArscAssetManager10.nativeGetResourceName(ptr, resid);
    }

    @Implementation(minSdk = 28)
    protected static String nativeGetResourcePackageName(long ptr, int resid) {
        String[] n = lookup(resid);
        return n != null ? PACKAGE : ShadowArscAssetManager10.nativeGetResourcePackageName(ptr, resid);
    }

    @Implementation(minSdk = 28)
    protected static String nativeGetResourceTypeName(long ptr, int resid) {
        String[] n = lookup(resid);
        return n != null ? n[0] : ShadowArscAssetManager10.nativeGetResourceTypeName(ptr, resid);
    }

    @Implementation(minSdk = 28)
    protected static String nativeGetResourceEntryName(long ptr, int resid) {
        String[] n = lookup(resid);
        return n != null ? n[1] : ShadowArscAssetManager10.nativeGetResourceEntryName(ptr, resid);
    }
}
