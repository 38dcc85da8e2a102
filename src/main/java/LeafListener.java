/*
 * Removes leaves that no log holds up once a log or leaf is broken, and may drop items where they
 * stood. onBlockDestroy takes the blocks around the broken one from touchingBlocks, then spreads
 * through touching leaves, 26 neighbours at a time, until it meets a log or runs out of leaves. If
 * no log is met, every leaf it gathered becomes type 0 and may drop items. What it acts on comes
 * from static fields that loadleafDropper and loadleafDropperData fill from two files, so both
 * loaders must run before any block events arrive.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LeafListener extends PluginListener {
    static Logger minecraftLog = Logger.getLogger("Minecraft");
    /**
     * Set by loadleafDropper; all three stay false until it runs, so the listener does nothing
     * before then.
     */
    public static boolean dropItems = false;
    public static boolean fromLeafCut = false;
    public static boolean fromLogCut = false;
    /**
     * Parallel lists: index i of dropListId pairs with index i of dropListAmount, the chance of
     * that item. They stay the same length because loadleafDropperData adds to both only after
     * both parts of a line parse.
     */
    static ArrayList<Integer> dropListId = new ArrayList<Integer>();
    static ArrayList<Double> dropListAmount = new ArrayList<Double>();

    
    /**
     * Returns up to 26 blocks around the given block (a 3x3x3 cube minus its centre), so diagonal neighbours
     * count as touching. Slots fill from index 0; any unused stay null.
     */
    public Block[] touchingBlocks(Block block) {
		Block returnblocks[] = new Block[26];
		int index = 0;
		for (int x1 = -1; x1 <= 1; x1++) {
			for (int y1 = -1; y1 <= 1; y1++) {
				for (int z1 = -1; z1 <= 1; z1++) {
					// Skips only the centre block, leaving 26 offsets.
					if (x1 != 0 || y1 != 0 || z1 != 0) {
						Block theBlock = etc.getServer().getBlockAt(block.getX()+x1, block.getY()+y1, block.getZ()+z1);
						if (theBlock != null) {
							returnblocks[index] = theBlock;
							index++;
						}
					}
				}
			}
		}
		return returnblocks;
	}
    
    public boolean onBlockDestroy(Player player, Block block) {
    	boolean woodflag = false;
    	boolean nullflag = false;

    // inSystem is reset for each candidate leaf and tells whether its coordinates are already
    // queued.
    boolean inSystem = false;
        ArrayList<Block> blockQueue = new ArrayList<Block>();
    	// 17 = log, 18 = leaves
    	if (((block.getType() == 17 && fromLogCut) || (block.getType() == 18 && fromLeafCut)) && block.getStatus() == 3) {
      	// Reached only for a log broken with fromLogCut on, or a leaf broken with fromLeafCut on,
      	// at status 3. This first pass checks the direct neighbours: any log means the leaves are
      	// still held up, and every touching leaf seeds the queue.
      	Block[] closeBlocks = touchingBlocks(block);
        
        	for (int i = 0; i < closeBlocks.length; i++) {
        		if (closeBlocks[i].getType() == 17)
        			woodflag = true;
        		else if (closeBlocks[i].getType() == 18) {
        	        blockQueue.add(closeBlocks[i]);
        		}
        	}
        	// Spread through connected leaves until a log is found
        	int counter = 0;
        	// Breadth-first search that uses blockQueue as its queue without removing from it:
        	// counter walks the list while new leaves are appended at its end. The search stops at
        	// the first log found or when counter reaches the end, so a leaf cluster with no log
        	// ends with every leaf in it queued.
        	while (woodflag == false && nullflag == false && counter < blockQueue.size()) {
        		if (blockQueue.get(counter) != null) {
        			closeBlocks = touchingBlocks(blockQueue.get(counter));
            	    	
        			for (int i = 0; i < closeBlocks.length; i++)
        				if (closeBlocks[i].getType() == 17)
        					woodflag = true;
        				else if (closeBlocks[i].getType() == 18) {
        					inSystem = false;
        					// Blocks are compared by x, y and z, not by reference, because
        					// getBlockAt may return a new object for a position already seen.
        					for (int op=0;op<blockQueue.size();op++)
        						if (blockQueue.get(op).getX() == closeBlocks[i].getX() && 
        								blockQueue.get(op).getY() == closeBlocks[i].getY() && 
        								blockQueue.get(op).getZ() == closeBlocks[i].getZ())
        							inSystem = true;
        					if (inSystem == false)
        						blockQueue.add(closeBlocks[i]);
        				}
        		}
        		else
        			nullflag = true;
        		// Advances even past a null entry; nullflag then ends the loop on the next check.
        		counter++;
        	}
        	
        	
        	// No log was reached, so each queued leaf is set to type 0 and updated.
        	if (woodflag == false) {
            	for (int zz = 0; zz < blockQueue.size(); zz++) {
            		blockQueue.get(zz).setType(0);
            		blockQueue.get(zz).update();
            		if (dropItems) {
                    	for (int dl=0;dl<dropListId.size();dl++) {
                    		// Each drop-list entry is rolled on its own for each leaf, so one leaf
                    		// can drop several items. With the default 6:0.06, Math.random() is at
                    		// most 0.06 about 6% of the time; an amount of 1.0 always drops and 0
                    		// almost never does.
                    		if (Math.random() <= dropListAmount.get(dl)) {
                    			etc.getServer().dropItem(blockQueue.get(zz).getX(), blockQueue.get(zz).getY(), blockQueue.get(zz).getZ(), dropListId.get(dl), 1);
                    		}
                    	}
            		}
            	}
        	}
    	}
        return false;
    }

    /**
     * Writes a default file on first run (dropItems and fromLogCut true, fromLeafCut false), then
     * reads it. A failed write is only logged.
     */
    public static void loadleafDropper() {
        File file = new File("leafDropper.properties");
        if (!file.exists()) {
            FileWriter writer = null;
            try {
                writer = new FileWriter("leafDropper.properties");
                writer.write("dropItems=true\r\n");
                writer.write("fromLeafCut=false\r\n");
                writer.write("fromLogCut=true\r\n");
            } catch (Exception e) {
                minecraftLog.log(Level.SEVERE, "Exception while creating leafDropper.properties", e);
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    minecraftLog.log(Level.SEVERE, "Exception while closing writer for leafDropper.properties", e);
                }
            }
        } 

        // Runs whether or not the file was just created; a missing key reads as false.
        PropertiesFile props = new PropertiesFile("leafDropper.properties");
            try {
            	dropItems = props.getBoolean("dropItems", false);
            	fromLeafCut = props.getBoolean("fromLeafCut", false);
            	fromLogCut = props.getBoolean("fromLogCut", false);
            } catch (Exception e) {
                minecraftLog.log(Level.SEVERE, "Exception while reading from server.properties", e);
            }
    }
    
    /**
     * The static lists are cleared first, so each call holds just what the file holds now.
     */
    public static void loadleafDropperData() {
        dropListId.clear();
        dropListAmount.clear();

 	    // Same pattern as loadleafDropper: write a commented sample with one active line, then
 	    // parse it.
 	    File dataSource = new File("leafDropperItems.txt");
 	    if (!dataSource.exists()) {   		            
                FileWriter writer = null;
                try {
                    writer = new FileWriter(dataSource);
                    writer.write("#Add the items you want to be dropped from leafs.#).\r\n");
                    writer.write("#Fromat is : itemID:percent\r\n");
                    writer.write("#Here are some examples :\r\n");
                    writer.write("#6:1.0 (100% chance of dropping sapling)\r\n");
                    writer.write("#6:0.07 (7% chance of dropping sapling)\r\n");
                    writer.write("#18:0.0025 (.25% chance of dropping leaf block)\r\n");
                    writer.write("6:0.06\r\n");
                } catch (Exception e) {
                	minecraftLog.log(Level.SEVERE, "Exception while creating leafDropperItems.txt");
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (IOException e) {
                    	 minecraftLog.log(Level.SEVERE, "Exception while closing writer for leafDropperItems.txt");
                    }
                }

           }
 	    
	    try {
		    Scanner scanner = new Scanner(dataSource);
		    
		    String line;
		    String[] splitedLine = { "" };
		    int itemId = 0;
		    double itemAmount = 0;
		    
		    while (scanner.hasNextLine()) {
			    line = scanner.nextLine();
					
				// Lines starting with # and blank lines are skipped, so the sample's header lines
				// add nothing.
				if (!(line.startsWith("#") || line.equals(""))) {
					splitedLine = line.split(":");
					
					// Lines split on colons: "6:0.06" gives id 6 and chance 0.06. Parts after the
					// second are ignored, so "6:0.5:x" still loads as 6 and 0.5. A bad id or
					// amount skips just that line.
					if (splitedLine.length >= 2) {
						try {
							itemId = Integer.parseInt(splitedLine[0]);
						} catch (NumberFormatException e) {
							minecraftLog.info("leafDropperItems.txt - invalid item ID : "+splitedLine[0]);
							continue;
						}
						
						try {
							itemAmount = Double.parseDouble(splitedLine[1]);
						} catch (NumberFormatException e) {
							minecraftLog.info("leafDropperItems.txt - invalid item AMOUNT : "+splitedLine[1]);
							continue;
						}

						// Duplicate ids are kept as separate entries, each rolled on its own.
						dropListId.add(itemId);
						dropListAmount.add(itemAmount);
					} else {
						minecraftLog.info("leafDropperItems.txt - line skipped (invalid format)");
					}
					
				}
		    }
		    scanner.close();
	    } catch (Exception e) {
            minecraftLog.log(Level.SEVERE, "leafDropper plugin : exception while loading", e);
	    }
	    
    }
   
}
