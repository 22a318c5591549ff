// Stand-in for Tensura's particle helper: there is no renderer here, so nothing is shown.
package io.github.manasmods.tensura.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public final class TensuraParticleHelper {
    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double range) {
    }

    public static void addServerAuraParticles(Entity entity, ParticleOptions particle, int count, double radius) {
    }
}
