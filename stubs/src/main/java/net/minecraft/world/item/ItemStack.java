// Stand-in for Minecraft's item stack: only how many items it holds.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(0);
    private final int count;

    public ItemStack(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return count <= 0;
    }
}
