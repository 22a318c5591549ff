/*
 * Loads the mod once in a static block and registers one common and one extra example skill. It
 * offers helpers that imitate the game: spawn places an entity, learn gives it a skill, and tick,
 * hold and damage call a skill's tick, held-key and taken-damage hooks as the skill system would.
 * main plays one scenario in which each step works on the state the previous one left, and prints
 * the figures that EffacerAddonTest looks for.
 */
package com.github.melridex.effaceraddon;

import com.github.melridex.effaceraddon.registry.EffacerEffects;
import com.github.melridex.effaceraddon.registry.skills.EffacerSkills;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;

/**
 * Stand-in for the game's part: NeoForge loads the mod once, and the skill system calls the skill's hooks.
 */
public class EffacerExample {
    /**
     * A common and an extra skill, registered as the game registers its own.
     */
    static final RegistrySupplier<Skill> COMMON_SKILL;
    static final RegistrySupplier<Skill> EXTRA_SKILL;

    static {
        // Constructing EffacerAddon with a freshly built event bus comes first, so the mod
        // registers before the example skills do.
        new EffacerAddon(BusBuilder.builder().build());
        // The example namespace yields the ids example:common_skill and example:extra_skill, which
        // the tests compare against.
        DeferredRegister<ManasSkill> skills = DeferredRegister.create("example", SkillAPI.getSkillRegistry());
        COMMON_SKILL = skills.register("common_skill", () -> new Skill(Skill.SkillType.COMMON));
        EXTRA_SKILL = skills.register("extra_skill", () -> new Skill(Skill.SkillType.EXTRA));
        skills.register();
    }

    static <T extends LivingEntity> T spawn(T entity, double x, double z) {
        // Height is always 0, so callers place entities by x and z alone.
        entity.setPos(x, 0, z);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    static ManasSkillInstance learn(LivingEntity entity, ManasSkill skill) {
        ManasSkillInstance instance = new TensuraSkillInstance(skill);
        SkillHelper.learnSkill(entity, instance);
        return instance;
    }

    // The skill system ticks every learned skill that can tick, over a copy, as a tick may forget one.
    static void tick(LivingEntity entity) {
        for (ManasSkillInstance instance : List.copyOf(SkillAPI.getSkillsFrom(entity).getLearnedSkills())) {
            if (instance.getSkill().canTick(instance, entity)) instance.getSkill().onTick(instance, entity);
        }
    }

    // onHeld runs each tick that the key is held, until it ends the channel; returns the ticks held.
    static int hold(ManasSkillInstance instance, LivingEntity entity, int ticks) {
        int held = 1;
        while (held < ticks && instance.getSkill().onHeld(instance, entity, held, 0)) held++;
        return held;
    }

    // The owner's skills see the damage before it lands.
    static void damage(LivingEntity target, DamageSource source, float amount) {
        Changeable<Float> damage = Changeable.of(amount);
        for (ManasSkillInstance instance : List.copyOf(SkillAPI.getSkillsFrom(target).getLearnedSkills())) {
            // The first hook that returns false drops the hit entirely, and no later skill sees
            // it.
            if (!instance.getSkill().onTakenDamage(instance, target, source, damage)) return;
        }
        // Hooks may have changed the amount, for example raising 5 to 6 while the owner is Erased.
        target.hurt(source, damage.get());
    }

    public static void main(String[] args) {
        Level level = new Level();
        // Starting at tick 100 makes the copy expiry printed below 100 + 18000 = 18100.
        level.advanceTime(100);
        Player effacer = spawn(new Player(level), 0, 0);
        Player other = spawn(new Player(level), 2, 0);
        // The mob starts 7 blocks from the Effacer, out of reach, so Devour Name lands on the
        // second player 2 blocks away.
        LivingEntity mob = spawn(new LivingEntity(level), 0, -7);
        learn(mob, COMMON_SKILL.get());
        ManasSkillInstance skill = learn(effacer, EffacerSkills.EFFACER.get());
        // Slotting the skill is what grants the empty-hand attack bonus; a tick after unslotting
        // removes it.
        Skill.setInSlot(effacer, skill.getSkill(), true);
        IExistence existence = TensuraStorages.getExistenceFrom(effacer);
        existence.setEP(800);
        existence.setMagicule(1000);

        tick(effacer);
        // The expected values are 51.0 and 5.0: at mastery 0 the bonus adds 50 damage and 1 speed
        // to the base values of 1.0 and 4.0.
        System.out.println("Tick with an empty hand: attack damage " + effacer.getAttribute(Attributes.ATTACK_DAMAGE).getValue()
                + ", attack speed " + effacer.getAttribute(Attributes.ATTACK_SPEED).getValue());

        skill.getSkill().onPressed(skill, effacer, 0, 0);
        System.out.println("Devour Name on the second player: health 20.0 -> " + other.getHealth()
                + ", Erased " + other.hasEffect(EffacerEffects.ERASED)
                + ", mode 0 cooldown " + skill.getCoolDown(0) + ", mastery " + skill.getMastery());

        // Moving to z -5 puts the mob 2 blocks away and the second player about 5.4 away. A target
        // at 5 blocks is already out of reach, so Devour Memory takes the mob.
        effacer.setPos(0, 0, -5);
        skill.getSkill().onPressed(skill, effacer, 0, 1);
        System.out.println("Devour Memory on the mob: blindness " + mob.hasEffect(MobEffects.BLINDNESS)
                + ", nausea " + mob.hasEffect(MobEffects.CONFUSION)
                + ", copied " + skill.getOrCreateTag().getString("EffacerCopiedSkillId")
                + " until tick " + skill.getOrCreateTag().getLong("EffacerCopyRemoveAt")
                + ", learned " + SkillAPI.getSkillsFrom(effacer).getLearnedSkills().size() + " skills"
                + ", mode 1 cooldown " + skill.getCoolDown(1) + ", mastery " + skill.getMastery());

        // The hold lasts 60 of the 100 allowed ticks and burns 500 of the 1000 magicule, leaving
        // EP at 800. Its cooldown is kept under mode -1.
        System.out.println("Held for " + hold(skill, effacer, 100) + " ticks: Eclipse, magicule 1000.0 -> "
                + existence.getMagicule() + ", EP " + existence.getEP() + ", cooldown " + skill.getCoolDown(-1));
    }
}
