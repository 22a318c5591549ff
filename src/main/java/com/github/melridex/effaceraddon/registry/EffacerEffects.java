/*
 * Holds the deferred register for this addon's mob effects, with the erased effect entered under
 * the addon's mod id. init must be called so the deferred entries are submitted to the game
 * registry.
 */
package com.github.melridex.effaceraddon.registry;

import com.github.melridex.effaceraddon.EffacerAddon;
import com.github.melridex.effaceraddon.effect.ErasedEffect;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;

public class EffacerEffects {
    private static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(EffacerAddon.MODID, Registries.MOB_EFFECT);
    public static final RegistrySupplier<MobEffect> ERASED = MOB_EFFECTS.register("erased", ErasedEffect::new);
    public static void init() {
        MOB_EFFECTS.register();
    }
}
