// Stand-in for Minecraft's sound event: a plain marker, as there is no sound device.
package net.minecraft.sounds;

public class SoundEvent {
}
