import java.util.Scanner;

// Stand-in for the Minecraft server's part: loads the plug-in as the server does, then reads
// "set X Y Z ID" (a block of type ID at X Y Z) and "break X Y Z" (a player breaks it) from standard input.
public class LeafDropperExample {
    public static void main(String[] args) {
        LeafDropper plugin = new LeafDropper();
        plugin.initialize();
        plugin.enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            String command = in.next();
            int x = in.nextInt(), y = in.nextInt(), z = in.nextInt();
            if (command.equals("set")) {
                etc.getServer().setBlockAt(in.nextInt(), x, y, z);
            } else if (command.equals("break")) {
                breakBlock(x, y, z);
                System.out.println("leaves left: " + etc.getServer().count(18));
            }
        }
    }

    /** The block leaves the world first, then BLOCK_DESTROYED fires with it as it was, status 3. */
    static void breakBlock(int x, int y, int z) {
        Block block = etc.getServer().getBlockAt(x, y, z);
        etc.getServer().setBlockAt(0, x, y, z);
        block.setStatus(3);
        etc.getLoader().callHook(PluginLoader.Hook.BLOCK_DESTROYED, new Player(), block);
    }
}
