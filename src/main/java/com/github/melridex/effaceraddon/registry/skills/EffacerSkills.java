package com.github.melridex.effaceraddon.registry.skills;

import com.github.melridex.effaceraddon.EffacerAddon;
import com.github.melridex.effaceraddon.ability.skill.unique.EffacerSkill;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

public class EffacerSkills {
    private static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(EffacerAddon.MODID, SkillAPI.getSkillRegistry());
    /**
     * Registered under the id effaceraddon:effacer.
     */
    public static final RegistrySupplier<EffacerSkill> EFFACER = SKILLS.register("effacer", EffacerSkill::new);
    /**
     * Call once during mod setup; EFFACER cannot be resolved until this registration runs.
     */
    public static void init() {
        SKILLS.register();
    }
}
