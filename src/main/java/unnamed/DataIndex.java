package unnamed;

public interface DataIndex
{
    // the resource index of each raw data file
    static final short[] dataResources = {
        107, 105, 106
    };
}
