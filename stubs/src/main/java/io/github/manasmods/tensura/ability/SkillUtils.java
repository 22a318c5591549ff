// Stand-in for Tensura's skill utilities: whether an entity has learned a skill.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.world.entity.LivingEntity;

public final class SkillUtils {
    public static boolean hasSkillFully(LivingEntity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).getLearnedSkills().stream().anyMatch(i -> i.getSkill() == skill);
    }
}
