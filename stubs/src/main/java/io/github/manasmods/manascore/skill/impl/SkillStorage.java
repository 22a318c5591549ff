// Stand-in for ManasCore's storage of the skills that one entity has learned, in learned order.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SkillStorage {
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();

    public Collection<ManasSkillInstance> getLearnedSkills() {
        return skills.values();
    }

    public boolean learnSkill(ManasSkillInstance instance) {
        return skills.putIfAbsent(instance.getSkill(), instance) == null;
    }

    public void forgetSkill(ResourceLocation id, Component message) {
        if (skills.values().removeIf(i -> id.equals(i.getSkill().getRegistryName()))) {
            System.out.println(message.getString());
        }
    }
}
