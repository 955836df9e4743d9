/*
 * Holds a sensor's name, unit, type, creation time and a sorted set of tags, which subclasses
 * extend.
 */
package io.mellevex.iotoolapp.model.virtual;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class BaseSensor {
    private String type;
    private String name;
    private long timestamp;
    private String unit;
    /**
     * TreeSet keeps tags sorted and free of duplicates; getTags returns this same set, not a copy.
     */
    private Set tags;

    public BaseSensor(String name, String unit, String type) {
        this.type = type;
        this.name = name;
        this.unit = unit;
        tags = new TreeSet();
        timestamp = System.currentTimeMillis();
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public Set getTags() {
        return tags;
    }

    /**
     * Replaces all current tags with those in c.
     */
    public void setTags(Collection c) {
        tags.clear();
        tags.addAll(c);
    }
}
