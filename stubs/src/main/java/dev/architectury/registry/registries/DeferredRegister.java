// Stand-in for Architectury API's deferred register: its entries are created when register() runs.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final String modId;
    private final Map<ResourceLocation, T> registry;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, Map<ResourceLocation, T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    /**
     * This stub takes a plain map; Architectury's create takes a registry key instead.
     */
    public static <T> DeferredRegister<T> create(String modId, Map<ResourceLocation, T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(ResourceLocation.fromNamespaceAndPath(modId, name), factory);
        entries.add(entry);
        return entry;
    }

    public void register() {
        for (RegistrySupplier<? extends T> entry : entries) {
            registry.put(entry.getId(), entry.create());
        }
    }
}
