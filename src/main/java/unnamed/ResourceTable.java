/*
 * Maps each resource number to the class-path resource it is read from and to its byte length;
 * both arrays are indexed by the same number, 0 to 107, so indexing past 107 throws.
 */
package unnamed;

/**
 * For example, paths[107] and sizes[107] describe one resource of 23 bytes, which the test expects
 * loadBytes(0) to return in full; entries with size 0 ship nothing, so resource 5 loads as null
 * both as bytes and as an image.
 */
public interface ResourceTable
{
    // the path of resource N is /res/N
    static final String[] paths = {
        "/res/0", "/res/1", "/res/2", "/res/3", "/res/4", "/res/5", "/res/6", "/res/7", "/res/8",
        "/res/9", "/res/10", "/res/11", "/res/12", "/res/13", "/res/14", "/res/15", "/res/16", "/res/17",
        "/res/18", "/res/19", "/res/20", "/res/21", "/res/22", "/res/23", "/res/24", "/res/25", "/res/26",
        "/res/27", "/res/28", "/res/29", "/res/30", "/res/31", "/res/32", "/res/33", "/res/34", "/res/35",
        "/res/36", "/res/37", "/res/38", "/res/39", "/res/40", "/res/41", "/res/42", "/res/43", "/res/44",
        "/res/45", "/res/46", "/res/47", "/res/48", "/res/49", "/res/50", "/res/51", "/res/52", "/res/53",
        "/res/54", "/res/55", "/res/56", "/res/57", "/res/58", "/res/59", "/res/60", "/res/61", "/res/62",
        "/res/63", "/res/64", "/res/65", "/res/66", "/res/67", "/res/68", "/res/69", "/res/70", "/res/71",
        "/res/72", "/res/73", "/res/74", "/res/75", "/res/76", "/res/77", "/res/78", "/res/79", "/res/80",
        "/res/81", "/res/82", "/res/83", "/res/84", "/res/85", "/res/86", "/res/87", "/res/88", "/res/89",
        "/res/90", "/res/91", "/res/92", "/res/93", "/res/94", "/res/95", "/res/96", "/res/97", "/res/98",
        "/res/99", "/res/100", "/res/101", "/res/102", "/res/103", "/res/104", "/res/105", "/res/106", "/res/107"
    };
    /**
     * The exact byte size of each resource, 0 where none ships; readBytes reads that many.
     */
    static final int[] sizes = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 79, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 104, 98, 111, 98, 120, 98,
        129, 98, 9, 63, 19, 9, 9, 0, 0, 158, 221, 23
    };
}
