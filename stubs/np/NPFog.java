// Stand-in for the obfuscator's runtime, which can't be had: it decodes nothing. The numbers the
// code passes are the resource ids themselves, pinned in src/main/res/values/public.xml.
package np;

public final class NPFog {
    private NPFog() {
    }

    public static int d(int id) {
        return id;
    }
}
