// Stand-in for Minecraft's registries: the mob effects registered by id.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public final class Registries {
    public static final Map<ResourceLocation, MobEffect> MOB_EFFECT = new HashMap<>();
}
