package unnamed;

public interface Indexes
{
    /**
     * Entry i of fontData and of fontImages form the font at cache slot i, so both arrays need the
     * same length.
     */
    static final short[] fontData = {
        93, 95, 97, 91
    };
    static final short[] fontImages = {
        92, 94, 96, 90
    };
}
