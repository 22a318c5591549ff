// Stand-in for Minecraft's particle options: a plain marker, as there is no renderer.
package net.minecraft.core.particles;

public class ParticleOptions {
}
