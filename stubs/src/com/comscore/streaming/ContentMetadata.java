// Stand-in for the comScore streaming SDK (see com.comscore.Analytics): content labels.
package com.comscore.streaming;

import java.util.Map;

public class ContentMetadata extends AssetMetadata {
    public static class Builder {
        private final ContentMetadata metadata = new ContentMetadata();

        public Builder uniqueId(String id) {
            metadata.labels.put("ns_st_ci", id);
            return this;
        }

        public Builder length(long length) {
            metadata.labels.put("ns_st_cl", String.valueOf(length));
            return this;
        }

        public Builder customLabels(Map<String, String> labels) {
            metadata.labels.putAll(labels);
            return this;
        }

        public ContentMetadata build() {
            return metadata;
        }
    }
}
