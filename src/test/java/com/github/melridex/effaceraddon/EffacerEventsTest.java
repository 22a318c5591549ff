/*
 * Checks the Effacer's kill and heal rules through real damage and healing. A mob with 800 EP
 * stands 2 blocks from the Effacer player and is killed by a 20-point player attack. The tests
 * then read the killer's skill mastery and the EP in its existence storage. One test shows that
 * Erased stops healing.
 */
package com.github.melridex.effaceraddon;

import static com.github.melridex.effaceraddon.EffacerExample.COMMON_SKILL;
import static com.github.melridex.effaceraddon.EffacerExample.learn;
import static com.github.melridex.effaceraddon.EffacerExample.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.melridex.effaceraddon.registry.EffacerEffects;
import com.github.melridex.effaceraddon.registry.skills.EffacerSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class EffacerEventsTest {
    private final Level level = new Level();
    private final Player effacer = spawn(new Player(level), 0, 0);
    private final ManasSkillInstance effacerSkill = learn(effacer, EffacerSkills.EFFACER.get());
    private final ManasSkillInstance commonSkill = learn(effacer, COMMON_SKILL.get());
    private final IExistence effacerExistence = TensuraStorages.getExistenceFrom(effacer);
    private final LivingEntity mob = spawn(new LivingEntity(level), 2, 0);

    /**
     * Runs after the field initializers, so every test starts at game time 100. JUnit builds a new
     * instance, and so a new level, for each test.
     */
    EffacerEventsTest() {
        level.advanceTime(100);
        TensuraStorages.getExistenceFrom(mob).setEP(800);
    }

    /**
     * The cast means only players may be passed as the killer.
     */
    private void kill(LivingEntity killer) {
        mob.hurt(killer.damageSources().playerAttack((Player) killer), 20);
    }

    @Test
    void erasedBlocksHealing() {
        mob.setHealth(10);
        mob.heal(5);
        assertEquals(15, mob.getHealth());
        mob.addEffect(new MobEffectInstance(EffacerEffects.ERASED, 20, 0));
        mob.heal(5);
        assertEquals(15, mob.getHealth());
    }

    @Test
    void ravenousGrowthGivesFourMasteryToCommonSkills() {
        // A kill by the Effacer raises the common skill to 4 mastery and leaves the Effacer skill
        // itself at 0.
        kill(effacer);
        assertEquals(4, commonSkill.getMastery());
        assertEquals(0, effacerSkill.getMastery());
    }

    @Test
    void memoryTakenWithin300TicksGivesHalfTheVictimsEP() {
        // Mode 1 marks the mob at tick 100. After 300 more ticks the mark still counts, and the
        // kill gives half of the mob's 800 EP, which is 400.
        effacerSkill.getSkill().onPressed(effacerSkill, effacer, 0, 1);
        level.advanceTime(300);
        kill(effacer);
        assertEquals(400, effacerExistence.getEP());
    }

    @Test
    void noBonusWithoutALivingEffacerKillerOrARecentMark() {
        // The mark is set by hand here, so the only thing that can explain the absent bonus is a
        // damage source built from null.
        mob.getPersistentData().putLong("EffacerMemoryTakenAt", level.getGameTime());
        mob.hurt(new DamageSource(null), 20);
        assertEquals(0, commonSkill.getMastery());
        assertEquals(0, effacerExistence.getEP());

        Player other = spawn(new Player(level), 3, 0);
        ManasSkillInstance otherSkill = learn(other, COMMON_SKILL.get());
        mob.setHealth(20);
        // This killer knows the common skill but not Effacer, so neither its mastery nor its EP
        // moves.
        kill(other);
        assertEquals(0, otherSkill.getMastery());
        assertEquals(0, TensuraStorages.getExistenceFrom(other).getEP());

        mob.setHealth(20);
        // Now 301 ticks have passed since the mark set at tick 100. The EP bonus lapses, but the
        // kill still gives 4 mastery.
        level.advanceTime(301);
        kill(effacer);
        assertEquals(4, commonSkill.getMastery());
        assertEquals(0, effacerExistence.getEP());
    }
}
