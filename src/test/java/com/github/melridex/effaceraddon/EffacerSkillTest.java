/*
 * Drives the Effacer skill's hooks directly and checks each mode's numbers at mastery 0 and 100.
 * Every test starts at game time 100 with a fresh Effacer player at the origin that has learned
 * and slotted the skill. Targets spawn 2 blocks away unless a test needs one out of reach. Results
 * are read from the instance's tag and cooldowns, the entities' effects, attributes and health,
 * and Tensura's existence storage. Level time is moved forward to cross the edge of each duration.
 */
package com.github.melridex.effaceraddon;

import static com.github.melridex.effaceraddon.EffacerExample.COMMON_SKILL;
import static com.github.melridex.effaceraddon.EffacerExample.EXTRA_SKILL;
import static com.github.melridex.effaceraddon.EffacerExample.damage;
import static com.github.melridex.effaceraddon.EffacerExample.hold;
import static com.github.melridex.effaceraddon.EffacerExample.learn;
import static com.github.melridex.effaceraddon.EffacerExample.spawn;
import static com.github.melridex.effaceraddon.EffacerExample.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.melridex.effaceraddon.ability.skill.unique.EffacerSkill;
import com.github.melridex.effaceraddon.registry.EffacerEffects;
import com.github.melridex.effaceraddon.registry.skills.EffacerSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class EffacerSkillTest {
    private final Level level = new Level();
    private final Player effacer = spawn(new Player(level), 0, 0);
    private final EffacerSkill effacerSkill = EffacerSkills.EFFACER.get();
    private final ManasSkillInstance skill = learn(effacer, effacerSkill);
    /**
     * Fetched once because the instance keeps a single tag object, so later reads see what the
     * skill writes.
     */
    private final CompoundTag tag = skill.getOrCreateTag();
    private final IExistence existence = TensuraStorages.getExistenceFrom(effacer);

    EffacerSkillTest() {
        level.advanceTime(100);
        // Slotting is required for the empty-hand bonus, as emptyHandedBonusComesAndGoes shows by
        // unslotting.
        Skill.setInSlot(effacer, effacerSkill, true);
    }

    private void press(int mode) {
        effacerSkill.onPressed(skill, effacer, 0, mode);
    }

    private LivingEntity mobWithCommonSkill(double mastery) {
        LivingEntity mob = spawn(new LivingEntity(level), 2, 0);
        // The mastery set here belongs to the mob's own skill. With the mob at 100, the copy comes
        // out at 0 when the Effacer is at mastery 0 and at 70 when it is at 100.
        learn(mob, COMMON_SKILL.get()).setMastery(mastery);
        return mob;
    }

    private ManasSkillInstance copy() {
        return SkillAPI.getSkillsFrom(effacer).getLearnedSkills().stream()
                .filter(i -> i.getSkill() == COMMON_SKILL.get()).findFirst().orElse(null);
    }

    private void assertErasedFor(LivingEntity target, int ticks) {
        // Checks the exact length: the effect is still on after ticks - 1 and gone at ticks. For
        // 1200, it is on at 1199 and off at 1200.
        level.advanceTime(ticks - 1);
        assertTrue(target.hasEffect(EffacerEffects.ERASED));
        level.advanceTime(1);
        assertFalse(target.hasEffect(EffacerEffects.ERASED));
    }

    private double attribute(Attributes attribute) {
        return effacer.getAttribute(attribute).getValue();
    }

    @Test
    void skillBasics() {
        assertEquals(Skill.SkillType.UNIQUE, effacerSkill.getType());
        assertFalse(effacerSkill.checkAcquiringRequirement(effacer, 0));
        assertEquals(0, effacerSkill.getAcquiringMagiculeCost(skill));
        assertEquals(0, effacerSkill.getAcquirementMastery(effacer));
        assertEquals(2, effacerSkill.getModes(skill));
        assertEquals("effacer.devour_name", effacerSkill.getModeId(skill, 0));
        assertEquals("effacer.devour_memory", effacerSkill.getModeId(skill, 1));
        // With two modes, stepping back from 0 wraps to 1 and stepping forward from 1 wraps to 0.
        assertEquals(1, effacerSkill.nextMode(effacer, skill, 0, false));
        assertEquals(0, effacerSkill.nextMode(effacer, skill, 1, true));
        assertEquals(6000, effacerSkill.getMagiculeCost(effacer, skill, 0));
        assertEquals(4000, effacerSkill.getMagiculeCost(effacer, skill, 1));
        skill.setMastery(100);
        // Full mastery halves both costs, 6000 to 3000 and 4000 to 2000.
        assertEquals(3000, effacerSkill.getMagiculeCost(effacer, skill, 0));
        assertEquals(2000, effacerSkill.getMagiculeCost(effacer, skill, 1));
    }

    @Test
    void emptyHandedBonusComesAndGoes() {
        tick(effacer);
        // With an empty hand at mastery 0, damage is 1.0 + 50 = 51.0 and speed is 4.0 + 1 = 5.0.
        // An item in hand, or unslotting the skill, returns both to base.
        assertEquals(51.0, attribute(Attributes.ATTACK_DAMAGE));
        assertEquals(5.0, attribute(Attributes.ATTACK_SPEED));
        effacer.setMainHandItem(new ItemStack(1));
        tick(effacer);
        assertEquals(1.0, attribute(Attributes.ATTACK_DAMAGE));
        assertEquals(4.0, attribute(Attributes.ATTACK_SPEED));
        effacer.setMainHandItem(ItemStack.EMPTY);
        tick(effacer);
        assertEquals(51.0, attribute(Attributes.ATTACK_DAMAGE));
        Skill.setInSlot(effacer, effacerSkill, false);
        tick(effacer);
        assertEquals(1.0, attribute(Attributes.ATTACK_DAMAGE));
        assertEquals(4.0, attribute(Attributes.ATTACK_SPEED));
    }

    @Test
    void palateSenseMakesNearbyPlayersGlow() {
        Player near = spawn(new Player(level), 15, 0);
        Player far = spawn(new Player(level), 25, 0);
        LivingEntity mob = spawn(new LivingEntity(level), 5, 0);
        tick(effacer);
        assertFalse(near.hasEffect(MobEffects.GLOWING));
        skill.setToggled(true);
        tick(effacer);
        // Only players within the sense glow: the one 15 blocks off does, while the one at 25, the
        // non-player mob and the Effacer itself do not. The glow is gone 30 ticks later.
        assertTrue(near.hasEffect(MobEffects.GLOWING));
        assertFalse(far.hasEffect(MobEffects.GLOWING));
        assertFalse(mob.hasEffect(MobEffects.GLOWING));
        assertFalse(effacer.hasEffect(MobEffects.GLOWING));
        level.advanceTime(30);
        assertFalse(near.hasEffect(MobEffects.GLOWING));
    }

    @Test
    void devourNameErasesAndBurnsHealth() {
        Player target = spawn(new Player(level), 2, 0);
        press(0);
        // At mastery 0, Devour Name takes 3 health (20 to 17), gives 1 mastery, sets a mode 0
        // cooldown of 60 and Erases for exactly 1200 ticks.
        assertEquals(17.0F, target.getHealth());
        assertEquals(1, skill.getMastery());
        assertEquals(60, skill.getCoolDown(0));
        assertErasedFor(target, 1200);
    }

    @Test
    void devourMemoryCopiesTheFirstCommonSkill() {
        LivingEntity mob = mobWithCommonSkill(100);
        press(1);
        // The copy starts at mastery 0 even though the mob's skill is at 100, and its own tag
        // flags it as temporary.
        assertEquals(0, copy().getMastery());
        assertTrue(copy().getOrCreateTag().getBoolean("EffacerTemporaryCopy"));
        assertEquals("example:common_skill", tag.getString("EffacerCopiedSkillId"));
        // Expiry is stored as an absolute tick: pressed at 100, removed at 100 + 18000.
        assertEquals(100 + 18000, tag.getLong("EffacerCopyRemoveAt"));
        assertEquals(100, mob.getPersistentData().getLong("EffacerMemoryTakenAt"));
        assertEquals(1, skill.getMastery());
        assertEquals(45, skill.getCoolDown(1));
        // Blindness and nausea last exactly 300 ticks: on at 299, off at 300.
        level.advanceTime(299);
        assertTrue(mob.hasEffect(MobEffects.BLINDNESS) && mob.hasEffect(MobEffects.CONFUSION));
        level.advanceTime(1);
        assertFalse(mob.hasEffect(MobEffects.BLINDNESS) || mob.hasEffect(MobEffects.CONFUSION));
    }

    @Test
    void crouchingDevourMemoryStealsEP() {
        effacer.setCrouching(true);
        LivingEntity mob = mobWithCommonSkill(0);
        TensuraStorages.getExistenceFrom(mob).setEP(800);
        press(1);
        // Crouching swaps the copy for EP: this mob loses all 800, the Effacer gains all 800, and
        // nothing is copied.
        assertEquals(0, TensuraStorages.getExistenceFrom(mob).getEP());
        assertEquals(800, existence.getEP());
        assertEquals(null, copy());

        // With the mob moved away, the player 2 blocks off is the only target. It loses 200 of its
        // 800, and the Effacer gains them, going from 800 to 1000.
        mob.setPos(50, 0, 0);
        Player player = spawn(new Player(level), 2, 0);
        TensuraStorages.getExistenceFrom(player).setEP(800);
        press(1);
        assertEquals(600, TensuraStorages.getExistenceFrom(player).getEP());
        assertEquals(1000, existence.getEP());
    }

    @Test
    void copiedSkillIsForgottenOnceWhenItExpires() {
        mobWithCommonSkill(0);
        press(1);
        // 17999 ticks after the press the copy is kept. At 18000 a tick forgets it and clears
        // EffacerCopyRemoveAt to 0.
        level.advanceTime(17999);
        tick(effacer);
        assertTrue(copy() != null);
        level.advanceTime(1);
        tick(effacer);
        assertEquals(null, copy());
        assertEquals(0, tag.getLong("EffacerCopyRemoveAt"));
        // Once the common skill is learned outright, it outlives a later copy's expiry.
        learn(effacer, COMMON_SKILL.get());
        tick(effacer);
        assertTrue(copy() != null);
        press(1);
        level.advanceTime(18000);
        tick(effacer);
        assertTrue(copy() != null);
    }

    @Test
    void aSecondCopyMakesTheFirstFade() {
        LivingEntity first = mobWithCommonSkill(0);
        press(1);
        first.setPos(50, 0, 0);
        // A second mob 2 blocks away knows only the extra skill, and the first mob is moved out of
        // reach.
        learn(spawn(new LivingEntity(level), 2, 0), EXTRA_SKILL.get());
        press(1);
        // Copying the extra skill removes the common copy at once and replaces the stored id.
        assertEquals(null, copy());
        assertEquals("example:extra_skill", tag.getString("EffacerCopiedSkillId"));
    }

    @Test
    void eclipseBurnsMagiculeAndDrainsHealthForItsWindow() {
        existence.setMagicule(1000);
        // With 1000 magicule, Eclipse runs 60 ticks, burns 500 and sets a cooldown of 480 under
        // mode -1. A second hold right away is refused and returns 1.
        assertEquals(60, hold(skill, effacer, 100));
        assertEquals(500, existence.getMagicule());
        assertEquals(480, skill.getCoolDown(-1));
        assertEquals(1, hold(skill, effacer, 100));

        // A zero-damage hit inside the window leaves EffacerLastDamagedAt at 0 after the tick.
        // Over those 40 ticks, health falls from 20 to 19.4.
        damage(effacer, new DamageSource(null), 0);
        level.advanceTime(40);
        tick(effacer);
        assertEquals(19.4F, effacer.getHealth(), 1e-4);
        assertEquals(0, tag.getLong("EffacerLastDamagedAt"));

        // 400 ticks after the start, the tick clears EffacerEclipseEndsAt and a new hold runs its
        // full 60.
        level.advanceTime(360);
        tick(effacer);
        assertEquals(0, tag.getLong("EffacerEclipseEndsAt"));
        assertEquals(60, hold(skill, effacer, 100));
    }

    @Test
    void takenDamageIsRecordedAndRaisedWhileErased() {
        damage(effacer, new DamageSource(null), 5);
        assertEquals(15, effacer.getHealth());
        assertEquals(100, tag.getLong("EffacerLastDamagedAt"));
        effacer.addEffect(new MobEffectInstance(EffacerEffects.ERASED, 20, 0));
        damage(effacer, new DamageSource(null), 5);
        // While Erased, the same 5 damage costs 6, taking health from 15 to 9.
        assertEquals(9, effacer.getHealth(), 1e-4);
    }

    @Test
    void nothingHappensWithAnItemInHandOrNoTargetInRange() {
        Player target = spawn(new Player(level), 5, 0);
        // A target 5 blocks off is out of reach. After it moves to 2 blocks, an item in hand
        // blocks both modes, so nothing changes.
        press(0);
        target.setPos(2, 0, 0);
        effacer.setMainHandItem(new ItemStack(1));
        press(0);
        press(1);
        assertEquals(20, target.getHealth());
        assertFalse(target.hasEffect(EffacerEffects.ERASED) || target.hasEffect(MobEffects.BLINDNESS));
        assertEquals(0, skill.getMastery());
        assertEquals(0, skill.getCoolDown(0));
    }

    @Test
    void masteredValues() {
        skill.setMastery(100);
        tick(effacer);
        // At mastery 100 the empty-hand bonus doubles to 100 (1.0 + 100 = 101.0). Devour Name
        // takes 5 health instead of 3, its cooldown halves to 30 and Erased lasts 2400 ticks.
        assertEquals(101.0, attribute(Attributes.ATTACK_DAMAGE));
        Player target = spawn(new Player(level), 2, 0);
        press(0);
        assertEquals(15.0F, target.getHealth());
        assertEquals(30, skill.getCoolDown(0));
        assertErasedFor(target, 2400);

        // Moving the player away leaves the mob as the only target for the copy check.
        target.setPos(50, 0, 0);
        mobWithCommonSkill(100);
        press(1);
        assertEquals(70, copy().getMastery(), 1e-9);
    }

    @Test
    void eclipseReachesSixBlocksWithNoCooldown() {
        Player target = spawn(new Player(level), 5, 0);
        hold(skill, effacer, 100);
        // Within the Eclipse window a 5-block target is reached, and neither mode sets a cooldown.
        press(0);
        assertTrue(target.hasEffect(EffacerEffects.ERASED));
        assertEquals(0, skill.getCoolDown(0));
        press(1);
        assertTrue(target.hasEffect(MobEffects.BLINDNESS));
        assertEquals(0, skill.getCoolDown(1));
    }

    @Test
    void aRecentHitBlocksEclipse() {
        existence.setMagicule(1000);
        damage(effacer, new DamageSource(null), 1);
        level.advanceTime(59);
        // A hit 59 ticks ago still refuses Eclipse, without spending magicule or setting a
        // cooldown; at 60 ticks Eclipse is allowed.
        assertEquals(1, hold(skill, effacer, 100));
        assertEquals(1000, existence.getMagicule());
        assertEquals(0, skill.getCoolDown(-1));
        level.advanceTime(1);
        assertEquals(60, hold(skill, effacer, 100));
    }

    @Test
    void aTargetWithNoCommonOrExtraSkillGivesNoCopy() {
        LivingEntity mob = spawn(new LivingEntity(level), 2, 0);
        learn(mob, effacerSkill);
        press(1);
        // A mob with only a unique skill gives no copy, so the Effacer still knows 1 skill and no
        // expiry is stored. Blindness, the mark, the mastery and the cooldown of 45 still apply.
        assertEquals(1, SkillAPI.getSkillsFrom(effacer).getLearnedSkills().size());
        assertEquals(0, tag.getLong("EffacerCopyRemoveAt"));
        assertTrue(mob.hasEffect(MobEffects.BLINDNESS));
        assertEquals(100, mob.getPersistentData().getLong("EffacerMemoryTakenAt"));
        assertEquals(1, skill.getMastery());
        assertEquals(45, skill.getCoolDown(1));
    }
}
