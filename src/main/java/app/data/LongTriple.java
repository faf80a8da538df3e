/*
 * Groups three long values into one mutable object. The fields are public, so callers may read or
 * change them directly or through the matching getters and setters; no method checks or relates
 * the three values.
 */
package app.data;

public class LongTriple {
    public long first;
    public long second;
    public long third;

    public LongTriple(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public long getFirst() {
        return this.first;
    }

    public long getThird() {
        return this.third;
    }

    public long getSecond() {
        return this.second;
    }

    public void setFirst(long first) {
        this.first = first;
    }

    public void setThird(long third) {
        this.third = third;
    }

    public void setSecond(long second) {
        this.second = second;
    }
}
