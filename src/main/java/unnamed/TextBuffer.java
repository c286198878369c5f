/*
 * Keeps chars in an array that only grows, with length marking how many are in use; setLength is
 * the one place the array grows, and append and copy build on it.
 */
package unnamed;

/**
 * A growable char buffer like StringBuffer.
 */
public final class TextBuffer
{
    private char chars[];
    private int length;

    public TextBuffer()
    {
        this(16);
    }

    public TextBuffer(int capacity)
    {
        chars = new char[capacity];
    }

    public TextBuffer(String text)
    {
        this(text.length());
        length = chars.length;
        text.getChars(0, length, chars, 0);
    }

    public int length()
    {
        return length;
    }

    // New chars are 0.
    public void setLength(int newLength)
    {
        if(newLength > chars.length)
        {
            // At least doubles, so repeated appends copy in amortized constant time: capacity 16
            // asked for 20 becomes 32.
            char bigger[] = new char[Math.max(newLength, chars.length * 2)];
            System.arraycopy(chars, 0, bigger, 0, length);
            chars = bigger;
        }
        for(int i = length; i < newLength; i++)
            chars[i] = 0;
        length = newLength;
    }

    public void setCharAt(int index, char c)
    {
        chars[index] = c;
    }

    public char charAt(int index)
    {
        return chars[index];
    }

    public void append(TextBuffer text)
    {
        int count = text.length;
        setLength(length + count);
        // length already includes count here, so the copy starts at the old length.
        System.arraycopy(text.chars, 0, chars, length - count, count);
    }

    public TextBuffer copy()
    {
        TextBuffer dup = new TextBuffer(length);
        dup.append(this);
        return dup;
    }
}
