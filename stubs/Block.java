// Stand-in for the Minecraft server's plug-in API: a block of the world; status 3 means broken.
public class Block {
    private int type;
    private final int x, y, z;
    private int status;

    public Block(int type, int x, int y, int z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Writes the block's type back into the world. */
    public void update() {
        etc.getServer().setBlockAt(type, x, y, z);
    }
}
