/*
 * Tests LeafDropper against the in-memory Server stub. Each case builds blocks with setBlockAt,
 * breaks one with LeafDropperExample.breakBlock, then counts the leaves (type 18) left and the
 * drop lines recorded. The plugin and server are static and shared, and the plugin is initialized
 * only once. clear empties the world and the drops and deletes both settings files before every
 * test. LeafListener's static flags carry over between tests, so each test sets the ones it
 * depends on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LeafDropperTest {
    static final LeafDropper plugin = new LeafDropper();
    static final Server server = etc.getServer();

    @BeforeClass
    public static void initialize() {
        plugin.initialize();
    }

    @Before
    public void clear() {
        server.world.clear();
        server.drops.clear();
        new File("leafDropper.properties").delete();
        new File("leafDropperItems.txt").delete();
    }

    /**
     * FileWriter truncates the file, so a test sees only the text it writes here.
     */
    static void write(String fileName, String text) throws IOException {
        try (FileWriter writer = new FileWriter(fileName)) {
            writer.write(text);
        }
    }

    /** A log at 0 0 0 under a layer of 3x3 leaves at y 1; gives the drop line of each leaf. */
    static List<String> tree() {
        List<String> drops = new ArrayList<>();
        server.setBlockAt(17, 0, 0, 0);
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                server.setBlockAt(18, x, 1, z);
                drops.add("drop 6 x1 at " + x + " 1 " + z);
            }
        return drops;
    }

    @Test
    public void cuttingTheLastLogClearsItsLeavesAndDropsFromTheTable() throws IOException {
        write("leafDropper.properties", "dropItems=true\nfromLogCut=true\n");
        write("leafDropperItems.txt", "6:1.0\n");
        plugin.enable();
        List<String> drops = tree();
        LeafDropperExample.breakBlock(0, 0, 0);
        assertEquals(0, server.count(18));
        // The test does not fix the order in which leaves are cleared, so both lists are sorted
        // before they are compared.
        server.drops.sort(null);
        drops.sort(null);
        assertEquals(drops, server.drops);

        // drops is not cleared, so the count staying at the first cut's 9 lines proves no drop is
        // made while dropItems is off.
        LeafListener.dropItems = false;
        tree();
        LeafDropperExample.breakBlock(0, 0, 0);
        assertEquals(0, server.count(18));
        assertEquals(9, server.drops.size());
    }

    @Test
    public void enableWritesTheDefaultsAndReadsThemBack() {
        // The flags are set opposite to the values asserted below, which shows that enable read
        // them from the file it wrote.
        LeafListener.dropItems = LeafListener.fromLogCut = false;
        LeafListener.fromLeafCut = true;
        plugin.enable();
        assertTrue(new File("leafDropper.properties").exists());
        assertTrue(LeafListener.dropItems && LeafListener.fromLogCut && !LeafListener.fromLeafCut);
        // enabled again, the drop table is read anew, not added to what is there
        plugin.disable();
        plugin.enable();
        assertEquals(Arrays.asList(6), LeafListener.dropListId);
        assertEquals(Arrays.asList(0.06), LeafListener.dropListAmount);
    }

    @Test
    public void settingsAreReadAsTheyStandAndAMissingKeyIsFalse() throws IOException {
        String text = "fromLeafCut=true\n";
        write("leafDropper.properties", text);
        // These are set true first, so a false result proves the missing keys were read as false
        // rather than left as they were.
        LeafListener.dropItems = LeafListener.fromLogCut = true;
        LeafListener.loadleafDropper();
        assertTrue(LeafListener.fromLeafCut);
        assertFalse(LeafListener.dropItems || LeafListener.fromLogCut);
        // The file must match byte for byte: loading adds none of the missing keys to it.
        assertEquals(text, new String(Files.readAllBytes(Paths.get("leafDropper.properties"))));
    }

    @Test
    public void theDropTableSkipsCommentsAndBadLines() throws IOException {
        // Only 6:0.5 and 18:0.25:extra are kept: the # line and the blank line are skipped, x:1.0
        // and 7:y do not parse, 8 has no amount, and a third field is ignored.
        write("leafDropperItems.txt", "#6:1.0\n\n6:0.5\nx:1.0\n7:y\n8\n18:0.25:extra\n");
        LeafListener.loadleafDropperData();
        assertEquals(Arrays.asList(6, 18), LeafListener.dropListId);
        assertEquals(Arrays.asList(0.5, 0.25), LeafListener.dropListAmount);
    }

    @Test
    public void leavesStayWhileALogHoldsThemOrTheBreakDoesNotCount() {
        LeafListener.fromLogCut = true;
        LeafListener.fromLeafCut = false;
        tree();
        // a log next to the cut one, though it touches no leaf
        server.setBlockAt(17, 0, -1, 0);
        LeafDropperExample.breakBlock(0, 0, 0);
        assertEquals(9, server.count(18));

        // a log that touches the leaves further along
        server.setBlockAt(0, 0, -1, 0);
        server.setBlockAt(17, 0, 0, 0);
        server.setBlockAt(17, 2, 1, 0);
        LeafDropperExample.breakBlock(0, 0, 0);
        assertEquals(9, server.count(18));

        // status other than 3
        server.setBlockAt(0, 2, 1, 0);
        server.setBlockAt(17, 0, 0, 0);
        // getBlockAt gives a new Block whose status was never set, so the hook sees status 0 while
        // the world already holds air there.
        Block log = server.getBlockAt(0, 0, 0);
        server.setBlockAt(0, 0, 0, 0);
        etc.getLoader().callHook(PluginLoader.Hook.BLOCK_DESTROYED, new Player(), log);
        assertEquals(9, server.count(18));

        // a log cut with fromLogCut off
        server.setBlockAt(17, 0, 0, 0);
        LeafListener.fromLogCut = false;
        LeafDropperExample.breakBlock(0, 0, 0);
        assertEquals(9, server.count(18));

        // a leaf broken with fromLeafCut off, then on
        LeafDropperExample.breakBlock(1, 1, 1);
        // breakBlock itself turns the leaf to air, so a count of 8 shows the listener removed
        // nothing more.
        assertEquals(8, server.count(18));
        LeafListener.fromLeafCut = true;
        // No log is left by now, so with fromLeafCut on, breaking one leaf clears the other 7.
        LeafDropperExample.breakBlock(-1, 1, -1);
        assertEquals(0, server.count(18));
    }
}
