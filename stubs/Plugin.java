// Stand-in for the Minecraft server's plug-in API: the base of a plug-in that the server loads.
public abstract class Plugin {
    public abstract void enable();

    public abstract void disable();

    public abstract void initialize();
}
