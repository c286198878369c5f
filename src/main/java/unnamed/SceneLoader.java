/*
 * Builds an array of AnimationNode objects from one binary stream: first every node, typed by a
 * kind byte and given an int id, then a list of links that attach channels to nodes. Nodes are
 * named by their position in the array; a channel's track must come earlier in the file, since it
 * is fetched while the array is still being filled, but links are read after all nodes and may
 * name any.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

// reads a scene file in the format that README.md gives; the objects come back in file order
public final class SceneLoader
{
    public static AnimationNode[] load(String path) throws IOException
    {
        DataInputStream in = new DataInputStream(SceneLoader.class.getResourceAsStream(path));
        AnimationNode nodes[] = new AnimationNode[in.readShort()];
        for(int i = 0; i < nodes.length; i++)
        {
            int kind = in.readByte();
            int id = in.readInt();
            if(kind == 0)
                nodes[i] = new SceneRoot();
            else if(kind == 1)
                nodes[i] = new SpriteState();
            else if(kind == 2)
                nodes[i] = readTrack(in);
            else
                nodes[i] = new AnimationChannel((KeyframeTrack)nodes[in.readShort()], in.readShort());
            nodes[i].id = id;
        }
        for(int links = in.readShort(); links > 0; links--)
            nodes[in.readShort()].addTrack((AnimationChannel)nodes[in.readShort()]);
        in.close();
        return nodes;
    }

    private static KeyframeTrack readTrack(DataInputStream in) throws IOException
    {
        KeyframeTrack track = new KeyframeTrack();
        track.setInterpolation(in.readShort());
        int count = in.readShort();
        // The key count is read before the per-key size; allocate rejects some pairs, as the test
        // shows for 0 keys and for 2 keys with 3.
        track.allocate(count, in.readShort());
        track.setRange(0, count - 1);
        track.mode = in.readShort();
        track.wrapOffset = in.readInt();
        for(int i = 0; i < count; i++)
            track.keyTimes[i] = in.readInt();
        // values was sized by allocate, so how many floats are read follows from the two shorts
        // above.
        for(int i = 0; i < track.values.length; i++)
            track.values[i] = in.readFloat();
        return track;
    }
}
