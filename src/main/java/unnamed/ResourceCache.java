/*
 * Caches loaded resources in 100 slots kept in parallel arrays, where an id of -1 marks a slot
 * free and the flags byte holds the resource's type in its low three bits. The getters look an id
 * up through getCached, which loads the resource on a miss and keeps each of the seven types under
 * its limit by evicting an entry of that type. The static loaders return null on any failure, and
 * failed loads are not cached. release frees entries unless flag bit 0x10 is set.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourceCache implements ResourceConstants, ResourceGroups, DataIndex, ResourceKinds, ResourceTable, Indexes, ResourceTypes, ModelSets
{

    private Object objects[];
    private byte flags[];
    /**
     * An id of -1 marks a free slot; objects and flags share the same slot index.
     */
    private short ids[] = new short[100];
    private byte counts[];
    private byte limits[];
    private byte lastSlots[];

    public ResourceCache()
    {
        objects = new Object[100];
        flags = new byte[100];
        // Per-type arrays are indexed by type - 1 for types 1 to 7; a limit of 100 equals the slot
        // count, so by default eviction only starts once that type fills every slot.
        counts = new byte[7];
        limits = new byte[7];
        lastSlots = new byte[7];
        GameApp.fill(ids, -1);
        GameApp.fill(counts, 0);
        GameApp.fill(limits, 100);
        GameApp.fill(lastSlots, 0);
    }

    public static Image loadImage(int index)
    {
        try
        {
            return Image.createImage(ResourceTable.paths[index]);
        }
        catch(Throwable e)
        {
            return null;
        }
    }

    public final InputStream openResource(int index)
    {
        return getClass().getResourceAsStream(ResourceTable.paths[index]);
    }

    public final byte[] loadBytes(int index)
    {
        return readBytes(DataIndex.dataResources[index]);
    }

    public final byte[] readBytes(int index)
    {
        // The length comes from the size table, and readFully fails if the stream ends early; any
        // failure closes the stream and returns null.
        byte data[] = new byte[ResourceTable.sizes[index]];
        DataInputStream stream = new DataInputStream(openResource(index));
        try
        {
            stream.readFully(data);
            stream.close();
            return data;
        }
        catch(Exception e)
        {
            try
            {
                stream.close();
            }
            catch(Exception closeError) { }
            return null;
        }
    }

    private static AnimationNode[] loadNodes(int index)
    {
        String path = ResourceTable.paths[index];
        try
        {
            return SceneLoader.load(path);
        }
        catch(Throwable e)
        {
            return null;
        }
    }

    public static SceneNode loadSprite(int index)
    {
        AnimationNode nodes[];
        if((nodes = loadNodes(index)) != null)
            return (SceneNode)nodes[0];
        return null;
    }

    public final void setLimit(int type, int count)
    {
        // type is 1-based, and -1 restores the default limit of 100.
        limits[type - 1] = (byte)(count != -1 ? count : 100);
    }

    // returns the cached object, loading it and evicting an entry of the same type when its limit is reached
    private Object getCached(int id, int kind)
    {
        int type = GameApp.getInstance().getResourceFlags(id);
        Object obj;
        int slot;
        if((slot = GameApp.indexOf(id, ids)) == -1)
        {
            int newSlot;
            int typeId;
            int evictSlot;
            if((typeId = type & 7) != 0)
            {
                if(counts[typeId - 1] >= limits[typeId - 1])
                {
                    // Eviction searches round-robin from just after the slot last used for this
                    // type, then from slot 0. The match is on the whole flags byte, so only
                    // entries with no bits beyond the type are candidates.
                    if((evictSlot = GameApp.indexOf(typeId, flags, lastSlots[typeId - 1] + 1)) == -1)
                        evictSlot = GameApp.indexOf(typeId, flags);
                    // Kept entries are never evicted, so there may be nothing to release.
                    if(evictSlot != -1)
                        releaseSlot(evictSlot);
                }
                // The new slot is the first free one from the type's last slot onward, falling
                // back to a search from slot 0.
                if((newSlot = GameApp.indexOf(-1, ids, lastSlots[typeId - 1])) == -1)
                    newSlot = GameApp.indexOf(-1, ids);
                lastSlots[typeId - 1] = (byte)newSlot;
            } else
            {
                newSlot = GameApp.indexOf(-1, ids);
            }
            switch(kind)
            {
            case 0:
                obj = (SceneRoot)loadSprite(id);
                break;

            case 1:
                obj = loadSprite(id);
                break;

            default:
                obj = loadNodes(id);
                break;
            }
            // A null load leaves the slot empty, so the next request tries to load again.
            if(obj != null)
            {
                flags[newSlot] = (byte)type;
                ids[newSlot] = (short)id;
                objects[newSlot] = obj;
                if(typeId != 0)
                    counts[typeId - 1]++;
            }
        } else
        {
            obj = objects[slot];
        }
        return obj;
    }

    public final SceneRoot getTemplate(int id)
    {
        return (SceneRoot)getCached(id, 0);
    }

    public final SceneNode getSprite(int id)
    {
        SceneNode sprite = (SceneNode)getCached(id, 1);
        // Callers get a duplicate, so the cached instance stays unchanged. A failed load gives null.
        return sprite != null ? (SceneNode)sprite.duplicate() : null;
    }

    public final SceneNode getIndexedSprite(int packed)
    {
        if(packed == -1)
            return null;
        // Bits 8 to 15 select the set, and the rest, with those bits cleared, indexes into it;
        // 0x0305 gives set 3, element 5.
        int index = packed >> 8 & 0xff;
        int id = ModelSets.setResources[index];
        AnimationNode set[] = (AnimationNode[])getCached(id, 2);
        if(set == null)
            return null;
        SceneNode sprite = (SceneNode)set[packed & ~0xff00];
        return (SceneNode)sprite.duplicate();
    }

    public final void release(int type)
    {
        for(int i = 0; i < 100; i++)
        {
            int flag;
            // Type 0 releases every entry without bit 0x10; any other type releases only its own
            // entries.
            if(((flag = flags[i]) & 0x10) == 0 && (type == 0 || (flag & 7) == type))
                releaseSlot(i);
        }

        GameApp.releaseMemory();
    }

    private void releaseSlot(int slot)
    {
        int typeId;
        // Untyped entries were never counted, so only typed ones lower a count.
        if((typeId = flags[slot] & 7) != 0)
            counts[typeId - 1]--;
        flags[slot] = 0;
        ids[slot] = -1;
        objects[slot] = null;
    }
}
