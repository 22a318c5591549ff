/*
 * Mod entry point: its constructor initialises the skill and effect registries, then subscribes
 * the static handlers of EffacerEvents to the NeoForge game event bus.
 */
package com.github.melridex.effaceraddon;

import com.github.melridex.effaceraddon.events.EffacerEvents;
import com.github.melridex.effaceraddon.registry.EffacerEffects;
import com.github.melridex.effaceraddon.registry.skills.EffacerSkills;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(EffacerAddon.MODID)
public final class EffacerAddon {
    public static final String MODID = "effaceraddon";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EffacerAddon(IEventBus modEventBus) {
        EffacerSkills.init();
        EffacerEffects.init();

        // Registering the class rather than an instance subscribes only its static handler
        // methods.
        NeoForge.EVENT_BUS.register(EffacerEvents.class);
    }

    /**
     * Builds an id in this mod's namespace, e.g. prefix("empty_handed_damage") gives
     * effaceraddon:empty_handed_damage.
     */
    public static ResourceLocation prefix(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
