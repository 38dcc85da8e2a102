// Stand-in for the Minecraft server's plug-in API: the base of a listener for the server's hooks.
public class PluginListener {
    public enum Priority { MEDIUM }

    public boolean onBlockDestroy(Player player, Block block) {
        return false;
    }
}
