/*
 * Plugin entry point for a leaf-removal feature: initialize logs the name and version and
 * registers one shared LeafListener for block-destroyed events, while enable loads the listener's
 * settings file before its drop list.
 */
import java.util.logging.Logger;

public class LeafDropper extends Plugin  {
    static final LeafListener listener = new LeafListener();
    static Logger minecraftLog = Logger.getLogger("Minecraft");
    private Logger log;
    private String name = "Leaf Dropper";
    private String version = "1.3";
    
    public void enable() {
        LeafListener.loadleafDropper();
        LeafListener.loadleafDropperData();
    	minecraftLog.info("Leaf Dropper : sucessfuly loaded");
    }

    public void disable() {
    }

    public void initialize() {
        log = Logger.getLogger("Minecraft");
        log.info(name + " " + version + " initialized");
        // Only the static listener is registered, so its static settings are what it reads.
        etc.getLoader().addListener(PluginLoader.Hook.BLOCK_DESTROYED, listener, this,PluginListener.Priority.MEDIUM);
    }

}
