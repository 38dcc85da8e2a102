// Stand-in for the Minecraft server's plug-in API: the one loader and the one server that run.
public class etc {
    private static final PluginLoader loader = new PluginLoader();
    private static final Server server = new Server();

    public static PluginLoader getLoader() {
        return loader;
    }

    public static Server getServer() {
        return server;
    }
}
