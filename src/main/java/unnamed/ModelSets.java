package unnamed;

public interface ModelSets
{
    // the resource index of each model set
    static final short[] setResources = {
        100
    };
}
