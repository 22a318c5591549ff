// Stand-in for Minecraft's built-in effects that the mod applies.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> GLOWING = effect();
    public static final Holder<MobEffect> BLINDNESS = effect();
    public static final Holder<MobEffect> CONFUSION = effect();

    private static Holder<MobEffect> effect() {
        // All three are harmful here; Minecraft's glowing is neutral.
        MobEffect effect = new MobEffect(MobEffectCategory.HARMFUL, 0);
        return () -> effect;
    }
}
