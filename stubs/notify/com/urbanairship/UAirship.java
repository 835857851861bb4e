// Stand-in for the Urban Airship SDK's UAirship (not served): the push channel's tags and tag
// groups, kept on this device. No Airship server is told of them.
package com.urbanairship;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UAirship {

    private static final UAirship SHARED = new UAirship();

    private final Channel channel = new Channel();

    public static UAirship shared() {
        return SHARED;
    }

    public Channel getChannel() {
        return channel;
    }

    /** Whether the SDK has taken off: never here, as no Airship service is started. */
    public static boolean isFlying() {
        return false;
    }

    /** The device's push channel. */
    public static final class Channel {
        private final Set<String> tags = Collections.synchronizedSet(new HashSet<>());
        private final Map<String, Set<String>> tagGroups = Collections.synchronizedMap(new HashMap<>());

        /** The channel's id, given by the Airship service: none here. */
        public String getId() {
            return null;
        }

        public Set<String> getTags() {
            return new HashSet<>(tags);
        }

        public Set<String> getTagGroup(String group) {
            Set<String> groupTags = tagGroups.get(group);
            return groupTags == null ? Collections.emptySet() : new HashSet<>(groupTags);
        }

        public TagEditor editTags() {
            return new TagEditor();
        }

        public TagGroupsEditor editTagGroups() {
            return new TagGroupsEditor();
        }

        /** Tag changes, made on the channel when applied. */
        public final class TagEditor {
            private final Set<String> added = new HashSet<>();
            private final Set<String> removed = new HashSet<>();

            public TagEditor addTag(String tag) {
                removed.remove(tag);
                added.add(tag);
                return this;
            }

            public TagEditor removeTag(String tag) {
                added.remove(tag);
                removed.add(tag);
                return this;
            }

            public void apply() {
                tags.addAll(added);
                tags.removeAll(removed);
            }
        }

        /** Tag group changes, made on the channel when applied. */
        public final class TagGroupsEditor {
            private final Map<String, Set<String>> added = new HashMap<>();
            private final Map<String, Set<String>> removed = new HashMap<>();

            public TagGroupsEditor addTag(String group, String tag) {
                added.computeIfAbsent(group, g -> new HashSet<>()).add(tag);
                return this;
            }

            public TagGroupsEditor removeTag(String group, String tag) {
                removed.computeIfAbsent(group, g -> new HashSet<>()).add(tag);
                return this;
            }

            public void apply() {
                synchronized (tagGroups) {
                    removed.forEach((group, groupTags) -> {
                        Set<String> current = tagGroups.get(group);
                        if (current != null) current.removeAll(groupTags);
                    });
                    added.forEach((group, groupTags) -> tagGroups.computeIfAbsent(group, g -> new HashSet<>()).addAll(groupTags));
                }
            }
        }
    }
}
