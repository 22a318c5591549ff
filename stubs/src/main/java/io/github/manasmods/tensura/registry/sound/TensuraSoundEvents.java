// Stand-in for Tensura's sound events: plain markers.
package io.github.manasmods.tensura.registry.sound;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public final class TensuraSoundEvents {
    /**
     * Each get() makes a new object, unlike a registered sound, which stays one instance.
     */
    public static final Supplier<SoundEvent> DEBUFF_ACTIVATE = SoundEvent::new;
    public static final Supplier<SoundEvent> EATER = SoundEvent::new;
    public static final Supplier<SoundEvent> CAST_DARK = SoundEvent::new;
    public static final Supplier<SoundEvent> ENERGY_DRAIN = SoundEvent::new;
}
