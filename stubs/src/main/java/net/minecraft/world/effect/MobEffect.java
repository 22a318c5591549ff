// Stand-in for Minecraft's mob effect type; there is no renderer here, so its colour is not kept.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
