// Stand-in for Tensura's skill: a ManasCore skill with a type, acquiring costs and the entity's skill slots.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class Skill extends ManasSkill {
    public static final SoundSource ABILITY_SOUND = SoundSource.PLAYERS;
    private static final Map<LivingEntity, Set<ManasSkill>> SLOTS = new WeakHashMap<>();
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public boolean checkAcquiringRequirement(Player player, double newEPNeeded) {
        return true;
    }

    public double getAcquiringMagiculeCost(ManasSkillInstance instance) {
        return 0;
    }

    public int getAcquirementMastery(LivingEntity entity) {
        return 0;
    }

    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        return 0;
    }

    public boolean isInSlot(LivingEntity entity, ManasSkillInstance instance) {
        return SLOTS.getOrDefault(entity, Set.of()).contains(instance.getSkill());
    }

    public static void setInSlot(LivingEntity entity, ManasSkill skill, boolean inSlot) {
        Set<ManasSkill> slots = SLOTS.computeIfAbsent(entity, e -> new HashSet<>());
        if (inSlot) slots.add(skill);
        else slots.remove(skill);
    }

    public void addMasteryPoint(ManasSkillInstance instance, LivingEntity entity) {
        instance.addMasteryPoint(entity, 1);
    }

    public enum SkillType {
        COMMON,
        EXTRA,
        UNIQUE
    }
}
