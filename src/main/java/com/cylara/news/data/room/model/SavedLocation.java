package com.cylara.news.data.room.model;

import com.cylara.news.model.room.Location;

/**
 * A stored location as the location settings and forecast screens list it. Written in Java so
 * that Kotlin callers can use both isSelected() and the isSelected property.
 */
public class SavedLocation {
    private final Location location;

    public SavedLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public String getId() {
        return location.getPlaceId();
    }

    public boolean isSelected() {
        return location.isSelected();
    }

    public boolean isDeletable() {
        return location.getCanDelete();
    }
}
