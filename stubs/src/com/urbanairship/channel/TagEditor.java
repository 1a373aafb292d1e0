// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.channel;

import java.util.HashSet;
import java.util.Set;

/**
 * Collects tag additions and removals. On apply, additions are made first and removals after, so a
 * tag in both sets ends up removed.
 */
public class TagEditor {

    private final AirshipChannel channel;
    private final Set<String> added = new HashSet<>();
    private final Set<String> removed = new HashSet<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public TagEditor addTags(Set<String> tags) {
        added.addAll(tags);
        return this;
    }

    public TagEditor removeTags(Set<String> tags) {
        removed.addAll(tags);
        return this;
    }

    public void apply() {
        channel.applyTagChanges(added, removed);
    }
}
