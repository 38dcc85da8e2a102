import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the Minecraft server's plug-in API: an in-memory world of block types by coordinates.
public class Server {
    final Map<List<Integer>, Integer> world = new HashMap<>();
    final List<String> drops = new ArrayList<>();

    /** Never null: where nothing stands the block is air (type 0). */
    public Block getBlockAt(int x, int y, int z) {
        return new Block(world.getOrDefault(List.of(x, y, z), 0), x, y, z);
    }

    public void setBlockAt(int type, int x, int y, int z) {
        world.put(List.of(x, y, z), type);
    }

    public int count(int type) {
        return Collections.frequency(world.values(), type);
    }

    /**
     * Records a text line here, where the server's dropItem spawns the item in the world.
     */
    public void dropItem(int x, int y, int z, int itemId, int amount) {
        String drop = "drop " + itemId + " x" + amount + " at " + x + " " + y + " " + z;
        drops.add(drop);
        System.out.println(drop);
    }
}
