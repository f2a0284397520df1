/*
 * Unit tests of small core helpers: path normalising and resolution, palette building and colour
 * blending, comparison chains, character ranges, value equality, palette flag checks and a delayed
 * close.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import bitpit.launcher.savesystem.Database;
import bitpit.launcher.theming.WallpaperColorPalette;
import bitpit.launcher.usage.survey.SurveyResponseType;
import bitpit.launcher.util.SwitchCaseException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

public class FoundationTest {
    private static FilePath path(String text) {
        return new FilePath(new Segment(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Fills a ByteBuffer first, since PathUtils.normalize reads from one.
     */
    private static String normalize(String text, boolean parseDotDot) {
        ByteBuffer buffer = new ByteBuffer();
        buffer.write(new Segment(text.getBytes(StandardCharsets.UTF_8)));
        return PathUtils.normalize(buffer, parseDotDot).toString();
    }

    @Test
    public void pathsNormalizeResolveAndMeasureRoots() {
        // With dot-dot parsing, '.' and '..' fold away; without it only the doubled slash
        // collapses. A leading '..' stays on a relative path but is dropped above an absolute
        // root. A UNC path takes backslashes throughout.
        assertEquals("a/c", normalize("a/./b/../c", true));
        assertEquals("a/b/../c", normalize("a//b/../c", false));
        assertEquals("../../a", normalize("../../a", true));
        assertEquals("/a", normalize("/../a", true));
        assertEquals("C:\\y", normalize("C:\\x\\..\\y", true));
        assertEquals("\\\\srv\\share", normalize("\\\\srv/share", true));
        // A path that folds to nothing becomes '.'.
        assertEquals(".", normalize("./", true));
        assertEquals("a/b/d", PathUtils.resolve(path("a/b"), path("c/../d"), true).toString());
        FilePath absolute = path("/x");
        // An absolute child is returned as the same instance, ignoring the base.
        assertSame(absolute, PathUtils.resolve(path("a"), absolute, true));
        // Root lengths are 3 for the drive root with its backslash and 5 for the UNC server part.
        // 'C:' alone gives -1.
        assertEquals(3, PathUtils.rootLength(path("C:\\a")));
        assertEquals(5, PathUtils.rootLength(path("\\\\srv\\share")));
        assertEquals(-1, PathUtils.rootLength(path("C:")));
        // Mixed separators report SLASH, and a byte that is no separator is rejected.
        assertSame(PathUtils.SLASH, PathUtils.getSeparator(path("a\\b/c")));
        assertThrows(IllegalArgumentException.class, () -> PathUtils.toSeparator((byte) 'x'));
    }

    @Test
    public void paletteFollowsTheSeed() {
        ColorPalette colourful = ColorPaletteFactory.createPalette(new HslColor(0.5, 0.8, 210));
        ColorPalette grey = ColorPaletteFactory.createPalette(new HslColor(0.5, 0.0, 0));
        // With the coloured seed, text keeps hue 210 at lightness 0.4. The grey seed still gives
        // text saturation 0.1 and a focus accent of 0.
        HslColor text = ColorConversions.fromArgb(colourful.mode.text);
        assertEquals(210, text.hue, 1.0);
        assertEquals(0.4, text.lightness, 0.01);
        assertEquals(0.1, ColorConversions.fromArgb(grey.mode.text).saturation, 0.01);
        assertTrue(ColorConversions.fromArgb(colourful.focus.text).lightness >= 0.869);
        assertEquals(0, grey.focus.accent);
        // 0xA0 white over opaque black gives 255 × 160 / 255 = 160 per channel, so 0xFFA0A0A0,
        // fully opaque.
        assertEquals(0xFFA0A0A0, ColorBlending.composite(0xA0FFFFFF, 0xFF000000));
    }

    @Test
    public void comparisonChainStopsAtTheFirstDifference() {
        // True-first ranks true before false as LESS; false-first gives GREATER.
        assertSame(ComparisonResult.LESS, ComparisonResult.EQUAL.compareInts(1, 2));
        assertSame(ComparisonResult.LESS, ComparisonResult.EQUAL.compareTrueFirst(true, false));
        assertSame(ComparisonResult.GREATER, ComparisonResult.EQUAL.compareFalseFirst(true, false));
        // Equal strings pass through and 3 against 1 settles GREATER, so the later 0 against 9
        // leaves the result at 1.
        ComparisonResult chain = ComparisonResult.EQUAL.compareWith("a", "a", Comparator.naturalOrder()).compareInts(3, 1);
        assertEquals(1, chain.compareInts(0, 9).result());
        assertEquals(0, ComparisonResult.EQUAL.compareInts(4, 4).result());
    }

    @Test
    public void charRangeIteratesEachWay() {
        List<Object> chars = new ArrayList<>();
        // The end is inclusive with step 2, giving a, c, e; a step pointing away from the end
        // yields nothing.
        new CharRangeIterator('a', 'e', 2).forEachRemaining(chars::add);
        assertEquals(List.of('a', 'c', 'e'), chars);
        CharRangeIterator down = new CharRangeIterator('b', 'a', -1);
        assertEquals('b', down.next());
        assertEquals('a', down.next());
        assertThrows(NoSuchElementException.class, down::next);
        assertFalse(new CharRangeIterator('c', 'a', 1).hasNext());
        assertThrows(UnsupportedOperationException.class, down::remove);
    }

    @Test
    public void valueTypesCompareByContent() {
        AggregatedSession session = new AggregatedSession();
        AppUse use = new AppUse(new ItemInfo(new ItemKey("app")), session);
        // Equality and hash follow the item key and session.
        assertEquals(use, new AppUse(new ItemInfo(new ItemKey("app")), session));
        assertEquals(use.hashCode(), new AppUse(new ItemInfo(new ItemKey("app")), session).hashCode());
        assertNotEquals(use, new AppUse(new ItemInfo(new ItemKey("other")), session));
        SurveyResponseOption noIcon = new SurveyResponseOption(SurveyResponseType.POSITIVE, "yes", 7, 8);
        // Given 7 and 8, the icon is still 0 and the option equals one built with null and 0; the
        // type decides, those two arguments do not.
        assertEquals(0, noIcon.iconRes);
        assertEquals(new SurveyResponseOption(SurveyResponseType.POSITIVE, "yes", null, 0), noIcon);
        assertNotEquals(noIcon, new SurveyResponseOption(SurveyResponseType.NEGATIVE, "yes", 7, 8));
        assertEquals("ViewType(value=3)", new ViewType(3).toString());
        assertEquals(new ViewType(3), new ViewType(3));
        assertTrue(((Lazy<?>) MessageWrapper.placeholder).getValue() instanceof Placeholder);
        SaveStore store = new SaveStore(new Database());
        // The request takes the store's database when made, so a later swap on the store does not
        // reach it.
        SaveRequest request = new SaveRequest(null, store, 1);
        Database first = store.database;
        store.database = new Database();
        assertSame(first, request.database);
        assertEquals(List.of("shapes"), ThemeKeys.shapeKeys);
        assertFalse(ExpiryInfo.UNSET.valid);
        assertFalse(DownloadStatus.DOWNLOAD_CANCELLED.succeeded);
    }

    @Test
    public void paletteFlagFollowsTheMode() {
        WallpaperColorPalette odd = new WallpaperColorPalette(3);
        // Mode 0 is true for flags 3 and false for 2. With flags 3, mode 1 is false, mode 2 true,
        // and mode 3 has no case.
        assertTrue(ThemeFlagChecks.isPaletteFlagSet(null, 0, odd));
        assertFalse(ThemeFlagChecks.isPaletteFlagSet(null, 0, new WallpaperColorPalette(2)));
        assertFalse(ThemeFlagChecks.isPaletteFlagSet(null, 1, odd));
        assertTrue(ThemeFlagChecks.isPaletteFlagSet(null, 2, odd));
        assertThrows(SwitchCaseException.class, () -> ThemeFlagChecks.isPaletteFlagSet(null, 3, odd));
    }

    @Test
    public void delayedCloseWaitsThenCloses() throws InterruptedException {
        long[] closedAfter = {-1};
        long start = System.nanoTime();
        // runBlocking runs the block delayedClose builds; the close callback records elapsed
        // milliseconds, which must reach 300.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                DelayedCloseCoroutineKt.delayedClose(() -> closedAfter[0] = (System.nanoTime() - start) / 1_000_000));
        assertTrue(closedAfter[0] >= 300);
    }
}
