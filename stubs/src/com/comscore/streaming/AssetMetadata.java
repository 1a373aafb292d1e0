// Stand-in for the comScore streaming SDK (see com.comscore.Analytics): an asset's labels.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class AssetMetadata {
    final Map<String, String> labels = new HashMap<>();
}
