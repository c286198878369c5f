package unnamed;

public interface Indexes
{
    /**
     * Entry i of ids and entry i of altIds form the font at cache slot i, so both arrays need the
     * same length.
     */
    static final short[] ids = {
        93, 95, 97, 91
    };
    static final short[] altIds = {
        92, 94, 96, 90
    };
}
