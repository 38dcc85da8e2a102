import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// Stand-in for the Minecraft server's plug-in API: keeps listeners by hook and fires hooks at them.
public class PluginLoader {
    public enum Hook { BLOCK_DESTROYED }

    private final Map<Hook, List<PluginListener>> listeners = new EnumMap<>(Hook.class);

    /**
     * Priority is ignored here, unlike the server's loader, which orders listeners by it.
     */
    public void addListener(Hook hook, PluginListener listener, Plugin plugin, PluginListener.Priority priority) {
        listeners.computeIfAbsent(hook, h -> new ArrayList<>()).add(listener);
    }

    /** Fires BLOCK_DESTROYED: each listener registered for the hook gets onBlockDestroy. */
    public void callHook(Hook hook, Player player, Block block) {
        for (PluginListener listener : listeners.getOrDefault(hook, List.of()))
            listener.onBlockDestroy(player, block);
    }
}
