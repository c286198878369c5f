package unnamed;

/**
 * Samples a KeyframeTrack for the target that AnimationNode.update hands to evaluate.
 */
public final class AnimationChannel extends AnimationNode
{
    private KeyframeTrack track;
    int target;
    private float value[];

    public AnimationChannel(KeyframeTrack track, int target)
    {
        this.track = track;
        this.target = target;
        if(track.startValue == null)
            track.startValue = new float[track.componentCount];
        if(track.endValue == null)
            track.endValue = new float[track.componentCount];
        value = new float[track.componentCount];
    }

    public final float[] sample(int elapsed)
    {
        // In mode 193 (loop) the time wraps at the wrap offset.
        if(track.mode == 193 && track.wrapOffset > 0)
            elapsed %= track.wrapOffset;
        // 180 (STEP) holds the value of the key in force.
        if(track.interpolation == 180)
        {
            KeyframeTrack.findSegment(track, elapsed);
            System.arraycopy(track.values, track.indices[0] * track.componentCount, value, 0, track.componentCount);
        } else
        {
            track.sample(elapsed, value);
        }
        return value;
    }
}
