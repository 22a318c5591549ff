// Stand-in for Minecraft's attributes that the mod modifies, with their default values.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    ATTACK_DAMAGE(1.0),
    ATTACK_SPEED(4.0);

    public final double defaultValue;

    Attributes(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
