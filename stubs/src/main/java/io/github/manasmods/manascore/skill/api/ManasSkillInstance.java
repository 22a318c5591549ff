// Stand-in for ManasCore's learned skill: mastery, toggle, tag and cooldowns per mode.
package io.github.manasmods.manascore.skill.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private final CompoundTag tag = new CompoundTag();
    private final Map<Integer, Integer> coolDowns = new HashMap<>();
    private double mastery;
    private boolean toggled;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public double getMastery() {
        return mastery;
    }

    public void setMastery(double mastery) {
        this.mastery = mastery;
    }

    public void addMasteryPoint(LivingEntity entity, double points) {
        mastery += points;
    }

    public boolean isMastered(LivingEntity entity) {
        return mastery >= 100;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public CompoundTag getOrCreateTag() {
        return tag;
    }

    public void setCoolDown(int coolDown, int mode) {
        coolDowns.put(mode, coolDown);
    }

    public int getCoolDown(int mode) {
        return coolDowns.getOrDefault(mode, 0);
    }
}
