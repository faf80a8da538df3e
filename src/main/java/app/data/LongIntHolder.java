/*
 * Holds a long key with an int count in one mutable object; the fields are public and are also
 * reachable through the plain getters and setters.
 */
package app.data;

public class LongIntHolder {
    public long key;
    public int count;

    public LongIntHolder(long key, int count) {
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
