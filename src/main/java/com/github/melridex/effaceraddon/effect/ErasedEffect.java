/*
 * A harmful mob effect whose colour is the packed RGB int of the triple 90, 20, 110.
 */
package com.github.melridex.effaceraddon.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectCategory;

public class ErasedEffect extends TensuraMobEffect {
    public ErasedEffect() {
        super(MobEffectCategory.HARMFUL, new Color(90, 20, 110).getRGB());
    }
}
