// Stand-in for Minecraft's attribute on one entity: a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public boolean hasModifier(ResourceLocation id) {
        return modifiers.containsKey(id);
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }

    /**
     * Multipliers scale only the raw base here and nothing is clamped; Minecraft scales the base
     * plus added values, then clamps to the attribute's range.
     */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            value += modifier.operation() == AttributeModifier.Operation.ADD_VALUE
                    ? modifier.amount()
                    : baseValue * modifier.amount();
        }
        return value;
    }
}
