// Stand-in for ManasCore's skill API: the skill registry and each entity's own skill storage.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.skill.impl.SkillStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SkillAPI {
    private static final Map<ResourceLocation, ManasSkill> SKILLS = new HashMap<>();
    private static final Map<LivingEntity, SkillStorage> STORAGES = new WeakHashMap<>();

    /**
     * This stub returns a plain map; ManasCore returns a registry object instead.
     */
    public static Map<ResourceLocation, ManasSkill> getSkillRegistry() {
        return SKILLS;
    }

    public static SkillStorage getSkillsFrom(LivingEntity entity) {
        return STORAGES.computeIfAbsent(entity, e -> new SkillStorage());
    }
}
