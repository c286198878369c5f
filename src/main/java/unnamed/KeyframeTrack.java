/*
 * Stores the keyframes of one animated value, with keyTimes holding one time per key and values
 * holding componentCount floats per key, and blends between them for a given time. A track is set
 * up by choosing the interpolation type, which sizes the indices and bounds arrays, then
 * allocating the key arrays, then narrowing the active range with setRange. sample finds the keys
 * around the time, either clamped to the range or, in mode 193, wrapping past the last key by
 * wrapOffset, and writes the blended components into the caller's buffer.
 */
package unnamed;

public final class KeyframeTrack extends AnimationNode {

    private int keyframeCount;
    int componentCount;
    int interpolation;
    int wrapOffset;
    int mode;
    private int first;
    int last;
    int keyTimes[];
    float values[];
    int indices[];
    private int boundValues[];
    float startValue[];
    float endValue[];

    protected KeyframeTrack() {
    }

    private KeyframeTrack(int keyframeCount, int componentCount, int interpolation) {
        // setInterpolation must come before allocate, because allocate checks the stored type to
        // require four components for 177 and 179.
        setInterpolation(interpolation);
        allocate(keyframeCount, componentCount);
        wrapOffset = 0;
        // Mode 192 takes the clamped path in sample, since only 193 wraps; the range starts out
        // covering every key.
        mode = 192;
        setRange(0, keyframeCount - 1);
    }

    protected final void setInterpolation(int interpType) {
        // Accepts 176 to 180: 180 needs a single index and no time bounds, 176 and 177 a pair of
        // each, 178 and 179 four of each.
        if(interpType < 176)
            throw new IllegalArgumentException("interpolation type not valid, < LINEAR");
        if(interpType > 180)
            throw new IllegalArgumentException("interpolation type not valid, > STEP");
        interpolation = interpType;
        if(interpType == 180) {
            indices = new int[1];
            boundValues = null;
        } else if(interpType == 176 || interpType == 177) {
            indices = new int[2];
            boundValues = new int[2];
        } else if(interpType == 178 || interpType == 179) {
            indices = new int[4];
            boundValues = new int[4];
        }
    }

    protected final void allocate(int keyframeCount, int componentCount) {
        if(keyframeCount <= 0)
            throw new IllegalArgumentException("numKeyframes < 1");
        if(componentCount <= 0)
            throw new IllegalArgumentException("numComponents < 1");
        if(interpolation == 177 && componentCount != 4)
            throw new IllegalArgumentException("SLERP is only valid for quaternions");
        if(interpolation == 179 && componentCount != 4)
            throw new IllegalArgumentException("SQUAD is only valid for quaternions");
        this.keyframeCount = keyframeCount;
        this.componentCount = componentCount;
        keyTimes = new int[keyframeCount];
        // Values are stored key by key: component c of key k sits at k * componentCount + c, so
        // with 3 keys of 2 components key 2 starts at index 4.
        values = new float[keyframeCount * componentCount];
    }

    /**
     * The copy has fresh keyTimes and values arrays holding the same keys, with the same mode,
     * wrap offset and range. copyTo carries over the id and the tracks.
     */
    public final AnimationNode duplicate() {
        KeyframeTrack dup = new KeyframeTrack(keyframeCount, componentCount, interpolation);
        super.copyTo(dup);
        System.arraycopy(keyTimes, 0, dup.keyTimes, 0, keyframeCount);
        System.arraycopy(values, 0, dup.values, 0, values.length);
        dup.mode = mode;
        dup.wrapOffset = wrapOffset;
        dup.setRange(first, last);
        return dup;
    }

    /**
     * Overrides the base method without its null check, so nothing is applied here and a null
     * value does not throw.
     */
    protected final void evaluate(int target, float value[]) {
    }

    public final void setRange(int firstIdx, int lastIdx) {
        // Each bound is checked on its own, so a first greater than last is accepted here; the
        // segment searches then throw Error.
        if(firstIdx < 0)
            throw new IndexOutOfBoundsException("first < 0");
        if(firstIdx >= keyframeCount)
            throw new IndexOutOfBoundsException("first >= getKeyframeCount()");
        if(lastIdx < 0)
            throw new IndexOutOfBoundsException("last < 0");
        if(lastIdx >= keyframeCount)
            throw new IndexOutOfBoundsException("last >= getKeyframeCount()");
        first = firstIdx;
        last = lastIdx;
    }

    static final void findSegment(KeyframeTrack track, float elapsedSeconds) {
        int firstValid = track.first;
        int lastValid = track.last;
        int keys[] = track.keyTimes;
        int indices[] = track.indices;
        if(firstValid <= lastValid) {
            // Before the first key, mode 193 picks the last key so the time wraps back; other
            // modes hold the first key.
            if(elapsedSeconds < keys[firstValid]) {
                if(track.mode == 193)
                    indices[0] = lastValid;
                else
                    indices[0] = firstValid;
                return;
            }
            if(elapsedSeconds > keys[lastValid]) {
                indices[0] = lastValid;
                return;
            }
            // Linear scan over ascending key times for the key at or below the time. With keys 0,
            // 10, 20 a time of 15 gives 1, and a time of exactly 20 fails every test and falls
            // through to the last key below.
            int lastKey = keys[firstValid];
            for(int i = firstValid + 1; i <= lastValid; i++) {
                int nextKey = keys[i];
                if(lastKey <= elapsedSeconds && elapsedSeconds < nextKey) {
                    indices[0] = i - 1;
                    return;
                }
                lastKey = nextKey;
            }

            indices[0] = lastValid;
        } else {
            throw new Error("overlapping valid ranges not implemented");
        }
    }

    private static final void findSegmentBounds(KeyframeTrack track, float elapsedSeconds) {
        int firstValid = track.first;
        int lastValid = track.last;
        int keys[] = track.keyTimes;
        int indices[] = track.indices;
        int boundValues[] = track.boundValues;
        if(firstValid <= lastValid) {
            // Before the first key both ends are the first key, so the zero-length segment makes
            // sample's blend parameter 0 and the first value is held.
            if(elapsedSeconds < keys[firstValid]) {
                indices[0] = firstValid;
                indices[1] = firstValid;
                boundValues[0] = keys[firstValid];
                boundValues[1] = keys[firstValid];
                return;
            }
            int idx = lastValid;
            if(!(elapsedSeconds > keys[lastValid])) {
                int lastKey = keys[firstValid];
                for(int i = firstValid + 1; i <= lastValid; i++) {
                    int nextKey = keys[i];
                    if(lastKey <= elapsedSeconds && elapsedSeconds < nextKey) {
                        idx = i - 1;
                        break;
                    }
                    lastKey = nextKey;
                }

            }
            indices[0] = idx;
            boundValues[0] = keys[idx];
            // On or past the last key the end stays on the last key, giving a zero-length segment
            // that holds the last value. With keys 0, 10, 20 and time 15 the bounds are 10 and 20.
            if(++idx > lastValid) {
                indices[1] = lastValid;
                boundValues[1] = keys[lastValid];
            } else {
                indices[1] = idx;
                boundValues[1] = keys[idx];
            }
        } else {
            throw new Error("overlapping valid ranges not implemented");
        }
    }

    final void sample(float elapsedSeconds, float buffer[]) {
        if(mode == 193) {
            // looping: the segment may wrap from the last key back to the first
            int firstValid = first;
            int lastValid = last;
            int keys[] = keyTimes;
            if(firstValid <= lastValid) {
                // Before the first key the segment runs from the last key, moved back by
                // wrapOffset, to the first. With keys 5, 10, 20, wrapOffset 30 and time 2, the
                // bounds are -10 and 5 and the blend parameter is 12/15 = 0.8.
                if(elapsedSeconds < keys[firstValid]) {
                    indices[0] = lastValid;
                    indices[1] = firstValid;
                    boundValues[0] = keys[lastValid] - wrapOffset;
                    boundValues[1] = keys[firstValid];
                } else {
                    int idx = lastValid;
                    if(!(elapsedSeconds > keys[lastValid])) {
                        int lastKey = keys[firstValid];
                        for(int i = firstValid + 1; i <= lastValid; i++) {
                            int nextKey = keys[i];
                            if(lastKey <= elapsedSeconds && elapsedSeconds < nextKey) {
                                idx = i - 1;
                                break;
                            }
                            lastKey = nextKey;
                        }

                    }
                    indices[0] = idx;
                    boundValues[0] = keys[idx];
                    // From the last key the segment runs on to the first key moved forward by
                    // wrapOffset; with the same keys, time 25 gives bounds 20 and 35 and a
                    // parameter of 5/15.
                    if(++idx > lastValid) {
                        indices[1] = firstValid;
                        boundValues[1] = wrapOffset + keys[firstValid];
                    } else {
                        indices[1] = idx;
                        boundValues[1] = keys[idx];
                    }
                }
            } else {
                throw new Error("overlapping valid ranges not implemented");
            }
        } else {
            findSegmentBounds(this, elapsedSeconds);
        }
        int startIdx = indices[0];
        int endIdx = indices[1];
        System.arraycopy(values, startIdx * componentCount, startValue, 0, componentCount);
        System.arraycopy(values, endIdx * componentCount, endValue, 0, componentCount);
        float startVal[] = startValue;
        float endVal[] = endValue;
        float param;
        int startTime = boundValues[0];
        int segLength = boundValues[1] - startTime;
        // A zero-length segment gives parameter 0 instead of dividing by zero, so the start value
        // is used.
        param = segLength > 0 ? (elapsedSeconds - startTime) / segLength : 0.0f;
        // Each component is blended linearly as start * (1 - param) + end * param; the buffer
        // needs componentCount entries, and a count above 4 writes nothing.
        switch(componentCount) {
        case 1:
            buffer[0] = startVal[0] * (1.0F - param) + endVal[0] * param;
            return;

        case 2:
            buffer[0] = startVal[0] * (1.0F - param) + endVal[0] * param;
            buffer[1] = startVal[1] * (1.0F - param) + endVal[1] * param;
            return;

        case 3:
            buffer[0] = startVal[0] * (1.0F - param) + endVal[0] * param;
            buffer[1] = startVal[1] * (1.0F - param) + endVal[1] * param;
            buffer[2] = startVal[2] * (1.0F - param) + endVal[2] * param;
            return;

        case 4:
            buffer[0] = startVal[0] * (1.0F - param) + endVal[0] * param;
            buffer[1] = startVal[1] * (1.0F - param) + endVal[1] * param;
            buffer[2] = startVal[2] * (1.0F - param) + endVal[2] * param;
            buffer[3] = startVal[3] * (1.0F - param) + endVal[3] * param;
            break;
        }
    }
}
