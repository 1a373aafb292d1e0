// Stand-in for the comScore streaming SDK (see com.comscore.Analytics): ad labels.
package com.comscore.streaming;

import java.util.Map;

public class AdvertisementMetadata extends AssetMetadata {
    public static class Builder {
        private final AdvertisementMetadata metadata = new AdvertisementMetadata();

        public Builder mediaType(int type) {
            metadata.labels.put("ns_st_ad", String.valueOf(type));
            return this;
        }

        public Builder customLabels(Map<String, String> labels) {
            metadata.labels.putAll(labels);
            return this;
        }

        public AdvertisementMetadata build() {
            return metadata;
        }
    }
}
