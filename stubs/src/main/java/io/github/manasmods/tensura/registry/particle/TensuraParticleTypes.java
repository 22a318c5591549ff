// Stand-in for Tensura's particle types: plain markers.
package io.github.manasmods.tensura.registry.particle;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;

public final class TensuraParticleTypes {
    /**
     * Each get() makes a new object here, unlike a registered entry, which stays one instance.
     */
    public static final Supplier<ParticleOptions> SOUL = ParticleOptions::new;
    public static final Supplier<ParticleOptions> BLACK_FIRE = ParticleOptions::new;
    public static final Supplier<ParticleOptions> ILLUSION_FIRE = ParticleOptions::new;
}
