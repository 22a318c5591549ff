// Stand-in for Tensura's existence data of one entity: its EP and magicule.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
    double getEP();

    void setEP(double ep);

    double getMagicule();

    void setMagicule(double magicule);

    void markDirty();
}
