/*
 * Mutable pair of a long key and an int count; the fields are public, so the getters and setters
 * are only optional access paths.
 */
package app.data;

public class LongIntBox {
    public long key;
    public int count;

    public LongIntBox(long key, int count) {
        this.key = key;
        this.count = count;
    }

    public long getKey() {
        return this.key;
    }

    public int getCount() {
        return this.count;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
