/*
 * A unique skill with two key-press modes that act on the living entity a player is looking at
 * within reach, plus a held-key Eclipse state and passive per-tick effects. Pressing dispatches on
 * mode to devourName or devourMemory, holding runs onHeld until activateEclipse fires, and onTick
 * runs the empty-hand bonus, Palate Sense, the Eclipse timer and copied-skill expiry in that
 * order. Eclipse, recent-hit timing and the copied-skill timer share state through game-time
 * stamps in this skill instance's tag, where 0 means unset. While Eclipse is running, both devours
 * set their cooldown to 0 and reach 6 blocks instead of 4.
 */
package com.github.melridex.effaceraddon.ability.skill.unique;

import com.github.melridex.effaceraddon.EffacerAddon;
import com.github.melridex.effaceraddon.registry.EffacerEffects;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class EffacerSkill extends Skill {

    // ── Mode 0 — Devour Name ─────────────────────────────────────────────────
    private static final double  DEVOUR_NAME_COST               = 6000;
    private static final double  DEVOUR_NAME_COST_MASTERED      = 3000;
    /**
     * Erased lengths are in ticks: 1200 is one minute at 20 ticks per second, doubled to two
     * minutes once mastered.
     */
    private static final int     DEVOUR_NAME_ERASED_DURATION     = 1200;
    private static final int     DEVOUR_NAME_ERASED_DURATION_MASTERED = 2400;
    private static final int     DEVOUR_NAME_COOLDOWN            = 60;
    private static final int     DEVOUR_NAME_COOLDOWN_MASTERED   = 30;
    /**
     * Shares of the target's current health dealt by Devour Name, so a target at 40 HP takes 6, or
     * 10 when mastered.
     */
    private static final double  DEVOUR_NAME_HP_BURN_PERCENT     = 0.15;
    private static final double  DEVOUR_NAME_HP_BURN_PERCENT_MASTERED = 0.25;

    // ── Mode 1 — Devour Memory ───────────────────────────────────────────────
    private static final double  DEVOUR_MEMORY_COST             = 4000;
    private static final double  DEVOUR_MEMORY_COST_MASTERED    = 2000;
    public static final  int     DEVOUR_MEMORY_DEBUFF_DURATION  = 300;
    private static final int     DEVOUR_MEMORY_COOLDOWN         = 45;
    /**
     * Ticks a copied skill is kept: 18000 is fifteen minutes at 20 ticks per second.
     */
    private static final int     DEVOUR_MEMORY_COPY_LIFETIME    = 18000;
    /**
     * Share of the target's EP moved by a crouching Devour Memory: all of it from non-players, a
     * quarter from players.
     */
    private static final double  DEVOUR_MEMORY_CROUCH_STEAL_MOB = 1.0;
    private static final double  DEVOUR_MEMORY_CROUCH_STEAL_PLAYER = 0.25;
    /**
     * Fraction of the target's mastery that a mastered Effacer keeps on a copied skill.
     */
    private static final double  DEVOUR_MEMORY_MASTERY_TRANSFER = 0.7;

    // ── Eclipse ──────────────────────────────────────────────────────────────
    private static final int     ECLIPSE_CHANNEL_TICKS          = 60;
    /**
     * Eclipse lasts 400 ticks after a 60-tick channel; 60 is also how long a hit blocks
     * channeling.
     */
    private static final int     ECLIPSE_WINDOW_TICKS           = 400;
    private static final int     ECLIPSE_COOLDOWN               = 480;
    private static final double  ECLIPSE_HP_DRAIN_PERCENT       = 0.03;

    // ── Shared ───────────────────────────────────────────────────────────────
    private static final double  CONTACT_RANGE                  = 4.0;
    private static final double  ECLIPSE_RANGE                  = 6.0;

    public EffacerSkill() {
        super(SkillType.UNIQUE);
    }

    // ── Skill basics ─────────────────────────────────────────────────────────────

    @Override
    public boolean checkAcquiringRequirement(Player player, double newEPNeeded) { return false; }

    @Override
    public double getAcquiringMagiculeCost(ManasSkillInstance self) { return 0; }

    @Override
    public int getAcquirementMastery(LivingEntity entity) { return 0; }

    @Override
    public int getModes(ManasSkillInstance instance) { return 2; }

    @Override
    public String getModeId(ManasSkillInstance self, int mode) {
        return switch (mode) {
            case 0 -> "effacer.devour_name";
            case 1 -> "effacer.devour_memory";
            default -> super.getModeId(self, mode);
        };
    }

    /**
     * Only two modes exist, so both directions flip 0 and 1; any other current mode goes to 0.
     */
    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance self, int currentMode, boolean forward) {
        return currentMode == 0 ? 1 : 0;
    }

    /**
     * Mastery halves each devour cost: 6000 to 3000 for Devour Name, 4000 to 2000 for Devour
     * Memory.
     */
    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance self, int mode) {
        boolean mastered = self.isMastered(entity);
        return switch (mode) {
            case 0  -> mastered ? DEVOUR_NAME_COST_MASTERED : DEVOUR_NAME_COST;
            case 1  -> mastered ? DEVOUR_MEMORY_COST_MASTERED : DEVOUR_MEMORY_COST;
            default -> 0;
        };
    }

    // ── onTick: static buff + Palate Sense ───────────────────────────────────────

    private static final ResourceLocation EMPTY_HANDED_DAMAGE =
            ResourceLocation.fromNamespaceAndPath(EffacerAddon.MODID, "empty_handed_damage");
    private static final ResourceLocation EMPTY_HANDED_SPEED =
            ResourceLocation.fromNamespaceAndPath(EffacerAddon.MODID, "empty_handed_speed");

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // The empty-hand bonus needs the skill in a slot, and Palate Sense needs the toggle.
        // Either condition keeps the timers ticking, and so does a bonus still to be removed.
        AttributeInstance damage = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        // The modifier test lets ticking continue after slot and toggle are both gone, so
        // handleEmptyHanded still gets the tick that strips the bonus.
        return isInSlot(entity, instance) || instance.isToggled()
                || (damage != null && damage.hasModifier(EMPTY_HANDED_DAMAGE));
    }

    /**
     * Runs only on ticks canTick allows, so the Eclipse timer and copy expiry advance only while
     * the skill is slotted, toggled or still carrying the bonus.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        handleEmptyHanded(instance, entity);
        handlePalateSense(instance, entity);
        handleEclipseWindow(instance, entity);
        handleTemporaryCopyExpiry(instance, entity);
    }

    /**
     * The bonus is kept only while the skill is in a slot and the main hand is empty; any other
     * state strips both modifiers.
     */
    private void handleEmptyHanded(ManasSkillInstance instance, LivingEntity entity) {
        boolean slot        = isInSlot(entity, instance);
        boolean emptyMain   = entity.getMainHandItem().isEmpty();
        boolean shouldApply = slot && emptyMain;

        AttributeInstance damage = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance speed  = entity.getAttribute(Attributes.ATTACK_SPEED);

        // The amount is fixed when the modifier is added: an existing modifier is not replaced, so
        // a 50 added before mastery stays 50 until an item is held or the slot is left and it is
        // re-added as 100.
        double bonusDamage = instance.isMastered(entity) ? 100.0 : 50.0;

        if (shouldApply) {
            if (damage != null && !damage.hasModifier(EMPTY_HANDED_DAMAGE)) {
                damage.addOrReplacePermanentModifier(new AttributeModifier(
                        EMPTY_HANDED_DAMAGE, bonusDamage, AttributeModifier.Operation.ADD_VALUE));
            }
            if (speed != null && !speed.hasModifier(EMPTY_HANDED_SPEED)) {
                // ADD_MULTIPLIED_BASE adds 25% of base attack speed, e.g. 1.0 more on a base of
                // 4.0.
                speed.addOrReplacePermanentModifier(new AttributeModifier(
                        EMPTY_HANDED_SPEED, 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            }
        } else {
            if (damage != null) damage.removeModifier(EMPTY_HANDED_DAMAGE);
            if (speed  != null) speed.removeModifier(EMPTY_HANDED_SPEED);
        }
    }

    private void handlePalateSense(ManasSkillInstance instance, LivingEntity entity) {
        // Runs only while toggled on; canTick keeps it called in that case even when the skill is
        // not in a slot.
        if (!instance.isToggled()) return;

        // The box reaches 20 blocks past the owner's bounding box on each side, and
        // isValidDevourTarget keeps only players.
        List<LivingEntity> nearby = entity.level().getEntitiesOfClass(
                LivingEntity.class,
                entity.getBoundingBox().inflate(20.0),
                e -> e != entity
                        && e.isAlive()
                        && isValidDevourTarget(e)
        );

        // Glowing lasts 30 ticks, ambient with no particles or icon; reapplied each tick, it stays
        // on until a player leaves the box or the toggle goes off, then fades within 30 ticks.
        for (LivingEntity target : nearby) {
            // Glowing is visible to every viewer, not only the Effacer
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 30, 0, true, false, false));
        }
    }

    /**
     * Only players pass; this filter serves Palate Sense, while the devour modes accept any living
     * entity the targeting returns.
     */
    private boolean isValidDevourTarget(LivingEntity entity) {
        return entity instanceof Player;
    }

    // ── onPressed: activation ─────────────────────────────────────────────────────

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        // Both devours need a player with an empty main hand, the same condition that grants the
        // empty-hand bonus.
        if (!(entity instanceof Player player)) return;
        if (!player.getMainHandItem().isEmpty()) return;

        // Eclipse is read from the tag flag, so reach stays 6 from activation until
        // handleEclipseWindow clears the flag.
        double range = isEclipseActive(instance) ? ECLIPSE_RANGE : CONTACT_RANGE;
        LivingEntity target = findMeleeTarget(player, range);
        if (target == null) return;

        // Mode values other than 0 and 1 do nothing after a target was found.
        if (mode == 0) {
            devourName(instance, player, target);
        } else if (mode == 1) {
            devourMemory(instance, player, target);
        }
    }

    // ── Mode 0: Devour Name ───────────────────────────────────────────────────────

    private void devourName(ManasSkillInstance instance, Player player, LivingEntity target) {
        boolean mastered = instance.isMastered(player);
        int duration = mastered ? DEVOUR_NAME_ERASED_DURATION_MASTERED : DEVOUR_NAME_ERASED_DURATION;

        // Amplifier 0; if the target holds this skill, Erased raises the damage it takes by 20% in
        // onTakenDamage.
        target.addEffect(new MobEffectInstance(EffacerEffects.ERASED, duration, 0));

        // Particles + sound
        TensuraParticleHelper.addServerParticlesAroundSelf(
                target, TensuraParticleTypes.SOUL.get(), mastered ? 3.0 : 2.0);
        target.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                TensuraSoundEvents.DEBUFF_ACTIVATE.get(), Skill.ABILITY_SOUND,
                1.0F, mastered ? 0.8F : 1.0F);

        // Burn a share of the target's current health
        double hpBurnPercent = mastered ? DEVOUR_NAME_HP_BURN_PERCENT_MASTERED : DEVOUR_NAME_HP_BURN_PERCENT;
        // Counts as a player attack by the user and scales with current, not maximum, health, so
        // repeated uses burn less each time.
        target.hurt(player.damageSources().playerAttack(player), (float)(target.getHealth() * hpBurnPercent));


        // Mastery is added once per use that found a target, after the effects land.
        addMasteryPoint(instance, player);

        boolean eclipse = isEclipseActive(instance);
        int cooldown = mastered ? DEVOUR_NAME_COOLDOWN_MASTERED : DEVOUR_NAME_COOLDOWN;
        // During Eclipse the cooldown is set to 0 so the mode can be reused at once; otherwise 60,
        // or 30 when mastered.
        instance.setCoolDown(eclipse ? 0 : cooldown, 0);
    }

    // ── Mode 1: Devour Memory ─────────────────────────────────────────────────────

    private void devourMemory(ManasSkillInstance instance, Player player, LivingEntity target) {
        // Immediate debuffs — blindness and confusion
        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, DEVOUR_MEMORY_DEBUFF_DURATION, 0));
        // Both debuffs last 300 ticks, fifteen seconds, whether or not the Effacer is mastered.
        target.addEffect(new MobEffectInstance(MobEffects.CONFUSION,  DEVOUR_MEMORY_DEBUFF_DURATION, 0));

        TensuraParticleHelper.addServerParticlesAroundSelf(
                target, TensuraParticleTypes.ILLUSION_FIRE.get(), 2.0);
        target.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                TensuraSoundEvents.EATER.get(), Skill.ABILITY_SOUND, 1.0F, 1.0F);

        // Crouching picks the EP theft and skips the copy, so each use does exactly one of the
        // two.
        if (player.isCrouching()) {
            // Crouching: steal EP
            crouchStealEP(player, target);
        } else {
            // Otherwise: temporary copy of a skill
            grantTemporaryCopiedSkill(player, target, instance.isMastered(player));
        }

        // Record when the target's memory was taken
        target.getPersistentData().putLong("EffacerMemoryTakenAt", target.level().getGameTime());

        addMasteryPoint(instance, player);

        boolean eclipse = isEclipseActive(instance);
        // Devour Memory's cooldown of 45 ignores mastery; Eclipse drops it to 0.
        instance.setCoolDown(eclipse ? 0 : DEVOUR_MEMORY_COOLDOWN, 1);
    }

    // ── Mode 1A: Crouch ───────────────────────────────────────────────────────────

    private void crouchStealEP(Player player, LivingEntity target) {
        // A non-player loses all its EP; a player loses a quarter, e.g. 8000 EP moves 2000 to the
        // user.
        double fraction = (target instanceof Player)
                ? DEVOUR_MEMORY_CROUCH_STEAL_PLAYER
                : DEVOUR_MEMORY_CROUCH_STEAL_MOB;

        IExistence targetExistence = TensuraStorages.getExistenceFrom(target);
        IExistence playerExistence = TensuraStorages.getExistenceFrom(player);

        // The same amount is subtracted from the target and added to the user, so their combined
        // EP is unchanged.
        double stolen = targetExistence.getEP() * fraction;
        targetExistence.setEP(targetExistence.getEP() - stolen);
        targetExistence.markDirty();
        playerExistence.setEP(playerExistence.getEP() + stolen);
        playerExistence.markDirty();

        // A larger soul burst and a lower-pitched sound than the plain Devour Memory effects mark
        // the theft.
        TensuraParticleHelper.addServerParticlesAroundSelf(
                target, TensuraParticleTypes.SOUL.get(), 5.0);
        target.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                TensuraSoundEvents.EATER.get(), Skill.ABILITY_SOUND, 1.0F, 0.6F);
    }

    // ── Mode 1B: Normal ───────────────────────────────────────────────────────────

    private void grantTemporaryCopiedSkill(Player player, LivingEntity target, boolean effacerMastered) {
        // Find a common/extra skill the target has and copy it
        SkillStorage targetStorage = SkillAPI.getSkillsFrom(target);
        // Takes the first common or extra skill in the order the storage returns them; if there is
        // none, nothing is copied.
        ManasSkillInstance stolen = targetStorage.getLearnedSkills().stream()
                .filter(i -> {
                    ManasSkill s = i.getSkill();
                    return s instanceof Skill ts
                            && (ts.getType() == Skill.SkillType.COMMON
                            || ts.getType() == Skill.SkillType.EXTRA);
                })
                .findFirst()
                .orElse(null);

        if (stolen == null) return;

        // Clone the instance (reference-based copy, not extraction)
        TensuraSkillInstance copy = new TensuraSkillInstance(stolen.getSkill());
        // A mastered Effacer keeps 70% of the target's mastery, e.g. 100 becomes 70; otherwise the
        // copy starts at 0.
        copy.setMastery(effacerMastered ? stolen.getMastery() * DEVOUR_MEMORY_MASTERY_TRANSFER : 0);

        CompoundTag tag = copy.getOrCreateTag();
        // Marks the instance as a copy in its own tag.
        tag.putBoolean("EffacerTemporaryCopy", true);

        // A skill the player already has is not taken again, nor tracked, so it is never forgotten.
        if (!SkillHelper.learnSkill(player, copy)) return;

        // Track when it expires. Only one copy is tracked, so a copy still pending fades now.
        CompoundTag ownTag = getEffacerTag(player);
        // Id and expiry live in the player's Effacer instance tag, the one
        // handleTemporaryCopyExpiry reads; with no Effacer instance they land in a fresh tag that
        // is not kept.
        String previousId = ownTag.getString("EffacerCopiedSkillId");
        if (!previousId.isEmpty()) {
            SkillAPI.getSkillsFrom(player).forgetSkill(ResourceLocation.parse(previousId),
                    Component.literal("The stolen memory of " + previousId + " fades away."));
        }
        ownTag.putString("EffacerCopiedSkillId", copy.getSkill().getRegistryName().toString());
        // Expiry is absolute game time: a copy learned at tick 1000 is forgotten on the first tick
        // at or after 19000.
        ownTag.putLong("EffacerCopyRemoveAt",
                player.level().getGameTime() + DEVOUR_MEMORY_COPY_LIFETIME);
    }

    private void handleTemporaryCopyExpiry(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // This is the same tag getEffacerTag returns when the player holds one Effacer instance.
        CompoundTag tag = instance.getOrCreateTag();

        long removeAt = tag.getLong("EffacerCopyRemoveAt");
        // Zero or a missing key means no copy is pending.
        if (removeAt <= 0) return;

        if (player.level().getGameTime() >= removeAt) {
            String skillId = tag.getString("EffacerCopiedSkillId");
            if (!skillId.isEmpty()) {
                SkillAPI.getSkillsFrom(player).forgetSkill(
                        ResourceLocation.parse(skillId),
                        Component.literal("The stolen memory of " + skillId + " fades away.")
                );
            }
            // Both keys are reset so the next copy starts untracked and forgetSkill is not called
            // again.
            tag.putLong("EffacerCopyRemoveAt", 0L);
            tag.putString("EffacerCopiedSkillId", "");
        }
    }

    private CompoundTag getEffacerTag(LivingEntity entity) {
        // Serves the copy path, which has only the player and not the instance, by taking the
        // first learned EffacerSkill instance.
        Optional<ManasSkillInstance> self = SkillAPI.getSkillsFrom(entity)
                .getLearnedSkills().stream()
                .filter(i -> i.getSkill() instanceof EffacerSkill)
                .findFirst();
        return self.map(ManasSkillInstance::getOrCreateTag).orElseGet(CompoundTag::new);
    }

    // ── Eclipse ──────────────────────────────────────────────────────────────────

    /**
     * Eclipse is activated by holding the key for ECLIPSE_CHANNEL_TICKS,
     * unless it is already active or a hit was taken in the last ECLIPSE_CHANNEL_TICKS.
     */
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int elapsedTicks, int mode) {
        // Returning true keeps the channel going; false ends it. A recent hit, or an Eclipse
        // already running, prevents channeling.
        if (isEclipseActive(instance) || wasRecentlyDamaged(instance, entity)) return false;

        // Once 60 ticks have been held, Eclipse starts and false ends the channel, so it fires
        // once per hold.
        if (elapsedTicks >= ECLIPSE_CHANNEL_TICKS) {
            activateEclipse(instance, entity);
            return false;
        }
        return true; // keep channeling
    }

    private boolean wasRecentlyDamaged(ManasSkillInstance instance, LivingEntity entity) {
        // Example: a hit at tick 1000 blocks channeling through 1059 and allows it from 1060; 0
        // means no hit since the stamp was last cleared.
        CompoundTag tag = instance.getOrCreateTag();
        long lastDamaged = tag.getLong("EffacerLastDamagedAt");
        // A hit blocks Eclipse for ECLIPSE_CHANNEL_TICKS, or until the flag is cleared
        return lastDamaged != 0L && entity.level().getGameTime() - lastDamaged < ECLIPSE_CHANNEL_TICKS;
    }

    @Override
    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity owner,
                                 DamageSource source, Changeable<Float> baseDamage) {
        CompoundTag tag = instance.getOrCreateTag();
        // This is stamped on every hit and blocks onHeld for ECLIPSE_CHANNEL_TICKS.
        tag.putLong("EffacerLastDamagedAt", owner.level().getGameTime());

        // An Erased owner takes 20% more damage from all sources
        if (isAffectedByErased(owner)) {
            // Example: 10 damage becomes 12; the null check leaves an unset amount alone.
            Float current = baseDamage.get();
            if (current != null) baseDamage.set(current * 1.20f);
        }

        return true;
    }

    private void activateEclipse(ManasSkillInstance instance, LivingEntity entity) {
        // Burn half of the current magicule
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        // Halves current magicule, so 10000 becomes 5000; the cost scales with what is left, not a
        // fixed price.
        double magiculeCost = existence.getMagicule() * 0.5;
        existence.setMagicule(existence.getMagicule() - magiculeCost);

        // Start the Eclipse window
        CompoundTag tag = instance.getOrCreateTag();
        tag.putLong("EffacerEclipseEndsAt", entity.level().getGameTime() + ECLIPSE_WINDOW_TICKS);
        // Starting the drain clock now delays the first HP drain by 40 ticks.
        tag.putLong("EffacerLastDrainTick", entity.level().getGameTime());

        TensuraParticleHelper.addServerParticlesAroundSelf(
                entity, TensuraParticleTypes.BLACK_FIRE.get(), 4.0);
        TensuraParticleHelper.addServerParticlesAroundSelf(
                entity, TensuraParticleTypes.SOUL.get(), 3.0);
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                TensuraSoundEvents.CAST_DARK.get(), Skill.ABILITY_SOUND, 1.2F, 0.7F);

        instance.setCoolDown(ECLIPSE_COOLDOWN, -1);
    }

    private boolean isEclipseActive(ManasSkillInstance instance) {
        CompoundTag tag = instance.getOrCreateTag();
        // Tests only for a nonzero end time, not the clock, so the flag stays true past the window
        // until handleEclipseWindow clears it on a later tick, and stays set if the skill stops
        // ticking.
        return tag.getLong("EffacerEclipseEndsAt") > 0;
    }

    /**
     * While active it also zeroes EffacerLastDamagedAt each tick, so hits taken during Eclipse
     * cannot block a new channel once it ends.
     */
    private void handleEclipseWindow(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        long endsAt = tag.getLong("EffacerEclipseEndsAt");
        if (endsAt <= 0) return;

        long now = entity.level().getGameTime();
        // Closing here returns before any drain, so the end tick itself costs no health.
        if (now >= endsAt) {
            // Window closed
            tag.putLong("EffacerEclipseEndsAt", 0L);
            return;
        }

        // Aura particles while Eclipse lasts
        TensuraParticleHelper.addServerAuraParticles(entity, TensuraParticleTypes.BLACK_FIRE.get(), 6, 1.2);

        // Drain 3% of current HP every 40 ticks
        long lastDrain = tag.getLong("EffacerLastDrainTick");
        // Over a full 400-tick window ticked every tick, drains land at 40, 80 and so on to 360,
        // nine in all, so 20 HP falls to about 15.2.
        if (now - lastDrain >= 40) {
            // setHealth lowers health directly rather than through a damage source.
            entity.setHealth((float)(entity.getHealth() - entity.getHealth() * ECLIPSE_HP_DRAIN_PERCENT));
            tag.putLong("EffacerLastDrainTick", now);
            entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                    TensuraSoundEvents.ENERGY_DRAIN.get(), Skill.ABILITY_SOUND, 0.8F, 1.0F);
        }

        // Clear the recently-damaged flag while Eclipse lasts
        tag.putLong("EffacerLastDamagedAt", 0L);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────────

    private static LivingEntity findMeleeTarget(Player player, double range) {
        // onPressed treats a null result as no target and does nothing.
        return ObjectSelectionHelper.getTargetingEntity(player, range, true);
    }

    private static boolean isAffectedByErased(LivingEntity entity) {
        // Matches Erased at any amplifier.
        return entity.hasEffect(EffacerEffects.ERASED);
    }
}
