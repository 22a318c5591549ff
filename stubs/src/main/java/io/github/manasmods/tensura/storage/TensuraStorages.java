// Stand-in for Tensura's storages: each entity's own existence data.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class TensuraStorages {
    private static final Map<LivingEntity, IExistence> EXISTENCES = new WeakHashMap<>();

    public static IExistence getExistenceFrom(LivingEntity entity) {
        return EXISTENCES.computeIfAbsent(entity, e -> new Existence());
    }

    private static class Existence implements IExistence {
        private double ep;
        private double magicule;

        public double getEP() {
            return ep;
        }

        public void setEP(double ep) {
            this.ep = ep;
        }

        public double getMagicule() {
            return magicule;
        }

        public void setMagicule(double magicule) {
            this.magicule = magicule;
        }

        // No client here to send the change to.
        public void markDirty() {
        }
    }
}
