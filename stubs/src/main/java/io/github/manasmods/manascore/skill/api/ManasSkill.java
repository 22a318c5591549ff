// Stand-in for ManasCore's skill: the hooks that the skill system calls, with plain defaults.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.network.api.util.Changeable;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class ManasSkill {
    public ResourceLocation getRegistryName() {
        return SkillAPI.getSkillRegistry().entrySet().stream()
                .filter(e -> e.getValue() == this)
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }

    public int getModes(ManasSkillInstance instance) {
        return 1;
    }

    public String getModeId(ManasSkillInstance instance, int mode) {
        return "mode_" + mode;
    }

    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean forward) {
        return Math.floorMod(currentMode + (forward ? 1 : -1), getModes(instance));
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int mode) {
        return false;
    }

    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity owner, DamageSource source,
                                 Changeable<Float> amount) {
        return true;
    }
}
