// Stand-in for the Minecraft server's plug-in API: the player who broke a block.
public class Player {
}
